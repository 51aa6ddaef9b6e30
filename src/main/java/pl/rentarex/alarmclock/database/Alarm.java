/*
 * Holds one alarm as a Sugar ORM record: its time of day, a flag per weekday, sound, vibration,
 * snooze and gentle settings, and the dates it was last scheduled for. The monday to sunday
 * booleans are the one store behind every day query here, read through Calendar day numbers, the
 * WeekDay enum or a list of Calendar constants, and written through enableDay, the per-day setters
 * or enableAlarmForNearestDay. getNearestDate combines those flags with hour and minute to find
 * the next firing moment, using the default Calendar and time zone. It reads whatever hour, minute
 * and day flags are set at call time, so they must be changed before asking for the date.
 */
package pl.rentarex.alarmclock.database;

import androidx.annotation.Keep;

import com.orm.SugarRecord;

import app.weekday.WeekDay;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Keep
public final class Alarm extends SugarRecord {
   private boolean active = true;

   private boolean d1;
   private boolean d2;
   private boolean d3;
   private boolean d4;
   private boolean d5;
   private boolean d6;
   private boolean d7;

   private boolean enabled = true;
   private String name = "";
   /**
    * A new alarm defaults to 07:00, since minute starts at 0.
    */
   private int hour = 7;
   private int minute;

   private boolean ringtoneEnabled = true;
   private boolean vibrationEnabled;
   private boolean snoozeEnabled = true;
   private boolean gentleEnabled = true;

   /**
    * All seven start false, so a new alarm has no days: getEnabledDays is empty and getNearestDate
    * returns the current moment until a day is set.
    */
   private boolean monday;
   private boolean tuesday;
   private boolean wednesday;
   private boolean thursday;
   private boolean friday;
   private boolean saturday;
   private boolean sunday;

   private String ringtoneName = "";
   private String ringtoneUri = "";
   private int ringtoneVolume = 80;
   private int vibrationIntensity = 70;
   private int snoozeTime = 5;
   private int gentleTime = 120;
   /**
    * Both start null and change only through their setters.
    */
   private Date scheduledAlarmDate;
   private Date scheduledSnoozeDate;

   private long time;

   private boolean gentleMode = true;
   private boolean ringtoneMode = true;
   private boolean vibrationMode = true;
   private boolean snoozeMode = true;
   private String ringtone = "";
   private String label = "";

   public final boolean getActive() {
      return active;
   }

   public final boolean getD1() {
      return d1;
   }

   public final boolean getD2() {
      return d2;
   }

   public final boolean getD3() {
      return d3;
   }

   public final boolean getD4() {
      return d4;
   }

   public final boolean getD5() {
      return d5;
   }

   public final boolean getD6() {
      return d6;
   }

   public final boolean getD7() {
      return d7;
   }

   public final boolean getEnabled() {
      return enabled;
   }

   /**
    * Builds a fresh list on each call, ordered Monday to Sunday rather than by Calendar value:
    * with monday and sunday set it returns [Calendar.MONDAY, Calendar.SUNDAY], that is [2, 1]. The
    * list is empty when no day flag is set.
    */
   public final List<Integer> getEnabledDays() {
      List<Integer> enabledDays = new ArrayList<>();

      if (monday) {
         enabledDays.add(Calendar.MONDAY);
      }
      if (tuesday) {
         enabledDays.add(Calendar.TUESDAY);
      }
      if (wednesday) {
         enabledDays.add(Calendar.WEDNESDAY);
      }
      if (thursday) {
         enabledDays.add(Calendar.THURSDAY);
      }
      if (friday) {
         enabledDays.add(Calendar.FRIDAY);
      }
      if (saturday) {
         enabledDays.add(Calendar.SATURDAY);
      }
      if (sunday) {
         enabledDays.add(Calendar.SUNDAY);
      }

      return enabledDays;
   }

   public final boolean getFriday() {
      return friday;
   }

   public final boolean getGentleEnabled() {
      return gentleEnabled;
   }

   public final boolean getGentleMode() {
      return gentleMode;
   }

   public final int getGentleTime() {
      return gentleTime;
   }

   public final int getHour() {
      return hour;
   }

