// Stand-in for Toasty (es.dmoral.toasty), which the registry does not serve: the plain and the
// error toast that the app shows.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {

    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * withIcon prefixes the message with a warning sign, the one mark an error toast carries here.
     */
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, withIcon ? "\u26A0 " + message : message, duration);
    }
}
