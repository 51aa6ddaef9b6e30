/*
 * Callback that receives the Date a user has chosen.
 */
package app.alarm.listener;

import java.util.Date;

public interface DateListener {

    void onDateSet(Date date);

}
