/*
 * Stateless singleton route serialized by an ObjectSerializer that is bound to INSTANCE.
 * serializer() reads a serializer that is built lazily and then cached, whereas createSerializer()
 * returns a newly constructed one on every call. Equality depends only on the type, so every
 * instance matches and hashes to the same constant.
 */
package pl.rentarex.alarmclock.recommendations;

import H2.SerializerLambda;

import V8.KSerializer;
import V8.Serializable;

import Z8.ObjectSerializer;

import g8.Lazy;
import g8.LazyThreadSafetyMode;

import j9.LazyKt;

import java.lang.annotation.Annotation;

@Serializable
public final class RecommendationsScreenRoute {
    public static final int $stable = 0;

    public static final RecommendationsScreenRoute INSTANCE = new RecommendationsScreenRoute();

    /**
     * Created on the first serializer() call; in PUBLICATION mode a race may run the initializer
     * more than once, but only one value is kept.
     */
    private static final Lazy cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(6));

    private RecommendationsScreenRoute() {
    }

    public final KSerializer serializer() {
        return getCachedSerializer();
    }

    private static final KSerializer getCachedSerializer() {
        return (KSerializer) cachedSerializerDelegate.getValue();
    }

    private static final KSerializer _init_$_anonymous_() {
        return new ObjectSerializer("pl.rentarex.alarmclock.recommendations.RecommendationsScreenRoute", INSTANCE, new Annotation[0]);
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public String toString() {
        return "RecommendationsScreenRoute";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof RecommendationsScreenRoute))
            return false;
        // Reached for any instance of this type, which keeps equals consistent with the fixed hash
        // code.
        return true;
    }

    public int hashCode() {
        return 759892005;
    }
}
