/*
 * Builds the alarm_widget_big RemoteViews for one alarm: time, optional name, enabled-days text, a
 * main icon, and up to four status icons for ringtone, vibration, snooze and gentle. Enabled
 * alarms tint icons in the accent color and disabled ones in the text color, and all texts use the
 * text color. Each text gets its own dimension resource, which is passed to setScaledTextSize.
 */
package pl.rentarex.alarmclock.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;

import app.alarm.AlarmScheduler;

import java.util.Objects;
import java.util.Stack;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.database.Alarm;

public final class RowAlarmWidget extends AlarmWidgetBase {
   /**
    * All four slots get the same tint, whether or not applyStatusIcons left them visible.
    */
   private final void applyIconColors(Alarm alarm, RemoteViews views) {
      views.setInt(R.id.alarm_widget_big_icon1, "setColorFilter", alarm.getEnabled() ? this.getAccentColor() : this.getTextColor());
      views.setInt(R.id.alarm_widget_big_icon2, "setColorFilter", alarm.getEnabled() ? this.getAccentColor() : this.getTextColor());
      views.setInt(R.id.alarm_widget_big_icon3, "setColorFilter", alarm.getEnabled() ? this.getAccentColor() : this.getTextColor());
      views.setInt(R.id.alarm_widget_big_icon4, "setColorFilter", alarm.getEnabled() ? this.getAccentColor() : this.getTextColor());
   }

   // Fills the icon slots from the first one on; every slot is first made visible, since a launcher
   // reapplies these views onto ones it already shows, and the slots left over are made invisible.
   private final void applyStatusIcons(Alarm alarm, RemoteViews views) {
      // Slots are pushed in reverse so that pop hands out icon1 first. With ringtone and snooze
      // on, icon1 shows melody and icon2 shows zzz, while icon3 and icon4 stay on the stack and
      // are hidden below. There are four slots and at most four pops, so pop never meets an empty
      // stack.
      Stack<Integer> stack = new Stack<>();
      stack.push(R.id.alarm_widget_big_icon4);
      stack.push(R.id.alarm_widget_big_icon3);
      stack.push(R.id.alarm_widget_big_icon2);
      stack.push(R.id.alarm_widget_big_icon1);
      for (Integer icon : stack) {
         views.setViewVisibility(icon, View.VISIBLE);
      }
      // The order of these checks fixes the order of the icons on screen.
      if (alarm.getRingtoneEnabled()) {
         views.setImageViewResource(stack.pop(), R.drawable.melody);
      }

      if (alarm.getVibrationEnabled()) {
         views.setImageViewResource(stack.pop(), R.drawable.vibration);
      }

      if (alarm.getSnoozeEnabled()) {
         views.setImageViewResource(stack.pop(), R.drawable.zzz);
      }

      if (alarm.getGentleEnabled()) {
         views.setImageViewResource(stack.pop(), R.drawable.leaf);
      }

      // Iterating a Stack runs from bottom to top; every unused slot is set to INVISIBLE so it still
      // takes up space.
      for (Integer icon : stack) {
         views.setViewVisibility(icon, View.INVISIBLE);
      }

   }

   /**
    * Three texts with three dimension resources in pixels; a missing context or missing resources
    * gives a size of 0 for that text.
    */
   private final void applyTextSizes(RemoteViews views) {
      Context context = this.getContext();
      Resources resources;
      float dimension;
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_big_widget_time_size);
      } else {
         dimension = 0.0F;
      }
      this.setScaledTextSize(views, R.id.alarm_widget_big_time, dimension);

      context = this.getContext();
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_big_widget_name_size);
      } else {
         dimension = 0.0F;
      }
      this.setScaledTextSize(views, R.id.alarm_widget_big_name, dimension);

      context = this.getContext();
      if (context != null && (resources = context.getResources()) != null) {
         dimension = resources.getDimension(R.dimen.alarm_big_widget_days_size);
      } else {
         dimension = 0.0F;
      }
      this.setScaledTextSize(views, R.id.alarm_widget_big_days, dimension);
   }

   @Override
   protected RemoteViews createViews(int widgetId) {
      // updateWidget receives the views before any alarm field is set, and with no alarm nothing
      // else is filled in.
      Context context = Objects.requireNonNull(this.getContext());
      String packageName = context.getPackageName();
      RemoteViews views = new RemoteViews(packageName, R.layout.alarm_widget_big);
      this.updateWidget(widgetId, views);
      Alarm alarm = this.getAlarm();
      if (alarm != null) {
         AlarmScheduler scheduler = new AlarmScheduler();
         Context timeContext = Objects.requireNonNull(this.getContext());
         views.setTextViewText(R.id.alarm_widget_big_time, scheduler.formatAlarmTime(timeContext, alarm, true));
         views.setTextViewText(R.id.alarm_widget_big_name, alarm.getName());
         // The name row is hidden when the alarm has no name.
         boolean nameEmpty = alarm.getName().length() == 0;
         views.setViewVisibility(R.id.alarm_widget_big_name, nameEmpty ? View.GONE : View.VISIBLE);
         AlarmScheduler daysScheduler = new AlarmScheduler();
         Context daysContext = Objects.requireNonNull(this.getContext());
         views.setTextViewText(R.id.alarm_widget_big_days, daysScheduler.getEnabledDaysText(daysContext, alarm));
         views.setTextColor(R.id.alarm_widget_big_time, this.getTextColor());
         views.setTextColor(R.id.alarm_widget_big_name, this.getTextColor());
         views.setTextColor(R.id.alarm_widget_big_days, this.getTextColor());
         // The main icon follows the same enabled rule as the four status slots.
         views.setInt(R.id.alarm_widget_icon, "setColorFilter", alarm.getEnabled() ? this.getAccentColor() : this.getTextColor());
         this.applyStatusIcons(alarm, views);
         this.applyIconColors(alarm, views);
         this.applyTextSizes(views);
      }

      return views;
   }
}
