/*
 * Settings screen for the theme colors and the dark-mode choice. Each of the four color previews
 * opens a color picker dialog that starts from the stored color and allows only custom picks. The
 * picker's dialog id (1 to 4) tells onColorSelected which AppearanceSettings setter stores the
 * result. Three round buttons store a ThemeMode instead. Both paths then call
 * ThemeColors.Companion.apply and recreateWithTheme on the host RevealActivity. applyBackground
 * repaints the previews, labels and mode buttons from the current settings. View lookups are
 * cached per view hierarchy, and the cache is cleared in onDestroyView.
 */
package pl.rentarex.alarmclock.settings.appearance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import at.markushi.ui.CircleButton;

import app.resource.ids.ViewIds;
import app.alarm.AppearanceSettings;
import app.alarm.ThemeColors;
import app.weekday.ThemeMode;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.util.HashMap;

import pl.rentarex.alarmclock.R;
import pl.rentarex.alarmclock.activity.RevealActivity;
import pl.rentarex.alarmclock.fragment.ThemedFragment;

public final class ColorSettingsFragment extends ThemedFragment implements ColorPickerDialogListener {
	/**
	 * A raw map from view id to view. It is valid only for the current view hierarchy, which is
	 * why resetViews clears it.
	 */
	private HashMap viewCache;

	private void showAccentColorPicker() {
		ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
		// Id 2 routes the picked color to setAccentColor in onColorSelected.
		builder.setDialogId(2);
		AppearanceSettings settings = new AppearanceSettings();
		Context context = this.getContext();
		if (context == null) {
			// getContext is null while the fragment is detached. The explicit throw makes that
			// case fail here, before any dialog is built.
			throw new NullPointerException();
		}
		builder.setColor(settings.getAccentColor(context));
		// The accent picker is seeded from the same light palette array as the primary picker.
		int[] presets = this.getResources().getIntArray(R.array.theme_colors);
		builder.setPresets(presets);
		builder.setAllowPresets(false);
		builder.setAllowCustom(true);
		builder.setShowAlphaSlider(false);
		builder.setShowColorShades(false);
		DialogFragment dialog = builder.create();
		FragmentManager fragmentManager;
		FragmentActivity activity = this.getActivity();
		if (activity != (FragmentActivity) null) {
			fragmentManager = activity.getSupportFragmentManager();
		} else {
			fragmentManager = (FragmentManager) null;
		}

		if (fragmentManager == null) {
			throw new NullPointerException();
		}
		// All four pickers use the same tag, so they are told apart only by dialog id.
		dialog.show(fragmentManager, "tag");
	}

	private void selectAutoDarkMode() {
		RevealActivity activity = (RevealActivity)this.getActivity();
		// A detached fragment has no activity, and the click then does nothing. The cast throws
		// ClassCastException if the host is not a RevealActivity.
		if (activity != (RevealActivity) null) {
			(new AppearanceSettings()).setThemeMode(activity, ThemeMode.AUTO);
			ThemeColors.Companion.apply(activity);
			activity.recreateWithTheme();
		}
	}

	private void showDarkAccentColorPicker() {
		ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
		// Id 4 routes to setDarkAccentColor.
		builder.setDialogId(4);
		AppearanceSettings settings = new AppearanceSettings();
		Context context = this.getContext();
		if (context == null) {
			throw new NullPointerException();
		}
		builder.setColor(settings.getDarkAccentColor(context));
		int[] presets = this.getResources().getIntArray(R.array.theme_colors);
		builder.setPresets(presets);
		builder.setAllowPresets(false);
		builder.setAllowCustom(true);
		builder.setShowAlphaSlider(false);
		builder.setShowColorShades(false);
		DialogFragment dialog = builder.create();
		FragmentManager fragmentManager;
		FragmentActivity activity = this.getActivity();
		if (activity != (FragmentActivity) null) {
			fragmentManager = activity.getSupportFragmentManager();
		} else {
			fragmentManager = (FragmentManager) null;
		}

		if (fragmentManager == null) {
			throw new NullPointerException();
		}
		dialog.show(fragmentManager, "tag");
	}

	private void showDarkPrimaryColorPicker() {
		ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
		// Id 3 routes to setDarkPrimaryColor. This is the only picker seeded from the dark palette
		// array rather than the light one.
		builder.setDialogId(3);
		AppearanceSettings settings = new AppearanceSettings();
		Context context = this.getContext();
		if (context == null) {
			throw new NullPointerException();
		}
		builder.setColor(settings.getDarkPrimaryColor(context));
		int[] presets = this.getResources().getIntArray(R.array.dark_theme_colors);
		builder.setPresets(presets);
		builder.setAllowPresets(false);
		builder.setAllowCustom(true);
		builder.setShowAlphaSlider(false);
		builder.setShowColorShades(false);
		DialogFragment dialog = builder.create();
		FragmentManager fragmentManager;
		FragmentActivity activity = this.getActivity();
		if (activity != (FragmentActivity) null) {
			fragmentManager = activity.getSupportFragmentManager();
		} else {
			fragmentManager = (FragmentManager) null;
		}

		if (fragmentManager == null) {
			throw new NullPointerException();
		}
		dialog.show(fragmentManager, "tag");
	}

