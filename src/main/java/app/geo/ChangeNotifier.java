/*
 * Reschedules the reminder alarm whenever the place or settings change, since every reminder time
 * depends on both.
 */
package app.geo;

import android.content.Context;

/** Told after every saved change of place or settings. */
public abstract class ChangeNotifier {
    /** The reminders depend on the place and the settings, so they are scheduled anew. */
    public static final void notifyChanged(Context c) {
        ReminderAlarms.scheduleNext(c);
    }
}
