/*
 * Stateless singleton route serialized through an ObjectSerializer tied to INSTANCE. serializer()
 * serves a cached serializer that is created on first request, whereas createSerializer() makes a
 * new one per call. Because equality checks only the type, all instances are equal and share one
 * fixed hash code.
 */
package pl.rentarex.alarmclock.settings;

import H2.SerializerLambda;

import V8.KSerializer;
import V8.Serializable;

import Z8.ObjectSerializer;

import g8.Lazy;
import g8.LazyThreadSafetyMode;

import j9.LazyKt;

import java.lang.annotation.Annotation;

@Serializable
public final class SettingsMainScreenRoute {
    public static final int $stable = 0;

    public static final SettingsMainScreenRoute INSTANCE = new SettingsMainScreenRoute();

    /**
     * Lazily filled on the first read; PUBLICATION mode allows racing initializers but publishes a
     * single result to every caller.
     */
    private static final Lazy cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(11));

    private SettingsMainScreenRoute() {
    }

    public final KSerializer serializer() {
        return getCachedSerializer();
    }

    private static final KSerializer getCachedSerializer() {
        return (KSerializer) cachedSerializerDelegate.getValue();
    }

    private static final KSerializer _init_$_anonymous_() {
        return new ObjectSerializer("pl.rentarex.alarmclock.settings.SettingsMainScreenRoute", INSTANCE, new Annotation[0]);
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public String toString() {
        return "SettingsMainScreenRoute";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof SettingsMainScreenRoute))
            return false;
        // Any instance of this type counts as equal, so a constant hash keeps equals and hashCode
        // consistent.
        return true;
    }

    public int hashCode() {
        return 1402373156;
    }
}
