/*
 * Hosts the settings screen: the layout reveals from the top, the toolbar offers an up arrow, and
 * two cards open the color or widget settings as a fragment in a container. Each fragment is added
 * under the tag settings_fragment, which back navigation uses to remove it and color-picker
 * results use to reach it. Back with no fragment shown returns to MainActivity, and leaving the
 * screen reschedules the next alarm and refreshes the widgets.
 */
package pl.rentarex.alarmclock.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import at.markushi.ui.CircleButton

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener

import app.resource.ids.ViewIds
import app.alarm.AlarmScheduler

import pl.rentarex.alarmclock.R
import pl.rentarex.alarmclock.activity.MainActivity
import pl.rentarex.alarmclock.activity.RevealActivity
import pl.rentarex.alarmclock.settings.appearance.ColorSettingsFragment
import pl.rentarex.alarmclock.settings.widget.WidgetSettingsFragment
import pl.rentarex.alarmclock.widget.BaseWidgetProvider

class SettingsActivity : RevealActivity(), ColorPickerDialogListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)
        // The scroll container is the view the reveal animation from the top acts on.
        setRevealView(
            findViewById<ScrollView>(ViewIds.settings_main_container),
            RevealActivity.RevealDirection.FROM_TOP
        )

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        // Enables the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupClickListeners()
    }

    override fun onStop() {
        super.onStop()
        // Leaving settings may change what alarms and widgets show, so the next alarm is
        // rescheduled and the widgets updated.
        AlarmScheduler().rescheduleNextAlarm(this)
        BaseWidgetProvider.updater.updateAllWidgets(this)
    }

    override fun applyBackground() {
        super.applyBackground()

        // The cards take the text color as their fill, while their labels and chevrons take the
        // background color, so the cards show inverted against the page.
        findViewById<CardView>(ViewIds.settings_colors_button).setCardBackgroundColor(textColor)
        findViewById<CardView>(ViewIds.settings_widgets_button).setCardBackgroundColor(textColor)
        findViewById<TextView>(ViewIds.settings_colors_text).setTextColor(backgroundColor)
        findViewById<ImageView>(ViewIds.settings_colors_chevron).setColorFilter(backgroundColor)
        findViewById<TextView>(ViewIds.settings_widgets_text).setTextColor(backgroundColor)
        findViewById<ImageView>(ViewIds.settings_widgets_chevron).setColorFilter(backgroundColor)
        findViewById<AppCompatTextView>(ViewIds.settings_more_customization_text).setTextColor(dividerColor)
        findViewById<CircleButton>(ViewIds.settings_email_button).setColor(iconColor)
    }

    /**
     * Color picker results arrive at the activity and are handed to whichever fragment currently
     * carries the settings tag; they are dropped when no fragment does.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        val currentFragment = supportFragmentManager.findFragmentByTag("settings_fragment")

        if (currentFragment != null) {
            (currentFragment as ColorPickerDialogListener).onColorSelected(dialogId, color)
        }
    }

    override fun onDialogDismissed(dialogId: Int) {}

    /**
     * Any fragment in the manager counts as an open subpage, but only the tagged one is removed,
     * and the toolbar title goes back to the settings title. With no fragments, MainActivity is
     * started and this activity is finished rather than simply popped.
     */
    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments

        if (fragments.isNotEmpty()) {
            removeSettingsFragment()
            val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
            toolbar.title = getString(R.string.title_activity_settings)
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar up arrow runs the same back logic as the system back button.
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupClickListeners() {
        findViewById<CardView>(ViewIds.settings_colors_button).setOnClickListener {
            showColorSettings()
        }

        findViewById<CardView>(ViewIds.settings_widgets_button).setOnClickListener {
            showWidgetsSettings()
        }

        findViewById<CircleButton>(ViewIds.settings_email_button).setOnClickListener {
            sendFeedbackEmail()
        }
    }

    private fun showColorSettings() {
        showFragment(ColorSettingsFragment())

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.title = getString(R.string.colors)
    }

    private fun showWidgetsSettings() {
        showFragment(WidgetSettingsFragment())

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.title = getString(R.string.widgets)
    }

    /**
     * Every fragment uses the tag settings_fragment so removeSettingsFragment and onColorSelected can
     * find the current one.
     */
    private fun showFragment(fragment : Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.settings_in , R.anim.settings_out)
        // Add keeps whatever is already in the container, and on removal the same animation pair
        // plays settings_out as the exit.
        transaction.add(R.id.settings_fragment_container, fragment, "settings_fragment")
        transaction.commit()
    }

    private fun removeSettingsFragment() {
        val currentFragment = supportFragmentManager.findFragmentByTag("settings_fragment")

        if (currentFragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.settings_in, R.anim.settings_out)
            transaction.remove(currentFragment)
            transaction.commit()
        }
    }

    private fun sendFeedbackEmail() {
        // ACTION_SEND with the message/rfc822 type offers the apps that accept that type, and the
        // recipient goes in EXTRA_EMAIL as an array.
        val intent = Intent(Intent.ACTION_SEND, Uri.fromParts("mailto", "contact@support.example", null))
        intent.type = "message/rfc822"

        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@support.example"))

        // A chooser with a null title is shown on every tap instead of a default app being used.
        startActivity(Intent.createChooser(intent, null))
    }
}
