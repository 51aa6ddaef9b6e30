/*
 * Builds the alarm_widget_medium2 RemoteViews: the alarm time plus seven day labels, Monday first,
 * each colored by getDayColor. With an alarm present, the main icon is tinted with the accent
 * color when the alarm is enabled and the text color otherwise, and the time and day label sizes
 * are applied. The views go to updateWidget before any alarm field is set, and without an alarm
 * nothing else is filled in.
 */
package pl.rentarex.alarmclock.widget;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RemoteViews;

import app.alarm.AlarmScheduler;

import java.util.Calendar;
import java.util.Objects;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.database.Alarm;

public final class SmallAlarmWidget extends AlarmWidgetBase {
   // Day numbers follow java.util.Calendar (1 = Sunday ... 7 = Saturday).
   private final int getDayColor(Alarm alarm, int day) {
      // A day is accent-colored only when the alarm is enabled and that day is selected. Example:
      // an enabled alarm set for Monday only gives the accent color for MONDAY and the text color
      // for SUNDAY, while a disabled alarm gives the text color for all seven. Numbers outside
      // 1..7 fall to the default and get the text color.
      switch(day) {
      case Calendar.SUNDAY:
         return alarm.getEnabled() && alarm.getSunday() ? this.getAccentColor() : this.getTextColor();
      case Calendar.MONDAY:
         return alarm.getEnabled() && alarm.getMonday() ? this.getAccentColor() : this.getTextColor();
      case Calendar.TUESDAY:
         return alarm.getEnabled() && alarm.getTuesday() ? this.getAccentColor() : this.getTextColor();
      case Calendar.WEDNESDAY:
         return alarm.getEnabled() && alarm.getWednesday() ? this.getAccentColor() : this.getTextColor();
      case Calendar.THURSDAY:
         return alarm.getEnabled() && alarm.getThursday() ? this.getAccentColor() : this.getTextColor();
      case Calendar.FRIDAY:
         return alarm.getEnabled() && alarm.getFriday() ? this.getAccentColor() : this.getTextColor();
      case Calendar.SATURDAY:
         return alarm.getEnabled() && alarm.getSaturday() ? this.getAccentColor() : this.getTextColor();
      default:
         return this.getTextColor();
      }
   }

   /**
    * The time label uses the medium2 time dimension, while all seven day labels share
    * alarm_medium_widget_days_size, the same resource the medium row widget uses for its days
    * line. Each size is in pixels from Resources.getDimension and falls back to 0 when the context
    * or its resources are missing, checked again before each label.
    */
   private final void applyTextSizes(RemoteViews views) {
      Context context = this.getContext();
      Resources resources;
      float dimension;
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_medium2_widget_time_size);
      } else {
         dimension = 0.0F;
      }
      this.setScaledTextSize(views, R.id.alarm_widget_medium2_time, dimension);

      context = this.getContext();
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_medium_widget_days_size);
      } else {
         dimension = 0.0F;
      }
      // Monday through Sunday get the same size, in the order they appear on screen.
      this.setScaledTextSize(views, R.id.alarm_medium2_widget_monday, dimension);

      context = this.getContext();
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_medium_widget_days_size);
      } else {
         dimension = 0.0F;
      }
      this.setScaledTextSize(views, R.id.alarm_medium2_widget_tuesday, dimension);

      context = this.getContext();
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_medium_widget_days_size);
      } else {
         dimension = 0.0F;
      }
      this.setScaledTextSize(views, R.id.alarm_medium2_widget_wednesday, dimension);

      context = this.getContext();
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_medium_widget_days_size);
      } else {
         dimension = 0.0F;
      }
      this.setScaledTextSize(views, R.id.alarm_medium2_widget_thursday, dimension);

      context = this.getContext();
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_medium_widget_days_size);
      } else {
         dimension = 0.0F;
      }
      this.setScaledTextSize(views, R.id.alarm_medium2_widget_friday, dimension);

      context = this.getContext();
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_medium_widget_days_size);
      } else {
         dimension = 0.0F;
      }
      this.setScaledTextSize(views, R.id.alarm_medium2_widget_saturday, dimension);

      context = this.getContext();
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_medium_widget_days_size);
      } else {
         dimension = 0.0F;
      }
      this.setScaledTextSize(views, R.id.alarm_medium2_widget_sunday, dimension);
   }

   @Override
   protected RemoteViews createViews(int widgetId) {
      // requireNonNull makes a missing context throw before any views exist, whereas
      // applyTextSizes falls back to 0 instead.
      Context context = Objects.requireNonNull(this.getContext());
      String packageName = context.getPackageName();
      RemoteViews views = new RemoteViews(packageName, R.layout.alarm_widget_medium2);
      this.updateWidget(widgetId, views);
      Alarm alarm = this.getAlarm();
      if (alarm != null) {
         AlarmScheduler scheduler = new AlarmScheduler();
         context = Objects.requireNonNull(this.getContext());
         views.setTextViewText(R.id.alarm_widget_medium2_time, scheduler.formatAlarmTime(context, alarm, true));
         // The main icon tint depends only on the enabled flag, while the day labels also depend
         // on whether that day is selected.
         views.setInt(R.id.alarm_widget_icon, "setColorFilter", alarm.getEnabled() ? this.getAccentColor() : this.getTextColor());
         views.setTextColor(R.id.alarm_widget_medium2_time, this.getTextColor());
         // Monday to Sunday on screen, so Sunday is passed last.
         views.setTextColor(R.id.alarm_medium2_widget_monday, this.getDayColor(alarm, Calendar.MONDAY));
         views.setTextColor(R.id.alarm_medium2_widget_tuesday, this.getDayColor(alarm, Calendar.TUESDAY));
         views.setTextColor(R.id.alarm_medium2_widget_wednesday, this.getDayColor(alarm, Calendar.WEDNESDAY));
         views.setTextColor(R.id.alarm_medium2_widget_thursday, this.getDayColor(alarm, Calendar.THURSDAY));
         views.setTextColor(R.id.alarm_medium2_widget_friday, this.getDayColor(alarm, Calendar.FRIDAY));
         views.setTextColor(R.id.alarm_medium2_widget_saturday, this.getDayColor(alarm, Calendar.SATURDAY));
         views.setTextColor(R.id.alarm_medium2_widget_sunday, this.getDayColor(alarm, Calendar.SUNDAY));
         this.applyTextSizes(views);
      }

      return views;
   }
}
