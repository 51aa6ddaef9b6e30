// Stand-in for the ringtone picker library (lib.ringtone.picker), which the registry does not
// serve: a dialog listing the system tones of the asked type through RingtoneManager, with the
// default tone and silence first, that hands the pick to the activity listening for it.
package lib.ringtone.picker;

import android.app.Dialog;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters store each choice in the argument Bundle, which onCreateDialog reads to fill parallel
 * title and URI lists, so a tapped row's index picks both; a tap casts the host activity to
 * RingtonePickerListener, and the dialog stays uncancelable and divider-free unless asked.
 */
public class RingtonePicker extends DialogFragment {

    public RingtonePicker() {
        setArguments(new Bundle());
        setCancelable(false);
    }

    public void setTitle(String title) {
        getArguments().putString("title", title);
    }

    public void setRingtoneType(int type) {
        getArguments().putInt("type", type);
    }

    public void setShowDefault() {
        getArguments().putBoolean("default", true);
    }

    public void setShowSilent() {
        getArguments().putBoolean("silent", true);
    }

    /** Lists tones kept on the device's internal storage as well as the external ones. */
    public void setShowDrmOption() {
        getArguments().putBoolean("drm", true);
    }

    public void setCancelable() {
        setCancelable(true);
    }

    public void setShowDividers() {
        getArguments().putBoolean("dividers", true);
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "ringtone_picker");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int type = args.getInt("type", RingtoneManager.TYPE_ALL);
        final List<String> titles = new ArrayList<>();
        final List<Uri> uris = new ArrayList<>();
        if (args.getBoolean("default")) {
            titles.add("Default");
            uris.add(RingtoneManager.getDefaultUri(type));
        }
        if (args.getBoolean("silent")) {
            titles.add("Silent");
            uris.add(Uri.EMPTY);
        }
        RingtoneManager manager = new RingtoneManager(requireActivity());
        manager.setType(type);
        manager.setIncludeDrm(args.getBoolean("drm"));
        Cursor cursor = manager.getCursor();
        while (cursor != null && cursor.moveToNext()) {
            titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
            uris.add(manager.getRingtoneUri(cursor.getPosition()));
        }
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("title"))
                .setItems(titles.toArray(new CharSequence[0]), (d, which) ->
                        ((RingtonePickerListener) requireActivity()).onRingtonePicked(uris.get(which), titles.get(which)))
                .create();
        if (!args.getBoolean("dividers")) {
            ListView list = dialog.getListView();
            if (list != null) {
                list.setDivider(null);
            }
        }
        return dialog;
    }
}