	private void disableDarkMode() {
		RevealActivity activity = (RevealActivity)this.getActivity();
		if (activity != (RevealActivity) null) {
			(new AppearanceSettings()).setThemeMode(activity, ThemeMode.DISABLED);
			ThemeColors.Companion.apply(activity);
			activity.recreateWithTheme();
		}
	}

	private void enableDarkMode() {
		RevealActivity activity = (RevealActivity)this.getActivity();
		if (activity != (RevealActivity) null) {
			(new AppearanceSettings()).setThemeMode(activity, ThemeMode.ENABLED);
			ThemeColors.Companion.apply(activity);
			activity.recreateWithTheme();
		}
	}

	private void showPrimaryColorPicker() {
		ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
		// Id 1 routes to setPrimaryColor.
		builder.setDialogId(1);
		AppearanceSettings settings = new AppearanceSettings();
		Context context = this.getContext();
		if (context == null) {
			throw new NullPointerException();
		}
		builder.setColor(settings.getPrimaryColor(context));
		int[] presets = this.getResources().getIntArray(R.array.theme_colors);
		builder.setPresets(presets);
		builder.setAllowPresets(false);
		builder.setAllowCustom(true);
		builder.setShowAlphaSlider(false);
		builder.setShowColorShades(false);
		DialogFragment dialog = builder.create();
		FragmentManager fragmentManager;
		FragmentActivity activity = this.getActivity();
		if (activity != (FragmentActivity) null) {
			fragmentManager = activity.getSupportFragmentManager();
		} else {
			fragmentManager = (FragmentManager) null;
		}

		if (fragmentManager == null) {
			throw new NullPointerException();
		}
		dialog.show(fragmentManager, "tag");
	}

	private void setupColorClickListeners() {
		// The four previews are plain Views and only need a click listener. The mode controls are
		// cast to CircleButton. This is called from onViewCreated, because findViewCached returns
		// null before getView is set.
		this.findViewCached(ViewIds.settings_primary_color).setOnClickListener((view) -> {
			this.showPrimaryColorPicker();
		});
		this.findViewCached(ViewIds.settings_accent_color).setOnClickListener((view) -> {
			this.showAccentColorPicker();
		});
		this.findViewCached(ViewIds.settings_dark_primary_color).setOnClickListener((view) -> {
			this.showDarkPrimaryColorPicker();
		});
		this.findViewCached(ViewIds.settings_dark_accent_color).setOnClickListener((view) -> {
			this.showDarkAccentColorPicker();
		});
		((CircleButton) this.findViewCached(ViewIds.settings_auto_dark_mode)).setOnClickListener(
				(view) -> {
					this.selectAutoDarkMode();
				});
		((CircleButton) this.findViewCached(ViewIds.settings_enable_dark_mode)).setOnClickListener(
				(view) -> {
					this.enableDarkMode();
				});
		((CircleButton) this.findViewCached(ViewIds.settings_disable_dark_mode)).setOnClickListener(
				(view) -> {
					this.disableDarkMode();
				});
	}

	private void updateColorPreviews() {
		// Each preview's background is set to the stored color. If the fragment is detached,
		// getContext is null and a NullPointerException is thrown.
		View preview = this.findViewCached(ViewIds.settings_primary_color);
		AppearanceSettings settings = new AppearanceSettings();
		Context context = this.getContext();
		if (context == null) {
			throw new NullPointerException();
		}
		preview.setBackgroundColor(settings.getPrimaryColor(context));
		preview = this.findViewCached(ViewIds.settings_accent_color);
		settings = new AppearanceSettings();
		context = this.getContext();
		if (context == null) {
			throw new NullPointerException();
		}
		preview.setBackgroundColor(settings.getAccentColor(context));
		preview = this.findViewCached(ViewIds.settings_dark_accent_color);
		settings = new AppearanceSettings();
		context = this.getContext();
		if (context == null) {
			throw new NullPointerException();
		}
		preview.setBackgroundColor(settings.getDarkAccentColor(context));
		preview = this.findViewCached(ViewIds.settings_dark_primary_color);
		settings = new AppearanceSettings();
		context = this.getContext();
		if (context == null) {
			throw new NullPointerException();
		}
		preview.setBackgroundColor(settings.getDarkPrimaryColor(context));
	}

