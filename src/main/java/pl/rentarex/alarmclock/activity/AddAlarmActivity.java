/*
 * Lets the user set up one alarm: its name, time, week days, ringtone, vibration, snooze and
 * gentle wake, each with its own value. The activity serves as the EditAlarmPresenter's view.
 * Taps, seek-bar moves, name edits and picker results go to the presenter. The AddAlarmView
 * methods here, such as setRingtoneEnabled and setDayEnabled, let the presenter redraw buttons and
 * sections. onCreate has a fixed order: it sets the layout, reads alarm_id for the title, pairs
 * day buttons with week days, fills the views from the presenter's alarm, then attaches listeners.
 * Sections expand only on the first window focus. Every view lookup goes through getCachedView.
 * Saving from the menu hands the alarm to the presenter, refreshes widgets and closes the screen.
 */
package pl.rentarex.alarmclock.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import at.markushi.ui.CircleButton;

import com.github.chuross.library.ExpandableLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;


import lib.ringtone.picker.RingtonePicker;
import lib.ringtone.picker.RingtonePickerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.resource.ids.ViewIds;
import app.alarm.dialog.AlarmDialogFactory;
import app.alarm.listener.TextChangeListener;
import app.alarm.presenter.EditAlarmPresenter;
import app.alarm.AlarmScheduler;
import app.alarm.view.AddAlarmView;
import app.weekday.WeekDay;
import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.customview.CustomSeekBar;
import pl.rentarex.alarmclock.customview.WeekDayCircleButton;
import pl.rentarex.alarmclock.database.Alarm;
import pl.rentarex.alarmclock.widget.BaseWidgetProvider;

