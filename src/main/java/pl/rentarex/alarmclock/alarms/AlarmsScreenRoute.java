/*
 * Stateless singleton route that can be serialized through an ObjectSerializer tied to INSTANCE
 * and parcelled as a single int. serializer() returns a lazily built, cached serializer, while
 * createSerializer() builds a new one on every call. Equality goes by type alone, so every
 * instance compares equal and shares one fixed hash code.
 */
package pl.rentarex.alarmclock.alarms;

import H2.SerializerLambda;

import V8.KSerializer;
import V8.Serializable;

import Z8.ObjectSerializer;

import android.os.Parcel;
import android.os.Parcelable;

import g8.Lazy;
import g8.LazyThreadSafetyMode;

import j9.LazyKt;

import java.lang.annotation.Annotation;

import z9.AlarmsScreenRouteCreator;

@Serializable
public final class AlarmsScreenRoute implements Parcelable {
    public static final AlarmsScreenRoute INSTANCE = new AlarmsScreenRoute();

    public static final int $stable = 8;

    /**
     * Filled on the first serializer() call; in PUBLICATION mode racing threads may each run the
     * initializer, but only one result is stored and returned.
     */
    private static final Lazy cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(20));

    private AlarmsScreenRoute() {
    }

    public final KSerializer serializer() {
        return getCachedSerializer();
    }

    private static final KSerializer getCachedSerializer() {
        return (KSerializer) cachedSerializerDelegate.getValue();
    }

    private static final KSerializer _init_$_anonymous_() {
        // The serial name is the fully qualified class name, and the empty annotation array adds
        // no annotations to the descriptor.
        return new ObjectSerializer("pl.rentarex.alarmclock.alarms.AlarmsScreenRoute", INSTANCE, new Annotation[0]);
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public String toString() {
        return "AlarmsScreenRoute";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof AlarmsScreenRoute))
            return false;
        // Any instance of this type is equal, which is why hashCode can return a constant.
        return true;
    }

    public int hashCode() {
        return 31265981;
    }

    public static final Parcelable.Creator<AlarmsScreenRoute> CREATOR = new AlarmsScreenRouteCreator();

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        // There is no state to write, so the parcel holds only this int; CREATOR decides how it is
        // read back.
        dest.writeInt(1);
    }
}