   /**
    * Minutes since midnight, e.g. 7:30 gives 7 * 60 + 30 = 450; no bounds are checked, so
    * out-of-range hour or minute values pass straight into the sum.
    */
   public final int getHourAsMinutes() {
      return this.hour * 60 + this.minute;
   }

   public final String getLabel() {
      return label;
   }

   public final int getMinute() {
      return minute;
   }

   public final boolean getMonday() {
      return monday;
   }

   public final String getName() {
      return name;
   }

   /**
    * Starts from today at hour:minute with seconds and milliseconds cleared, then steps one day at
    * a time until it reaches a day whose flag is set and that lies strictly after now.
    */
   public final Date getNearestDate() {
      Date nowDate = new Date();
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(nowDate);
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      calendar.set(Calendar.MINUTE, minute);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);

      // Checks today and the following week for the first enabled day still ahead
      for (int i = 1; i <= 8; i++) {
         // Eight passes rather than seven cover the case where today is the only day set but its
         // time is gone: with only Monday set, Monday 08:00 now and a 07:00 alarm, pass 1 fails
         // the before check and pass 8 returns next Monday at 07:00.
         if (isCalendarDayEnabled(calendar.get(Calendar.DAY_OF_WEEK))
            && nowDate.before(calendar.getTime())) {
            return calendar.getTime();
         }

         // Calendar.add rolls over month and year ends, so stepping past the 31st or the end of
         // December needs no special case.
         calendar.add(Calendar.DATE, 1);
      }

