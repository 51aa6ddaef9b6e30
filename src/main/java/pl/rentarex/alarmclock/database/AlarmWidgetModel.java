/*
 * Stores a widgetID and alarmID pair as one Sugar ORM record. @Unique makes widgetID a unique
 * column, so each widget number appears in at most one row. The ORM uses the empty constructor to
 * load rows, and the two-argument constructor fills both fields.
 */
package pl.rentarex.alarmclock.database;

import androidx.annotation.Keep;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

@Keep
public final class AlarmWidgetModel extends SugarRecord {
   @Unique
   private int widgetID;
   private long alarmID;

   public AlarmWidgetModel() {
   }

   public final long getAlarmID() {
      return this.alarmID;
   }

   public final int getWidgetID() {
      return this.widgetID;
   }

   public final void setAlarmID(long alarmID) {
      this.alarmID = alarmID;
   }

   public final void setWidgetID(int widgetID) {
      this.widgetID = widgetID;
   }

   public AlarmWidgetModel(int widgetID, long alarmID) {
      this();
      this.widgetID = widgetID;
      this.alarmID = alarmID;
   }
}
