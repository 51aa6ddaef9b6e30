/*
 * Gives the base receiver its widget through getAppWidget. The widget is read from a public field
 * that outside code must set before the first call, and a Kotlin lazy wraps that read so the field
 * is checked once and then cached.
 */
package pl.rentarex.alarmclock.widgets.big1;

import appwidget.AppWidget;

import big1widget.BaseBig1WidgetReceiver;
import big1widget.Big1Widget;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import lateinit.LateInit;

public final class Big1WidgetReceiver extends BaseBig1WidgetReceiver {
    /**
     * Once this has produced a value, assigning a new object to widget no longer changes what
     * getAppWidget returns.
     */
    public final Lazy widgetLazy;
    public Big1Widget widget;

    public Big1WidgetReceiver() {
        // Returns the injected widget; fails if it was never set.
        final class WidgetProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Big1Widget current = Big1WidgetReceiver.this.widget;
                if (current == null) {
                    LateInit.throwUninitialized("big1Widget");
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
        // The lazy is a raw type, so getValue returns Object and is cast here.
        return (AppWidget) this.widgetLazy.getValue();
    }
}
