/*
 * Same shape as AlarmWidgetModel, but with widgetId paired with a long itemId. Its @Unique
 * widgetId column allows at most one row per widget number. The empty constructor serves the ORM,
 * and the other constructor sets both fields.
 */
package pl.rentarex.alarmclock.database;

import androidx.annotation.Keep;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

@Keep
public final class WidgetInfo extends SugarRecord {
   @Unique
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

   public WidgetInfo(int widgetId, long itemId) {
      this();
      this.widgetId = widgetId;
      this.itemId = itemId;
   }
}
