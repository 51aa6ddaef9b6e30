/*
 * Stateless singleton route serialized by an ObjectSerializer bound to INSTANCE under its fully
 * qualified class name. serializer() returns one cached serializer that is built lazily, while
 * createSerializer() builds another on every call. Since equality tests only the type, instances
 * are interchangeable and share a fixed hash.
 */
package pl.rentarex.alarmclock.settings.widgets;

import H2.SerializerLambda;

import V8.KSerializer;
import V8.Serializable;

import Z8.ObjectSerializer;

import g8.Lazy;
import g8.LazyThreadSafetyMode;

import j9.LazyKt;

import java.lang.annotation.Annotation;

@Serializable
public final class SettingsWidgetsScreenRoute {
    public static final int $stable = 0;

    public static final SettingsWidgetsScreenRoute INSTANCE = new SettingsWidgetsScreenRoute();

    /**
     * Built when first read; in PUBLICATION mode racing threads may each construct a serializer,
     * but only one stored instance is handed out.
     */
    private static final Lazy cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerLambda(14));

    private SettingsWidgetsScreenRoute() {
    }

    public final KSerializer serializer() {
        return getCachedSerializer();
    }

    private static final KSerializer getCachedSerializer() {
        return (KSerializer) cachedSerializerDelegate.getValue();
    }

    private static final KSerializer _init_$_anonymous_() {
        return new ObjectSerializer("pl.rentarex.alarmclock.settings.widgets.SettingsWidgetsScreenRoute", INSTANCE, new Annotation[0]);
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public String toString() {
        return "SettingsWidgetsScreenRoute";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof SettingsWidgetsScreenRoute))
            return false;
        // Equality depends on type alone, which is consistent with the constant, negative hash
        // code below.
        return true;
    }

    public int hashCode() {
        return -1533032883;
    }
}
