package app.alarm.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher that reports only the whole new text, once each change is done.
 */
public abstract class TextChangeListener implements TextWatcher {

    /**
     * Called from afterTextChanged with the whole text as a String. The other two callbacks do
     * nothing.
     */
    public abstract void onTextChanged(String string);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChanged(s.toString());
    }

}
