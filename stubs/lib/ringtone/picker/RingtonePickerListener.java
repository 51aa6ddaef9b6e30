// Stand-in for the ringtone picker library (lib.ringtone.picker), which the registry does not
// serve: what the activity that opened the picker is told when a tone is picked.
package lib.ringtone.picker;

import android.net.Uri;

public interface RingtonePickerListener {

    void onRingtonePicked(Uri uri, String title);
}