public final class AddAlarmActivity
  extends PresenterRevealActivity<EditAlarmPresenter, AddAlarmView>
  implements AddAlarmView, TimePickerDialog.OnTimeSetListener, RingtonePickerListener
{
  /**
   * Set when the first window focus has expanded the saved sections, so later focus changes don't
   * reset sections the user has since toggled; onDestroy clears it.
   */
  private boolean sectionsLoaded;
  /**
   * Created on first use by getCachedView; it maps a layout id to the view found for it.
   */
  private HashMap<Integer, View> viewCache;
  /**
   * Filled by mapDayButtons and read by showAlarm, setDayEnabled and updateDayButtonLabels. The
   * keys are the button views themselves, so lookups only succeed with the exact objects found in
   * this layout.
   */
  private final HashMap<WeekDayCircleButton, WeekDay> dayButtons = new HashMap<>();

  // Maps each day button to its week day, in display order
  private final void mapDayButtons()
  {
    WeekDay[] weekDays = WeekDay.Companion.getWeekDays();

    // Slots 0 to 6 of WeekDay.Companion.getWeekDays() pair with day1 to day7, so the array must hold at
    // least seven entries.
    dayButtons.put((WeekDayCircleButton)getCachedView(ViewIds.day1_button), weekDays[0]);
    dayButtons.put((WeekDayCircleButton)getCachedView(ViewIds.day2_button), weekDays[1]);
    dayButtons.put((WeekDayCircleButton)getCachedView(ViewIds.day3_button), weekDays[2]);
    dayButtons.put((WeekDayCircleButton)getCachedView(ViewIds.day4_button), weekDays[3]);
    dayButtons.put((WeekDayCircleButton)getCachedView(ViewIds.day5_button), weekDays[4]);
    dayButtons.put((WeekDayCircleButton)getCachedView(ViewIds.day6_button), weekDays[5]);
    dayButtons.put((WeekDayCircleButton)getCachedView(ViewIds.day7_button), weekDays[6]);
  }

  /**
   * Active buttons take the theme accent color and inactive ones the disabled color; only the
   * color changes, and click handling is untouched.
   */
  private final void setButtonActive(CircleButton button, boolean active) {
    button.setColor(active ? getAccentColor() : getDisabledColor());
  }
  /**
   * Same coloring as setButtonActive, typed for the day buttons.
   */
  private final void setDayButtonActive(WeekDayCircleButton button, boolean active) {
    button.setColor(active ? getAccentColor() : getDisabledColor());
  }

  /**
   * Restoring a saved alarm passes animate false so sections simply appear in place; changes
   * driven by the presenter pass true and animate.
   */
  private final void setSectionExpanded(ExpandableLayout section, boolean expanded, boolean animate)
  {
    if (expanded)
      section.expand(animate);
    else
      section.collapse(animate);
  }

  /**
   * Does nothing when the presenter holds no alarm, so every section keeps its layout default.
   */
  private final void expandSavedSections()
  {
    Alarm alarm = getPresenter().getAlarm();
    if (alarm != null) {
       ExpandableLayout layout = (ExpandableLayout)getCachedView(ViewIds.ringtone_section);
      setSectionExpanded(layout, alarm.getRingtoneEnabled(), false);

      layout = (ExpandableLayout)getCachedView(ViewIds.vibration_section);
      setSectionExpanded(layout, alarm.getVibrationEnabled(), false);

      layout = (ExpandableLayout)getCachedView(ViewIds.snooze_section);
      setSectionExpanded(layout, alarm.getSnoozeEnabled(), false);

      layout = (ExpandableLayout)getCachedView(ViewIds.gentle_section);
      setSectionExpanded(layout, alarm.getGentleEnabled(), false);
    }
  }
  /**
   * Runs after showAlarm in onCreate, so the listeners are attached only once the views already
   * show the saved values.
   */
  private final void setupListeners() {
    ((CircleButton)getCachedView(ViewIds.ringtone_button)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        // Each tap switches ringtone on or off; the presenter's callback expands or collapses the
        // section to match.
        getPresenter().toggleRingtoneEnabled();

      }
    });
    ((CircleButton)getCachedView(ViewIds.vibration_button)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        // Each tap switches vibration on or off, the section following.
        getPresenter().toggleVibrationEnabled();

      }
    });
    ((CircleButton)getCachedView(ViewIds.snooze_button)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        // Each tap switches snooze on or off, the section following.
        getPresenter().toggleSnoozeEnabled();
      }
    });
    ((CircleButton)getCachedView(ViewIds.gentle_button)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        // Each tap switches gentle wake on or off, the section following.
        getPresenter().toggleGentleEnabled();

      }
    });
    ((WeekDayCircleButton)getCachedView(ViewIds.day1_button)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        // Day buttons call fixed presenter methods, day1 to day7 for Monday to Sunday, whatever
        // WeekDay each one is paired with in dayButtons.
        getPresenter().toggleMonday();
      }
    });
    ((WeekDayCircleButton)getCachedView(ViewIds.day2_button)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        getPresenter().toggleTuesday();
      }
    });
    ((WeekDayCircleButton)getCachedView(ViewIds.day3_button)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        getPresenter().toggleWednesday();
      }
    });
    ((WeekDayCircleButton)getCachedView(ViewIds.day4_button)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        getPresenter().toggleThursday();
      }
    });
    ((WeekDayCircleButton)getCachedView(ViewIds.day5_button)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        getPresenter().toggleFriday();
      }
    });
    ((WeekDayCircleButton)getCachedView(ViewIds.day6_button)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        getPresenter().toggleSaturday();
      }
    });
    ((WeekDayCircleButton)getCachedView(ViewIds.day7_button)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        getPresenter().toggleSunday();
      }
    });
    ((EditText)getCachedView(ViewIds.alarm_name)).addTextChangedListener(new TextChangeListener()
    {
      @Override
      public void onTextChanged(String string)
      {
        // Fires on every change, including each keystroke, and always sends the whole current
        // name.
        AddAlarmActivity.this.getPresenter().setAlarmName(string);
      }
    });
    ((TextView)getCachedView(ViewIds.alarm_time)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        // Tapping either the time text or the time button opens the same picker.
        showTimePicker();
      }
    });
    ((CircleButton)getCachedView(ViewIds.alarm_time_button)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        showTimePicker();
      }
    });
    ((CustomSeekBar)getCachedView(ViewIds.ringtone_volume)).setOnSeekChangeListener(new CustomSeekBar.OnValueChangedListener()
    {
      @Override
      public void onValueChanged(int value)
      {
        // The presenter gets the value before the label is redrawn; for a value of 70 the label
        // shows the ringtone_volume_value string formatted with 70.
        getPresenter().setRingtoneVolume(value);

        TextView view = (AppCompatTextView)getCachedView(ViewIds.ringtone_volume_text);

        view.setText(getString(R.string.ringtone_volume_value, value));
      }
    });
    ((CustomSeekBar)getCachedView(ViewIds.vibration_intensity)).setOnSeekChangeListener(new CustomSeekBar.OnValueChangedListener()
    {
      @Override
      public void onValueChanged(int value)
      {
        // Same order as for ringtone volume: presenter first, then the label formatted with the
        // raw value.
        getPresenter().setVibrationIntensity(value);

        TextView view = (AppCompatTextView)getCachedView(ViewIds.vibration_intensity_text);

        view.setText(getString(R.string.vibration_intensity_value, value));
      }
    });
    ((CustomSeekBar)getCachedView(ViewIds.snooze_time)).setOnSeekChangeListener(new CustomSeekBar.OnValueChangedListener()
    {
      @Override
      public void onValueChanged(int value)
      {
        // The number shown is the seek bar value as it is, with no conversion done here.
        getPresenter().setSnoozeTime(value);

        TextView view = (AppCompatTextView)getCachedView(ViewIds.snooze_time_text);

        view.setText(getString(R.string.snooze_time_value, value));
      }
    });
    ((CustomSeekBar)getCachedView(ViewIds.gentle_time)).setOnSeekChangeListener(new CustomSeekBar.OnValueChangedListener()
    {
      @Override
      public void onValueChanged(int value)
      {
        // Same pattern again, with the gentle_time_value string for the label.
        getPresenter().setGentleTime(value);

        TextView view = (AppCompatTextView)getCachedView(ViewIds.gentle_time_text);

        view.setText(getString(R.string.gentle_time_value, value));
      }
    });
    ((CircleButton)getCachedView(ViewIds.ringtone_picker_button)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        showRingtonePicker();
      }
    });
  }

  private final void showRingtonePicker() {
     // A new picker is built on every tap. This activity implements RingtonePickerListener, and
     // onRingtonePicked takes the result.
     RingtonePicker picker = new RingtonePicker();
    String string = getString(R.string.pick_ringtone);
    picker.setTitle(string);
    picker.setShowDefault();
    picker.setRingtoneType(4);
    picker.setShowSilent();
    picker.setShowDrmOption();
    picker.setCancelable();
    picker.setShowDividers();
    FragmentManager fragmentManager = getSupportFragmentManager();
    picker.show(fragmentManager);
  }

  private final void showTimePicker() {
     // Reads the hour and minute from the presenter's alarm, so an alarm is expected to be loaded.
     // The dialog opens at those values and follows the device's 12/24-hour setting. This activity
     // is passed as the OnTimeSetListener, so the choice arrives in onTimeSet.
     Alarm alarm = getPresenter().getAlarm();
    int hour = alarm.getHour();
    int minute = alarm.getMinute();
     TimePickerDialog dialog = TimePickerDialog.newInstance(this, hour, minute, DateFormat.is24HourFormat(this));

    // The tag is the name of the dialog fragment in the support fragment manager, the same one that
    // the ringtone picker uses.
    dialog.show(getSupportFragmentManager(), "time_picker_dialog");
  }

  @Override
  protected void applyBackground() {
    // The superclass background goes first. Then buttons get the accent color and the section
    // cards the secondary text color. Texts sitting on those cards take the card text color so
    // they stay readable against it.
    super.applyBackground();
    ((CircleButton)getCachedView(ViewIds.alarm_time_button)).setColor(getAccentColor());

    ((CircleButton)getCachedView(ViewIds.ringtone_picker_button)).setColor(getAccentColor());

    ((CardView)getCachedView(ViewIds.ringtone_section_card)).setCardBackgroundColor(getTextSecondaryColor());

    ((CardView)getCachedView(ViewIds.vibration_section_card)).setCardBackgroundColor(getTextSecondaryColor());

    ((CardView)getCachedView(ViewIds.snooze_section_card)).setCardBackgroundColor(getTextSecondaryColor());

    ((CardView)getCachedView(ViewIds.gentle_section_card)).setCardBackgroundColor(getTextSecondaryColor());

    // The time row is painted like the section cards, so its texts read on it.
    ((View)getCachedView(ViewIds.alarm_time).getParent()).setBackgroundColor(getTextSecondaryColor());
    ((TextView)getCachedView(ViewIds.alarm_time)).setTextColor(getCardTextColor());

    ((TextView)getCachedView(ViewIds.alarm_time_pm)).setTextColor(getCardTextColor());

    ((AppCompatTextView)getCachedView(ViewIds.ringtone_name)).setTextColor(getCardTextColor());

    ((AppCompatTextView)getCachedView(ViewIds.ringtone_volume_text)).setTextColor(getCardTextColor());

    ((AppCompatTextView)getCachedView(ViewIds.ringtone_volume_label)).setTextColor(getCardTextColor());

    ((AppCompatTextView)getCachedView(ViewIds.vibration_intensity_text)).setTextColor(getCardTextColor());

    ((AppCompatTextView)getCachedView(ViewIds.vibration_intensity_label)).setTextColor(getCardTextColor());

    ((AppCompatTextView)getCachedView(ViewIds.snooze_time_text)).setTextColor(getCardTextColor());

    ((AppCompatTextView)getCachedView(ViewIds.snooze_time_label)).setTextColor(getCardTextColor());

    ((AppCompatTextView)getCachedView(ViewIds.gentle_time_text)).setTextColor(getCardTextColor());

    ((AppCompatTextView)getCachedView(ViewIds.gentle_time_label)).setTextColor(getCardTextColor());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_alarm);

    // The scroll view holding the whole form is the reveal target, opening from its center.
    ScrollView scrollView = (ScrollView)getCachedView(ViewIds.alarm_main_container);
    setRevealView(scrollView, RevealActivity.RevealDirection.FROM_CENTER);
    Intent intent = getIntent();
    // Stays null when the intent or its extras are missing. If extras exist but lack the alarm_id
    // key, getLong yields -1.
    Long alarmId = null;
    Bundle extras;
    if ((intent != null) && (extras = intent.getExtras()) != null)
    {
      alarmId = Long.valueOf(extras.getLong("alarm_id", -1L));
    }

    setSupportActionBar((Toolbar)getCachedView(ViewIds.toolbar));
    ActionBar actionbar = getSupportActionBar();
    if (actionbar != null) {
      actionbar.setDisplayHomeAsUpEnabled(true);
    }
    actionbar = getSupportActionBar();
    if (actionbar != null) {
      // A null id or any id of -1 or below gives new_alarm. For example, alarm_id 12 gives
      // edit_alarm, while a bundle without the key gives -1 and new_alarm.
      actionbar.setTitle(getString(((alarmId == null) || (alarmId.longValue() <= -1L)) ? R.string.new_alarm : R.string.edit_alarm));
    }

    // The day-button map is filled first: showAlarm and the label pass below both read it.
    mapDayButtons();

    // showAlarm is reached only when the presenter already holds an alarm; otherwise the views
    // keep their layout values.
    if (getPresenter().getAlarm() != null) {
      showAlarm();
    }

    setupListeners();
    // Each day button gets the letter of the WeekDay it was paired with in mapDayButtons.
    updateDayButtonLabels();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_add_alarm, menu);
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    this.sectionsLoaded = false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
     // A null item matches neither branch and falls straight through to the superclass.
     Integer id = item != null ? Integer.valueOf(item.getItemId()) : null;

    if (((id != null) && (id.intValue() == android.R.id.home))) {
      // Up navigation closes the screen without saving anything.
      finish();
    }
    else if ((id != null) && (id.intValue() == R.id.action_save_alarm))
    {

      // The presenter gets this activity as context for the save. All widgets are asked to refresh
      // right after, and the screen closes. Every branch still returns the superclass result.
      getPresenter().saveAlarm(this);
      BaseWidgetProvider.updater.updateAllWidgets(this);

      finish();
    }
     return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRingtonePicked(Uri uri, String title) {
     // The picked title is shown at once, and both title and URI go to the presenter.
     TextView ringtoneName = (AppCompatTextView)getCachedView(ViewIds.ringtone_name);
    ringtoneName.setText(title);
    getPresenter().setRingtone(title, uri);
  }

  @Override
  public void onTimeSet(TimePickerDialog dialog, int hourOfDay, int minute, int second) {
    // The dialog's seconds are dropped; only hour and minute, for example 18 and 5, reach the
    // presenter and the two time labels.
    getPresenter().setTime(hourOfDay, minute);

    TextView titleTime = (TextView)getCachedView(ViewIds.alarm_time);
    // The same hour and minute are formatted twice: the time without its am/pm part, and the am/pm
    // text on its own.
    titleTime.setText(new AlarmDialogFactory().formatTime(this, hourOfDay, minute, false));

    TextView pmTime = (TextView)getCachedView(ViewIds.alarm_time_pm);
    pmTime.setText(new AlarmDialogFactory().formatAmPm(this, hourOfDay, minute));
  }

  // Sections can only be laid out once the window has focus
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Only the first gain of focus expands anything, and sections are set without animation to the
    // alarm's saved flags.
    if ((!this.sectionsLoaded) && (hasFocus)) {
      this.sectionsLoaded = true;
      expandSavedSections();
    }
  }

  @Override
  public EditAlarmPresenter providePresenter() {
    // Builds a fresh presenter with no arguments; no alarm or id is passed here.
    return new EditAlarmPresenter();
  }

  @Override
  public void setDayEnabled(WeekDay day, boolean enabled) {
    // Scans every entry and compares by reference, so the day passed in must be the same object
    // stored by mapDayButtons. There is no break, so every button paired with that day is
    // recolored.
    for (Map.Entry entry : dayButtons.entrySet()) {
      if (entry.getValue() == day) {
        setDayButtonActive((WeekDayCircleButton)entry.getKey(), enabled);
      }
    }
  }

  @Override
  public void setRingtoneEnabled(boolean enabled) {
    // The section animates open or shut, and the toggle button's color follows the same flag.
    ExpandableLayout ringtoneSection = (ExpandableLayout)getCachedView(ViewIds.ringtone_section);
    setSectionExpanded(ringtoneSection, enabled, true);

    CircleButton ringtoneButton = (CircleButton)getCachedView(ViewIds.ringtone_button);
    setButtonActive(ringtoneButton, enabled);
  }
  @Override
  public Activity getActivity() {
    // Gives the presenter this activity as a plain Activity.
    return this;
  }

  @Override
  public void showRingtoneName(String ringtoneName) {
     // Changes only the label; unlike onRingtonePicked, nothing is sent to the presenter.
     TextView ringtoneNameTextView = (AppCompatTextView)getCachedView(ViewIds.ringtone_name);
    ringtoneNameTextView.setText(ringtoneName);
  }

  @Override
  public void setVibrationEnabled(boolean enabled) {
     ExpandableLayout vibrationSection = (ExpandableLayout)getCachedView(ViewIds.vibration_section);
    setSectionExpanded(vibrationSection, enabled, true);

     CircleButton vibrationButton = (CircleButton)getCachedView(ViewIds.vibration_button);
    setButtonActive(vibrationButton, enabled);
  }

  @Override
  public void setSnoozeEnabled(boolean enabled) {
     ExpandableLayout snoozeSection = (ExpandableLayout)getCachedView(ViewIds.snooze_section);
    setSectionExpanded(snoozeSection, enabled, true);

     CircleButton snoozeButton = (CircleButton)getCachedView(ViewIds.snooze_button);
    setButtonActive(snoozeButton, enabled);
  }

  @Override
  public void setGentleEnabled(boolean enabled) {
     ExpandableLayout gentleSection = (ExpandableLayout)getCachedView(ViewIds.gentle_section);
    setSectionExpanded(gentleSection, enabled, true);

     CircleButton gentleButton = (CircleButton)getCachedView(ViewIds.gentle_button);
    setButtonActive(gentleButton, enabled);
  }

  @Override
  public void showAlarm() {
    Alarm alarm = getPresenter().getAlarm();
    // Without an alarm nothing is filled and the views keep their layout values.
    if (alarm == null) {
      return;
    }

     CircleButton ringtoneButton = (CircleButton)getCachedView(ViewIds.ringtone_button);
    setButtonActive(ringtoneButton, alarm.getRingtoneEnabled());

     CircleButton vibrationButton = (CircleButton)getCachedView(ViewIds.vibration_button);
    setButtonActive(vibrationButton, alarm.getVibrationEnabled());

     CircleButton snoozeButton = (CircleButton)getCachedView(ViewIds.snooze_button);
    setButtonActive(snoozeButton, alarm.getSnoozeEnabled());

    CircleButton gentleButton = (CircleButton)getCachedView(ViewIds.gentle_button);
    setButtonActive(gentleButton, alarm.getGentleEnabled());

    WeekDayCircleButton day1Button = (WeekDayCircleButton)getCachedView(ViewIds.day1_button);
    // requireNonNull throws if a button has no WeekDay in dayButtons, so mapDayButtons must run
    // before this.
    setDayButtonActive(day1Button, alarm.isDayEnabled(Objects.requireNonNull(dayButtons.get(day1Button))));
    WeekDayCircleButton day2Button = (WeekDayCircleButton)getCachedView(ViewIds.day2_button);
    setDayButtonActive(day2Button, alarm.isDayEnabled(Objects.requireNonNull(dayButtons.get(day2Button))));
    WeekDayCircleButton day3Button = (WeekDayCircleButton)getCachedView(ViewIds.day3_button);
    setDayButtonActive(day3Button, alarm.isDayEnabled(Objects.requireNonNull(dayButtons.get(day3Button))));
    WeekDayCircleButton day4Button = (WeekDayCircleButton)getCachedView(ViewIds.day4_button);
    setDayButtonActive(day4Button, alarm.isDayEnabled(Objects.requireNonNull(dayButtons.get(day4Button))));
    WeekDayCircleButton day5Button = (WeekDayCircleButton)getCachedView(ViewIds.day5_button);
    setDayButtonActive(day5Button, alarm.isDayEnabled(Objects.requireNonNull(dayButtons.get(day5Button))));
    WeekDayCircleButton day6Button = (WeekDayCircleButton)getCachedView(ViewIds.day6_button);
    setDayButtonActive(day6Button, alarm.isDayEnabled(Objects.requireNonNull(dayButtons.get(day6Button))));
    WeekDayCircleButton day7Button = (WeekDayCircleButton)getCachedView(ViewIds.day7_button);
    setDayButtonActive(day7Button, alarm.isDayEnabled(Objects.requireNonNull(dayButtons.get(day7Button))));

    ((CustomSeekBar)getCachedView(ViewIds.ringtone_volume)).setProgressValue(alarm.getRingtoneVolume());
     // Each seek bar gets the stored value, and its label shows the same number through its string
     // resource, matching what the listener writes when the user moves it.
     TextView ringtoneVolumeText = (AppCompatTextView)getCachedView(ViewIds.ringtone_volume_text);
    ringtoneVolumeText.setText(getString(R.string.ringtone_volume_value, alarm.getRingtoneVolume()));

    TextView ringtoneName = (AppCompatTextView)getCachedView(ViewIds.ringtone_name);
    // The ringtone label comes from AlarmScheduler's resolveRingtoneName for this alarm.
    ringtoneName.setText(new AlarmScheduler().resolveRingtoneName(this, alarm));

    ((CustomSeekBar)getCachedView(ViewIds.vibration_intensity)).setProgressValue(alarm.getVibrationIntensity());
    TextView vibrationIntensityText = (AppCompatTextView)getCachedView(ViewIds.vibration_intensity_text);
    vibrationIntensityText.setText(getString(R.string.vibration_intensity_value, alarm.getVibrationIntensity()));

    ((CustomSeekBar)getCachedView(ViewIds.snooze_time)).setProgressValue(alarm.getSnoozeTime());
     TextView snoozeTimeText = (AppCompatTextView)getCachedView(ViewIds.snooze_time_text);
    snoozeTimeText.setText(getString(R.string.snooze_time_value, alarm.getSnoozeTime()));

    ((CustomSeekBar)getCachedView(ViewIds.gentle_time)).setProgressValue(alarm.getGentleTime());
    TextView gentleTimeText = (AppCompatTextView)getCachedView(ViewIds.gentle_time_text);
    gentleTimeText.setText(getString(R.string.gentle_time_value, alarm.getGentleTime()));

    ((EditText)getCachedView(ViewIds.alarm_name)).setText(alarm.getName());

    TextView titleAlarmTime = (TextView)getCachedView(ViewIds.alarm_time);
    titleAlarmTime.setText(new AlarmDialogFactory().formatTime(this, alarm.getHour(), alarm.getMinute(), false));

    TextView pmAlarmTime = (TextView)getCachedView(ViewIds.alarm_time_pm);
    // As in onTimeSet, the time is split across two views: the time without am/pm, and the am/pm
    // text.
    pmAlarmTime.setText(new AlarmDialogFactory().formatAmPm(this, alarm.getHour(), alarm.getMinute()));

    ((TextView)getCachedView(ViewIds.alarm_time)).requestFocus();
  }

  private final void updateDayButtonLabels() {
    // HashMap order is arbitrary, but each button gets its own day's letter, so the order makes no
    // difference.
    for (Map.Entry<WeekDayCircleButton, WeekDay> entry : dayButtons.entrySet())
      entry.getKey().setText(entry.getValue().getLetter(this));
  }

  /**
   * When the presenter reports no alarm, the screen is left as it is.
   */
  @Override
  public void onNoAlarm()
  {
  }

  // Caches findViewById lookups by view id
  public View getCachedView(int id) {
    // The map is created on the first lookup, so the method works even before any field setup.
    if (this.viewCache == null)
      this.viewCache = new HashMap<>();

    View view = this.viewCache.get(id);
    // A null from findViewById is stored, but it reads as a miss next time, so an id absent from
    // the layout is searched again on each call. Found views are served from the map from then on.
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }
}
