/*
 * Wraps a view in a java.lang.reflect.Proxy. a returns what b builds. b finds the view's interface
 * that extends j_2, and returns the view itself when h.a.a.n.b_2.a reports false for
 * DistinctUntilChanged. Otherwise it proxies that one interface and routes every call to a d_2
 * that holds the view.
 */
package net.grandcentrix.thirtyinch.distinctuntilchanged;

import h.a.a.h_2;
import h.a.a.j_2;

import java.lang.reflect.Proxy;

public class c_2 implements h.a.a.a_2 {

    private static final String a;

    static {
        a = "c";
    }

    @Override
    public <V extends j_2> V a(V view) {
        V proxy = (V) b(view);
        h_2.c(a, "wrapping View " + view + " in " + proxy);
        return proxy;
    }

    public <V extends j_2> V b(V view) {
        final Class<? extends j_2> viewInterface = (Class<? extends j_2>) h.a.a.n.b_2
                .a(view.getClass(), j_2.class);
        // A proxy cannot be built without this interface, so a view whose class implements none
        // extending j_2 fails here.
        if (viewInterface == null) {
            throw new IllegalStateException("the interface extending View could not be found");
        }

        boolean hasAnnotatedMethods = h.a.a.n.b_2
                .a(view, DistinctUntilChanged.class);
        if (!hasAnnotatedMethods) {
            return view;
        }

        return (V) Proxy.newProxyInstance(viewInterface.getClassLoader(),
                new Class[]{viewInterface}, new d_2<>(view));

    }
}
