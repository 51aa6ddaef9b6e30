package pl.rentarex.alarmclock.database;

import androidx.annotation.Keep;

import d.c.e_2;
import d.c.f.f_2;

@Keep
public final class WidgetInfo extends e_2 {
   @f_2
   private int widgetId;
   private long itemId;

   public WidgetInfo() {
   }
   public final long getItemId() {
      return this.itemId;
   }

   public final int getWidgetId() {
      return this.widgetId;
   }

   public final void setItemId(long itemId) {
      this.itemId = itemId;
   }

   public final void setWidgetId(int widgetId) {
      this.widgetId = widgetId;
   }

   /**
    * Chains to the no-arg constructor first, then overwrites both identifiers.
    */
   public WidgetInfo(int widgetId, long itemId) {
      this();
      this.widgetId = widgetId;
      this.itemId = itemId;
   }
}
