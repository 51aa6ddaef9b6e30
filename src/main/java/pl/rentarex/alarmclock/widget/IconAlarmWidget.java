/*
 * Builds the alarm_widget_small RemoteViews: the views go to updateWidget first, then, when there
 * is an alarm, they get its time text in the text color and an icon tinted with the accent color
 * if the alarm is enabled or the text color if not, and the time size is applied.
 */
package pl.rentarex.alarmclock.widget;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RemoteViews;

import app.alarm.AlarmScheduler;

import java.util.Objects;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.database.Alarm;

public final class IconAlarmWidget extends AlarmWidgetBase {
   /**
    * Resources.getDimension gives pixels; with no context or resources, 0 is passed to
    * setScaledTextSize.
    */
   private final void applyTextSizes(RemoteViews views) {
      Context context = this.getContext();
      Resources resources;
      float dimension;
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_small_widget_text_size);
      } else {
         dimension = 0.0F;
      }
      this.setScaledTextSize(views, R.id.alarm_widget_small_time, dimension);
   }

   @Override
   protected RemoteViews createViews(int widgetId) {
      Context context = Objects.requireNonNull(this.getContext());
      String packageName = context.getPackageName();
      RemoteViews views = new RemoteViews(packageName, R.layout.alarm_widget_small);
      this.updateWidget(widgetId, views);
      Alarm alarm = this.getAlarm();
      if (alarm != null) {
         AlarmScheduler scheduler = new AlarmScheduler();
         Context timeContext = Objects.requireNonNull(this.getContext());
         views.setTextViewText(R.id.alarm_widget_small_time, scheduler.formatAlarmTime(timeContext, alarm, true));
         views.setInt(R.id.alarm_widget_icon, "setColorFilter", alarm.getEnabled() ? this.getAccentColor() : this.getTextColor());
         views.setTextColor(R.id.alarm_widget_small_time, this.getTextColor());
         this.applyTextSizes(views);
      }

      return views;
   }
}
