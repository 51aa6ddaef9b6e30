/*
 * Builds the alarm_widget_medium RemoteViews: after updateWidget gets the views, an alarm, when
 * present, supplies its time and enabled-days texts, both drawn in the text color, and the icon
 * tint, which is the accent color when the alarm is enabled and the text color otherwise.
 */
package pl.rentarex.alarmclock.widget;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RemoteViews;

import app.alarm.AlarmScheduler;

import java.util.Objects;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.database.Alarm;

public final class RowAlarmWidget2 extends AlarmWidgetBase {
   /**
    * Time and days sizes come from their own dimension resources in pixels; without a context or
    * resources, 0 is passed to setScaledTextSize.
    */
   private final void applyTextSizes(RemoteViews views) {
      Context context = this.getContext();
      Resources resources;
      float dimension;
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_medium_widget_time_size);
      } else {
         dimension = 0.0F;
      }
      this.setScaledTextSize(views, R.id.alarm_widget_medium_time, dimension);

      context = this.getContext();
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_medium_widget_days_size);
      } else {
         dimension = 0.0F;
      }
      this.setScaledTextSize(views, R.id.alarm_widget_medium_days, dimension);
   }

   @Override
   protected RemoteViews createViews(int widgetId) {
      Context context = Objects.requireNonNull(this.getContext());
      String packageName = context.getPackageName();
      // RemoteViews takes the app's package name so the host can inflate the layout from this
      // app's resources.
      RemoteViews views = new RemoteViews(packageName, R.layout.alarm_widget_medium);
      this.updateWidget(widgetId, views);
      Alarm alarm = this.getAlarm();
      if (alarm != null) {
         AlarmScheduler scheduler = new AlarmScheduler();
         // The context is fetched again and checked for null before each AlarmScheduler call, so
         // getContext returning null at any of these points throws.
         context = Objects.requireNonNull(this.getContext());
         views.setTextViewText(R.id.alarm_widget_medium_time, scheduler.formatAlarmTime(context, alarm, true));
         scheduler = new AlarmScheduler();
         context = Objects.requireNonNull(this.getContext());
         views.setTextViewText(R.id.alarm_widget_medium_days, scheduler.getEnabledDaysText(context, alarm));
         views.setInt(R.id.alarm_widget_icon, "setColorFilter", alarm.getEnabled() ? this.getAccentColor() : this.getTextColor());
         views.setTextColor(R.id.alarm_widget_medium_time, this.getTextColor());
         views.setTextColor(R.id.alarm_widget_medium_days, this.getTextColor());
         this.applyTextSizes(views);
      }

      return views;
   }
}
