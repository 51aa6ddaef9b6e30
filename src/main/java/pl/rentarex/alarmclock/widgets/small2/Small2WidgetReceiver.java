/*
 * Gives the base receiver its widget through getAppWidget. A lazy reads the widget from a public
 * field that outside code fills, failing if the field is still null and otherwise caching the
 * widget for all later calls.
 */
package pl.rentarex.alarmclock.widgets.small2;

import appwidget.AppWidget;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import lateinit.LateInit;

import small2widget.BaseSmall2WidgetReceiver;
import small2widget.Small2Widget;

public final class Small2WidgetReceiver extends BaseSmall2WidgetReceiver {
    public final Lazy widgetLazy;
    /**
     * Read only when the lazy first resolves, so it has to be assigned beforehand. Later writes
     * are not seen.
     */
    public Small2Widget widget;

    public Small2WidgetReceiver() {
        // Returns the injected widget; fails if it was never set.
        final class WidgetProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Small2Widget current = Small2WidgetReceiver.this.widget;
                if (current == null) {
                    LateInit.throwUninitialized("small2Widget");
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
        // The cast is needed because the raw lazy returns Object; the stored widget is the one
        // read from the field.
        return (AppWidget) this.widgetLazy.getValue();
    }
}
