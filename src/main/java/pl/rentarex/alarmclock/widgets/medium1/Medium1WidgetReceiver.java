/*
 * Gives the base receiver its widget through getAppWidget. The lookup runs only on the first call:
 * it reads the publicly assigned widget field through a lazy, and from then on it returns that
 * same cached object.
 */
package pl.rentarex.alarmclock.widgets.medium1;

import appwidget.AppWidget;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import lateinit.LateInit;

import medium1widget.BaseMedium1WidgetReceiver;
import medium1widget.Medium1Widget;

public final class Medium1WidgetReceiver extends BaseMedium1WidgetReceiver {
    /**
     * LazyKt.lazy uses Kotlin's default synchronized mode, so concurrent first calls run the
     * provider only once. If the provider throws, nothing is cached and the next call tries again.
     */
    public final Lazy widgetLazy;
    public Medium1Widget widget;

    public Medium1WidgetReceiver() {
        // Returns the injected widget; fails if it was never set.
        final class WidgetProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Medium1Widget current = Medium1WidgetReceiver.this.widget;
                if (current == null) {
                    LateInit.throwUninitialized("medium1Widget");
                    // The throw null ends this branch without a return value. If the helper ever
                    // returned normally, this would raise a NullPointerException.
                    throw null;
                } else {
                    return current;
                }
            }

            public WidgetProvider() {
                super(0);
            }
        }
        widgetLazy = LazyKt.lazy(new WidgetProvider());
    }

    @Override
    public AppWidget getAppWidget() {
        return (AppWidget) this.widgetLazy.getValue();
    }
}
