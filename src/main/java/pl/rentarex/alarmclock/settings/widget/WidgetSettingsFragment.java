/*
 * Settings screen where the user picks the widget font size on a seek bar and the widget
 * background, text and accent colors through color picker dialogs. Each value is read from and
 * written straight to a new AppearanceSettings with the fragment's context, so the only field is
 * the view cache. onViewCreated loads the stored font size into the seek bar and label, then wires
 * the seek bar and the three color swatches. Each swatch opens a picker whose dialog id routes the
 * chosen color through onColorSelected, after which the swatches are repainted. Views come from
 * findCachedView, whose cache is emptied in onDestroyView.
 */
package pl.rentarex.alarmclock.settings.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.resource.ids.ViewIds;
import app.alarm.AppearanceSettings;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.util.HashMap;
import java.util.Objects;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.activity.RevealActivity;
import pl.rentarex.alarmclock.customview.CustomSeekBar;
import pl.rentarex.alarmclock.fragment.ThemedFragment;

public final class WidgetSettingsFragment extends ThemedFragment implements ColorPickerDialogListener {
   /**
    * Views looked up by id, kept until onDestroyView clears them; a missing view is stored as null and looked
    * up again next time.
    */
   private HashMap viewCache;

   /**
    * Seek bar position equals the enum ordinal, TINY at 0 up to HUGE at 4; setupFontSizeSeekBar
    * maps a position back with values()[value].
    */
   private final void setFontSizeProgress(WidgetFontSize fontSize) {
      ((CustomSeekBar)this.findCachedView(ViewIds.widget_font_size)).setProgressValue(fontSize.ordinal());
   }

   /**
    * Name and size both come from resource arrays indexed by ordinal, so each array needs one
    * entry per WidgetFontSize in declaration order; BIG, for instance, reads index 3 of both. The
    * int size goes to TextView.setTextSize, which takes scaled pixels, so the label is drawn at
    * the chosen step's size.
    */
   private final void updateFontSizeLabel(WidgetFontSize fontSize) {
      TextView label = (AppCompatTextView)this.findCachedView(ViewIds.widget_font_size_text);
      label.setText(this.getResources().getStringArray(R.array.widget_font_size_name)[fontSize.ordinal()]);
      // The second lookup of the same id is answered from viewCache.
      label = (AppCompatTextView)this.findCachedView(ViewIds.widget_font_size_text);
      label.setTextSize(this.getResources().getIntArray(R.array.widget_font_sizes)[fontSize.ordinal()]);
   }