      // Reached only when no day flag is set, because any set weekday falls on one of the eight
      // dates tried at a time after now; the caller then gets the current moment rather than null.
      return nowDate;
   }

   public final String getRingtone() {
      return ringtone;
   }

   public final boolean getRingtoneEnabled() {
      return ringtoneEnabled;
   }

   public final boolean getRingtoneMode() {
      return ringtoneMode;
   }

   public final String getRingtoneName() {
      return ringtoneName;
   }

   public final String getRingtoneUri() {
      return ringtoneUri;
   }

   public final int getRingtoneVolume() {
      return ringtoneVolume;
   }

   public final boolean getSaturday() {
      return saturday;
   }

   public final Date getScheduledAlarmDate() {
      return scheduledAlarmDate;
   }

   public final Date getScheduledSnoozeDate() {
      return scheduledSnoozeDate;
   }

   public final boolean getSnoozeEnabled() {
      return snoozeEnabled;
   }

   public final boolean getSnoozeMode() {
      return snoozeMode;
   }

   public final int getSnoozeTime() {
      return snoozeTime;
   }

   public final boolean getSunday() {
      return sunday;
   }

   public final boolean getThursday() {
      return thursday;
   }

   public final long getTime() {
      return time;
   }

   public final boolean getTuesday() {
      return tuesday;
   }

   public final boolean getVibrationEnabled() {
      return vibrationEnabled;
   }

   public final int getVibrationIntensity() {
      return vibrationIntensity;
   }

   public final boolean getVibrationMode() {
      return vibrationMode;
   }

   public final boolean getWednesday() {
      return wednesday;
   }

   /**
    * True when at least one weekday flag is set, which is when getNearestDate finds a future date
    * instead of falling back to now.
    */
   public final boolean isAnyDayEnabled() {
      return monday
         || tuesday
         || wednesday
         || thursday
         || friday
         || saturday
         || sunday;
   }

   /**
    * Takes a Calendar.DAY_OF_WEEK value, SUNDAY 1 to SATURDAY 7; any other number returns false
    * instead of throwing.
    */
   public final boolean isCalendarDayEnabled(int dayOfWeek) {
      switch (dayOfWeek) {
         case Calendar.SUNDAY:
            return sunday;
         case Calendar.MONDAY:
            return monday;
         case Calendar.TUESDAY:
            return tuesday;
         case Calendar.WEDNESDAY:
            return wednesday;
         case Calendar.THURSDAY:
            return thursday;
         case Calendar.FRIDAY:
            return friday;
         case Calendar.SATURDAY:
            return saturday;
         default:
            return false;
      }
   }

   /**
    * Enum counterpart of isCalendarDayEnabled. The Kotlin check rejects null before the switch,
    * and a WeekDay constant with no case here throws NoWhenBranchMatchedException.
    */
   public final boolean isDayEnabled(WeekDay day) {
      Intrinsics.checkNotNullParameter(day, "day");

      switch (day) {
         case MONDAY:
            return monday;
         case TUESDAY:
            return tuesday;
         case WEDNESDAY:
            return wednesday;
         case THURSDAY:
            return thursday;
         case FRIDAY:
            return friday;
         case SATURDAY:
            return this.saturday;
         case SUNDAY:
            return this.sunday;
         default:
            throw new NoWhenBranchMatchedException();
      }
   }

   /**
    * Builds a new Alarm by setting fields one at a time: only the fields assigned below carry
    * over, and the rest keep the defaults of a new Alarm. String values are shared by reference.
    */
   public final Alarm copy() {
      Alarm newAlarm = new Alarm();
      newAlarm.setEnabled(this.enabled);
      newAlarm.setName(this.name);
      newAlarm.hour = this.hour;
      newAlarm.minute = this.minute;
      newAlarm.setRingtoneEnabled(this.ringtoneEnabled);
      newAlarm.setVibrationEnabled(this.vibrationEnabled);
      newAlarm.setSnoozeEnabled(this.snoozeEnabled);
      newAlarm.setGentleEnabled(this.gentleEnabled);
      newAlarm.setMonday(this.monday);
      newAlarm.setTuesday(this.tuesday);
      newAlarm.setWednesday(this.wednesday);
      newAlarm.setThursday(this.thursday);
      newAlarm.setFriday(this.friday);
      newAlarm.setSaturday(this.saturday);
      newAlarm.setSunday(this.sunday);
      newAlarm.setRingtoneName(this.ringtoneName);
      newAlarm.setRingtoneUri(this.ringtoneUri);
      newAlarm.setRingtoneVolume(this.ringtoneVolume);
      newAlarm.setVibrationIntensity(this.vibrationIntensity);
      newAlarm.setSnoozeTime(this.snoozeTime);
      newAlarm.setGentleTime(this.gentleTime);
      // The Date objects are shared, not cloned, so changing one alarm's scheduled date in place
      // also changes the copy's.
      newAlarm.setScheduledAlarmDate(this.scheduledAlarmDate);
      newAlarm.setScheduledSnoozeDate(this.scheduledSnoozeDate);

      return newAlarm;
   }

   /**
    * Turns on the weekday on which hour:minute next occurs, today if that time is still ahead and
    * tomorrow otherwise. Example: at Tuesday 08:00 with a 07:00 alarm, today's 07:00 is past, one
    * day is added and wednesday becomes true. Other day flags are left as they were, so this only
    * ever adds a day.
    */
   public final void enableAlarmForNearestDay() {
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.HOUR_OF_DAY, this.hour);
      calendar.set(Calendar.MINUTE, this.minute);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);

      Date nowDate = new Date();
      // before is strict, so a time exactly equal to now stays on today.
      if (calendar.getTime().before(nowDate)) {
         calendar.add(Calendar.DATE, 1);
      }

      // DAY_OF_WEEK is always SUNDAY to SATURDAY, so each result matches one of the cases below.
      switch (calendar.get(Calendar.DAY_OF_WEEK)) {
         case Calendar.SUNDAY:
            sunday = true;
            break;
         case Calendar.MONDAY:
            this.monday = true;
            break;
         case Calendar.TUESDAY:
            this.tuesday = true;
            break;
         case Calendar.WEDNESDAY:
            this.wednesday = true;
            break;
         case Calendar.THURSDAY:
            this.thursday = true;
            break;
         case Calendar.FRIDAY:
            this.friday = true;
            break;
         case Calendar.SATURDAY:
            this.saturday = true;
            break;
      }
   }

   /**
    * Write counterpart of isDayEnabled: sets or clears one weekday flag. Unlike the reader, a
    * WeekDay constant with no case is ignored silently instead of throwing.
    */
   public final void enableDay(WeekDay day, boolean enable) {
      Intrinsics.checkNotNullParameter(day, "day");

      switch (day) {
         case MONDAY:
            this.monday = enable;
            break;
         case TUESDAY:
            this.tuesday = enable;
            break;
         case WEDNESDAY:
            this.wednesday = enable;
            break;
         case THURSDAY:
            this.thursday = enable;
            break;
         case FRIDAY:
            this.friday = enable;
            break;
         case SATURDAY:
            this.saturday = enable;
            break;
         case SUNDAY:
            this.sunday = enable;
            break;
      }
   }

   public final void setActive(boolean active) {
      this.active = active;
   }

   public final void setD1(boolean d1) {
      this.d1 = d1;
   }

   public final void setD2(boolean d2) {
      this.d2 = d2;
   }

   public final void setD3(boolean d3) {
      this.d3 = d3;
   }

   public final void setD4(boolean d4) {
      this.d4 = d4;
   }

   public final void setD5(boolean d5) {
      this.d5 = d5;
   }

   public final void setD6(boolean d6) {
      this.d6 = d6;
   }

   public final void setD7(boolean d7) {
      this.d7 = d7;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public final void setFriday(boolean friday) {
      this.friday = friday;
   }

   public final void setGentleEnabled(boolean gentleEnabled) {
      this.gentleEnabled = gentleEnabled;
   }

   public final void setGentleMode(boolean gentleMode) {
      this.gentleMode = gentleMode;
   }

   public final void setGentleTime(int gentleTime) {
      this.gentleTime = gentleTime;
   }

   public final void setHour(int hour) {
      this.hour = hour;
   }

   /**
    * The Kotlin check throws on null, so through this and the other String setters label, name,
    * ringtone, ringtoneName and ringtoneUri only receive non-null values.
    */
   public final void setLabel(String label) {
      Intrinsics.checkNotNullParameter(label, "<set-?>");
      this.label = label;
   }

   public final void setMinute(int minute) {
      this.minute = minute;
   }

   public final void setMonday(boolean monday) {
      this.monday = monday;
   }

   public final void setName(String name) {
      Intrinsics.checkNotNullParameter(name, "<set-?>");
      this.name = name;
   }

   public final void setRingtone(String ringtone) {
      Intrinsics.checkNotNullParameter(ringtone, "<set-?>");
      this.ringtone = ringtone;
   }

   public final void setRingtoneEnabled(boolean ringtoneEnabled) {
      this.ringtoneEnabled = ringtoneEnabled;
   }

   public final void setRingtoneMode(boolean ringtoneMode) {
      this.ringtoneMode = ringtoneMode;
   }

   public final void setRingtoneName(String ringtoneName) {
      Intrinsics.checkNotNullParameter(ringtoneName, "<set-?>");
      this.ringtoneName = ringtoneName;
   }

   public final void setRingtoneUri(String ringtoneUri) {
      Intrinsics.checkNotNullParameter(ringtoneUri, "<set-?>");
      this.ringtoneUri = ringtoneUri;
   }

   public final void setRingtoneVolume(int ringtoneVolume) {
      this.ringtoneVolume = ringtoneVolume;
   }

   public final void setSaturday(boolean saturday) {
      this.saturday = saturday;
   }

   /**
    * Accepts null, which clears the stored date.
    */
   public final void setScheduledAlarmDate(Date scheduledAlarmDate) {
      this.scheduledAlarmDate = scheduledAlarmDate;
   }

   public final void setScheduledSnoozeDate(Date scheduledSnoozeDate) {
      this.scheduledSnoozeDate = scheduledSnoozeDate;
   }

   public final void setSnoozeEnabled(boolean snoozeEnabled) {
      this.snoozeEnabled = snoozeEnabled;
   }

   public final void setSnoozeMode(boolean snoozeMode) {
      this.snoozeMode = snoozeMode;
   }

   public final void setSnoozeTime(int snoozeTime) {
      this.snoozeTime = snoozeTime;
   }

   public final void setSunday(boolean sunday) {
      this.sunday = sunday;
   }

   public final void setThursday(boolean thursday) {
      this.thursday = thursday;
   }

   public final void setTime(long time) {
      this.time = time;
   }

   public final void setTuesday(boolean tuesday) {
      this.tuesday = tuesday;
   }

   public final void setVibrationEnabled(boolean vibrationEnabled) {
      this.vibrationEnabled = vibrationEnabled;
   }

   public final void setVibrationIntensity(int vibrationIntensity) {
      this.vibrationIntensity = vibrationIntensity;
   }

   public final void setVibrationMode(boolean vibrationMode) {
      this.vibrationMode = vibrationMode;
   }

   public final void setWednesday(boolean wednesday) {
      this.wednesday = wednesday;
   }

}
