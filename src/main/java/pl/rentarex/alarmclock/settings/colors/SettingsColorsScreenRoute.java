/*
 * Stateless singleton route serialized by an ObjectSerializer whose serial name is the full class
 * name and whose object is INSTANCE. serializer() goes through a lazily built cache, and
 * createSerializer() skips the cache and builds a fresh serializer. Instances are compared by type
 * alone and share a fixed hash.
 */
package pl.rentarex.alarmclock.settings.colors;

import H2.SerializerLambda;

import V8.KSerializer;
import V8.Serializable;

import Z8.ObjectSerializer;

import g8.Lazy;
import g8.LazyThreadSafetyMode;

import j9.LazyKt;

import java.lang.annotation.Annotation;

@Serializable
public final class SettingsColorsScreenRoute {
    public static final int $stable = 0;

    public static final SettingsColorsScreenRoute INSTANCE = new SettingsColorsScreenRoute();

    /**
     * Created on first access; with PUBLICATION, threads that race may each run the initializer,
     * but only the first stored value is returned.
     */
    private static final Lazy cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(12));

    private SettingsColorsScreenRoute() {
    }

    public final KSerializer serializer() {
        return getCachedSerializer();
    }

    private static final KSerializer getCachedSerializer() {
        return (KSerializer) cachedSerializerDelegate.getValue();
    }

    private static final KSerializer _init_$_anonymous_() {
        return new ObjectSerializer("pl.rentarex.alarmclock.settings.colors.SettingsColorsScreenRoute", INSTANCE, new Annotation[0]);
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public String toString() {
        return "SettingsColorsScreenRoute";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof SettingsColorsScreenRoute))
            return false;
        // Reached for every instance of this type, which matches the constant hash code below.
        return true;
    }

    public int hashCode() {
        return 127123177;
    }
}
