package net.grandcentrix.thirtyinch.distinctuntilchanged;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view method whose calls are dropped while its arguments stay the same as in the
 * former call.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DistinctUntilChanged {

    /**
     * The {@link a_2} used to compare the arguments of two calls.
     *
     * @see HashComparator
     */
    Class<? extends a_2> comparator() default HashComparator.class;

    /**
     * Whether dropped calls are logged.
     */
    boolean logDropped() default false;
}