	private void updateThemeModeButtons() {
		((CircleButton) this.findViewCached(ViewIds.settings_auto_dark_mode)).setColor(
				this.getAccentColor());
		((CircleButton) this.findViewCached(ViewIds.settings_enable_dark_mode)).setColor(
				this.getAccentColor());
		((CircleButton) this.findViewCached(ViewIds.settings_disable_dark_mode)).setColor(
				this.getAccentColor());
		AppearanceSettings settings = new AppearanceSettings();
		Context context = this.getContext();
		if (context == null) {
			throw new NullPointerException();
		}
		// Example: with AUTO stored, the auto button gets the selected color, the other two keep
		// the accent color, and the description shows the auto text. A mode outside the three
		// cases leaves every button in the accent color.
		ThemeMode themeMode = settings.getThemeMode(context);

		// Highlights the button of the current mode and shows its description
		switch (themeMode) {
			case AUTO:
				((CircleButton) this.findViewCached(ViewIds.settings_auto_dark_mode)).setColor(
						this.getSelectedColor());
				((TextView) this.findViewCached(ViewIds.settings_dark_mode_description)).setText(
						R.string.dark_mode_auto_desc);
				break;
			case DISABLED:
				((CircleButton) this.findViewCached(ViewIds.settings_disable_dark_mode)).setColor(
						this.getSelectedColor());
				((TextView) this.findViewCached(ViewIds.settings_dark_mode_description)).setText(
						R.string.dark_mode_disabled_desc);
				break;
			case ENABLED:
				((CircleButton) this.findViewCached(ViewIds.settings_enable_dark_mode)).setColor(
						this.getSelectedColor());
				((TextView) this.findViewCached(ViewIds.settings_dark_mode_description)).setText(
						R.string.dark_mode_enabled_desc);
		}

	}

	@Override
	public void resetViews() {
		// After clearing, the next findViewCached call looks each id up again in whatever view now
		// exists.
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}

	}

	@Override
	protected void applyBackground() {
		super.applyBackground();
		// The previews are repainted first. The four labels then take the text color, the mode
		// description takes the secondary text color, and the mode buttons are recolored last.
		this.updateColorPreviews();
		((TextView) this.findViewCached(ViewIds.primary_color_text)).setTextColor(
				this.getTextColor());
		((TextView) this.findViewCached(ViewIds.accent_color_text)).setTextColor(
				this.getTextColor());
		((TextView) this.findViewCached(ViewIds.dark_primary_color_text)).setTextColor(this.getTextColor());
		((TextView) this.findViewCached(ViewIds.dark_accent_color_text)).setTextColor(this.getTextColor());
		((TextView) this.findViewCached(ViewIds.settings_dark_mode_description)).setTextColor(this.getSecondaryTextColor());
		this.updateThemeModeButtons();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The fragment's own layout is inflated with attachToRoot false, because the fragment
		// manager adds the returned view to the container.
		return inflater.inflate(R.layout.fragment_settings_colors, container, false);
	}

	@Override
	public void onDialogDismissed(int dialogId) {
	}

	// Dialog ids: 1 primary, 2 accent, 3 dark primary, 4 dark accent
	@Override
	public void onColorSelected(int dialogId, int color) {
		RevealActivity activity;
		switch (dialogId) {
			// Each case needs a host activity. When the fragment is detached, the chosen color is
			// dropped and nothing is saved.
			case 1:
				activity = (RevealActivity)this.getActivity();
				if (activity == (RevealActivity) null) {
					return;
				}

				(new AppearanceSettings()).setPrimaryColor(activity, color);
				break;
			case 2:
				activity = (RevealActivity)this.getActivity();
				if (activity == (RevealActivity) null) {
					return;
				}

				(new AppearanceSettings()).setAccentColor(activity, color);
				break;
			case 3:
				activity = (RevealActivity)this.getActivity();
				if (activity == (RevealActivity) null) {
					return;
				}

				(new AppearanceSettings()).setDarkPrimaryColor(activity, color);
				break;
			case 4:
				activity = (RevealActivity)this.getActivity();
				if (activity == (RevealActivity) null) {
					return;
				}

				(new AppearanceSettings()).setDarkAccentColor(activity, color);
				break;
			default:
				// An unknown id returns before the theme is applied or the activity is recreated.
				return;
		}

		// This is reached only after a color was saved, so activity is non-null. For example,
		// dialog id 3 stores the color through setDarkPrimaryColor, and then the theme is applied
		// and the activity rebuilt.
		ThemeColors.Companion.apply(activity);
		activity.recreateWithTheme();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Listeners are wired only once the view exists, since findViewCached looks ids up through
		// getView.
		this.setupColorClickListeners();
	}

	// Looks a view up once and keeps it by id; null while the fragment has no view
	public View findViewCached(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(id);
		if (view == null) {
			View root = this.getView();
			if (root == (View) null) {
				// Nothing is cached in this case, so a later call made after the view exists looks
				// the id up again.
				return null;
			}

			view = root.findViewById(id);
			// The found view is stored, or null for an id missing from the layout. A stored null
			// is retried on the next call, just like a miss.
			this.viewCache.put(id, view);
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the cache here keeps a recreated view from being handed views that belong to
		// the destroyed one.
		this.resetViews();
	}
}
