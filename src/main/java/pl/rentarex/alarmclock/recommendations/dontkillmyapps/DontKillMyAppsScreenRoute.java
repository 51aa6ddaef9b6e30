/*
 * Stateless singleton route whose ObjectSerializer is bound to INSTANCE and uses the full class
 * name as its serial name. serializer() returns one lazily created, cached serializer, and
 * createSerializer() builds a separate one on each call. Every instance is equal to every other
 * and returns the same hash.
 */
package pl.rentarex.alarmclock.recommendations.dontkillmyapps;

import H2.SerializerLambda;

import V8.KSerializer;
import V8.Serializable;

import Z8.ObjectSerializer;

import g8.Lazy;
import g8.LazyThreadSafetyMode;

import j9.LazyKt;

import java.lang.annotation.Annotation;

@Serializable
public final class DontKillMyAppsScreenRoute {
    public static final int $stable = 0;

    public static final DontKillMyAppsScreenRoute INSTANCE = new DontKillMyAppsScreenRoute();

    /**
     * Evaluated once it is first read; under PUBLICATION concurrent readers may each build a
     * serializer, but all of them get the stored one.
     */
    private static final Lazy cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(7));

    private DontKillMyAppsScreenRoute() {
    }

    public final KSerializer serializer() {
        return getCachedSerializer();
    }

    private static final KSerializer getCachedSerializer() {
        return (KSerializer) cachedSerializerDelegate.getValue();
    }

    private static final KSerializer _init_$_anonymous_() {
        return new ObjectSerializer("pl.rentarex.alarmclock.recommendations.dontkillmyapps.DontKillMyAppsScreenRoute", INSTANCE, new Annotation[0]);
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public String toString() {
        return "DontKillMyAppsScreenRoute";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof DontKillMyAppsScreenRoute))
            return false;
        // Equality is by type only, so the constant hashCode below agrees with it.
        return true;
    }

    public int hashCode() {
        return 1023329105;
    }
}
