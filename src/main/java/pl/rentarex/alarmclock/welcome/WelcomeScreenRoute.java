/*
 * Stateless singleton route serialized through an ObjectSerializer bound to INSTANCE. serializer()
 * reads a cached serializer that is created on first use, and createSerializer() returns a fresh
 * one on each call. Equality is by type only, so all instances match and share one fixed hash
 * code.
 */
package pl.rentarex.alarmclock.welcome;

import H2.SerializerLambda;

import V8.KSerializer;
import V8.Serializable;

import Z8.ObjectSerializer;

import g8.Lazy;
import g8.LazyThreadSafetyMode;

import j9.LazyKt;

import java.lang.annotation.Annotation;

@Serializable
public final class WelcomeScreenRoute {
    public static final int $stable = 0;

    public static final WelcomeScreenRoute INSTANCE = new WelcomeScreenRoute();

    /**
     * Filled lazily on first read; PUBLICATION mode may run the initializer in several threads at
     * once, but callers all get a single stored value.
     */
    private static final Lazy cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(19));

    private WelcomeScreenRoute() {
    }

    public final KSerializer serializer() {
        return getCachedSerializer();
    }

    private static final KSerializer getCachedSerializer() {
        return (KSerializer) cachedSerializerDelegate.getValue();
    }

    private static final KSerializer _init_$_anonymous_() {
        return new ObjectSerializer("pl.rentarex.alarmclock.welcome.WelcomeScreenRoute", INSTANCE, new Annotation[0]);
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public String toString() {
        return "WelcomeScreenRoute";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof WelcomeScreenRoute))
            return false;
        // Any instance of this type is equal, so the fixed hash code below agrees with equals.
        return true;
    }

    public int hashCode() {
        return 950980373;
    }
}
