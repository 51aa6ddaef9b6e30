package pl.rentarex.alarmclock.database;

import androidx.annotation.Keep;

import d.c.e_2;
import d.c.f.f_2;

@Keep
public final class AlarmWidgetModel extends e_2 {
   @f_2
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

   /**
    * Chains to the no-arg constructor first, then overwrites both identifiers.
    */
   public AlarmWidgetModel(int widgetID, long alarmID) {
      this();
      this.widgetID = widgetID;
      this.alarmID = alarmID;
   }
}