   /**
    * Each of the three color swatches opens its own picker; these are the same views that
    * updateColorPreviews paints.
    */
   private final void setupColorClickListeners() {
      View view = this.findCachedView(ViewIds.settings_widget_background);
      view.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            WidgetSettingsFragment.this.showBackgroundColorPicker();
         }
      });
      view = this.findCachedView(ViewIds.settings_widget_text_color);
      view.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            WidgetSettingsFragment.this.showTextColorPicker();
         }
      });
      view = this.findCachedView(ViewIds.settings_widget_accent_color);
      view.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            WidgetSettingsFragment.this.showAccentColorPicker();
         }
      });
   }

   /**
    * A change in seek bar position is applied at once: the label is redrawn and the matching
    * WidgetFontSize is stored. A position outside 0..4 would make values()[value] throw.
    */
   private final void setupFontSizeSeekBar() {
      ((CustomSeekBar)this.findCachedView(ViewIds.widget_font_size)).setOnSeekChangeListener(new CustomSeekBar.OnValueChangedListener() {
         @Override
         public void onValueChanged(int value) {
            WidgetFontSize fontSize = WidgetFontSize.values()[value];
            // The label updates before the setting is stored, so a null context from getContext() throws
            // only after the label has changed.
            WidgetSettingsFragment.this.updateFontSizeLabel(fontSize);
            AppearanceSettings settings = new AppearanceSettings();
            Context context = Objects.requireNonNull(WidgetSettingsFragment.this.getContext());
            settings.setWidgetFontSize(context, WidgetFontSize.values()[value]);
         }
      });
   }

   /**
    * Picker for the accent color, opened on the stored color with the theme_colors presets; dialog
    * id 7 is what onColorSelected matches to store the result. The alpha slider is hidden here,
    * unlike in the background picker.
    */
   private final void showAccentColorPicker() {
      ColorPickerDialog.Builder dialogBuilder = ColorPickerDialog.newBuilder();
      dialogBuilder.setDialogId(7);
      AppearanceSettings settings = new AppearanceSettings();
      Context context = Objects.requireNonNull(this.getContext());
      dialogBuilder.setColor(settings.getWidgetAccentColor(context));
      dialogBuilder.setPresets(this.getResources().getIntArray(R.array.theme_colors));
      dialogBuilder.setAllowPresets(true);
      dialogBuilder.setAllowCustom(true);
      dialogBuilder.setShowAlphaSlider(false);
      dialogBuilder.setShowColorShades(true);
      DialogFragment dialog = dialogBuilder.create();
      // Without an activity the fragment manager stays null, and requireNonNull throws instead of
      // showing the dialog.
      FragmentActivity activity = this.getActivity();
      FragmentManager fragmentManager;
      if (activity != null) {
         fragmentManager = activity.getSupportFragmentManager();
      } else {
         fragmentManager = null;
      }
      dialog.show(Objects.requireNonNull(fragmentManager), "tag");
   }

   /**
    * Same setup as the accent picker, but with dialog id 5, the stored background color and the
    * alpha slider shown, so the background can be given transparency.
    */
   private final void showBackgroundColorPicker() {
      ColorPickerDialog.Builder dialogBuilder = ColorPickerDialog.newBuilder();
      dialogBuilder.setDialogId(5);
      AppearanceSettings settings = new AppearanceSettings();
      Context context = Objects.requireNonNull(this.getContext());
      dialogBuilder.setColor(settings.getWidgetBackgroundColor(context));
      dialogBuilder.setPresets(this.getResources().getIntArray(R.array.theme_colors));
      dialogBuilder.setAllowPresets(true);
      dialogBuilder.setAllowCustom(true);
      dialogBuilder.setShowAlphaSlider(true);
      dialogBuilder.setShowColorShades(true);
      DialogFragment dialog = dialogBuilder.create();
      FragmentActivity activity = this.getActivity();
      FragmentManager fragmentManager;
      if (activity != null) {
         fragmentManager = activity.getSupportFragmentManager();
      } else {
         fragmentManager = null;
      }
      dialog.show(Objects.requireNonNull(fragmentManager), "tag");
   }

   /**
    * Same setup as the accent picker, with dialog id 6 and the stored text color.
    */
   private final void showTextColorPicker() {
      ColorPickerDialog.Builder dialogBuilder = ColorPickerDialog.newBuilder();
      dialogBuilder.setDialogId(6);
      AppearanceSettings settings = new AppearanceSettings();
      Context context = Objects.requireNonNull(this.getContext());
      dialogBuilder.setColor(settings.getWidgetTextColor(context));
      dialogBuilder.setPresets(this.getResources().getIntArray(R.array.theme_colors));
      dialogBuilder.setAllowPresets(true);
      dialogBuilder.setAllowCustom(true);
      dialogBuilder.setShowAlphaSlider(false);
      dialogBuilder.setShowColorShades(true);
      DialogFragment dialog = dialogBuilder.create();
      FragmentActivity activity = this.getActivity();
      FragmentManager fragmentManager;
      if (activity != null) {
         fragmentManager = activity.getSupportFragmentManager();
      } else {
         fragmentManager = null;
      }
      dialog.show(Objects.requireNonNull(fragmentManager), "tag");
   }

   /**
    * Paints each swatch with its stored color; runs from applyBackground and again after every
    * color pick, so the swatches follow the saved values.
    */
   private final void updateColorPreviews() {
      View preview = this.findCachedView(ViewIds.settings_widget_background);
      AppearanceSettings settings = new AppearanceSettings();
      Context context = Objects.requireNonNull(this.getContext());
      preview.setBackgroundColor(settings.getWidgetBackgroundColor(context));
      preview = this.findCachedView(ViewIds.settings_widget_text_color);
      settings = new AppearanceSettings();
      context = Objects.requireNonNull(this.getContext());
      preview.setBackgroundColor(settings.getWidgetTextColor(context));
      preview = this.findCachedView(ViewIds.settings_widget_accent_color);
      settings = new AppearanceSettings();
      context = Objects.requireNonNull(this.getContext());
      preview.setBackgroundColor(settings.getWidgetAccentColor(context));
   }

   @Override
   public void resetViews() {
      // viewCache is created lazily by findCachedView, so it is null if no view was ever looked
      // up.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   protected void applyBackground() {
      // The base theming runs first; then the swatches are repainted and all five labels take the
      // text color from getTextColor.
      super.applyBackground();
      this.updateColorPreviews();
      TextView label = (TextView)this.findCachedView(ViewIds.settings_widget_text_color_text);
      label.setTextColor(this.getTextColor());
      label = (TextView)this.findCachedView(ViewIds.settings_widget_accent_color_text);
      label.setTextColor(this.getTextColor());
      label = (TextView)this.findCachedView(ViewIds.settings_widget_background_text);
      label.setTextColor(this.getTextColor());
      label = (AppCompatTextView)this.findCachedView(ViewIds.settings_widget_font_size_label);
      label.setTextColor(this.getTextColor());
      label = (AppCompatTextView)this.findCachedView(ViewIds.widget_font_size_text);
      label.setTextColor(this.getTextColor());
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
      // The base result is not returned; this fragment always supplies its own layout, inflated
      // without attaching because the fragment manager adds the returned view to parent.
      super.onCreateView(inflater, parent, savedInstanceState);
      return inflater.inflate(R.layout.fragment_settings_widgets, parent, false);
   }

   /**
    * Returns the view with this id from the fragment's current view and caches it in viewCache
    * under the boxed id, so a second call for the same id skips findViewById. Before onCreateView
    * has produced a view, getView is null and null is returned without anything being cached.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   // Dialog ids: 5 background, 6 text color, 7 accent color.
   @Override
   public void onColorSelected(int dialogId, int color) {
      RevealActivity activity;
      switch(dialogId) {
      case 5:
         // The activity is cast to RevealActivity and used as the Context for storing; when the
         // fragment is detached the chosen color is dropped.
         activity = (RevealActivity)this.getActivity();
         if (activity != null) {
            (new AppearanceSettings()).setWidgetBackgroundColor(activity, color);
         }
         break;
      case 6:
         activity = (RevealActivity)this.getActivity();
         if (activity != null) {
            (new AppearanceSettings()).setWidgetTextColor(activity, color);
         }
         break;
      case 7:
         activity = (RevealActivity)this.getActivity();
         if (activity != null) {
            (new AppearanceSettings()).setWidgetAccentColor(activity, color);
         }
         break;
      default:
      }

      // Runs for every dialog id, even an unknown one or when nothing was stored.
      this.updateColorPreviews();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cached views belong to the hierarchy just destroyed; clearing them sends the next view's
      // lookups back to findViewById.
      this.resetViews();
   }

   /**
    * Dismissal needs no action; the listener interface requires this method.
    */
   @Override
   public void onDialogDismissed(int dialogId) {
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The stored size is read twice, once for the seek bar position and once for the label.
      AppearanceSettings settings = new AppearanceSettings();
      Context context = Objects.requireNonNull(this.getContext());
      this.setFontSizeProgress(settings.getWidgetFontSize(context));
      settings = new AppearanceSettings();
      Context labelContext = Objects.requireNonNull(this.getContext());
      this.updateFontSizeLabel(settings.getWidgetFontSize(labelContext));
      // Listeners are attached only after the initial position is set, so setProgressValue above
      // has no listener to call and cannot store the setting again.
      this.setupFontSizeSeekBar();
      this.setupColorClickListeners();
   }
}
