/*
 * Runs one of three jobs chosen by mode, reading the shared GeoDatabase singleton. Mode 0 loads
 * the database from a SearchActivity's application context and then queues a new mode-1 instance
 * on the UI thread. Mode 1 only refreshes that activity's results. Any other mode loads the
 * database from a MainActivity context with no follow-up. Each case casts the activity to the
 * subclass it expects.
 */
package app.geo;

import android.content.Context;

import com.android.cts.zmanim.MainActivity;
import com.android.cts.zmanim.SearchActivity;

// Loads the geo database; mode 0 then refreshes the search results on the UI thread (mode 1).
public final class ActionRunnable implements Runnable {
	public final int mode;
	public final PagedActivity activity;

	public ActionRunnable(PagedActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		GeoDatabase geoDatabase = GeoDatabase.INSTANCE;
		PagedActivity pagedActivity = this.activity;
        switch (this.mode) {
            case 0:
                {
                    // Any exception from the cast or the load is swallowed, so the mode-1 refresh
                    // is still queued after a failed load.
                    try {
                        Context applicationContext = ((SearchActivity) pagedActivity).getApplicationContext();
                        geoDatabase.load(applicationContext);
                    } catch (Exception e) {
                    }
                    ((SearchActivity) pagedActivity).runOnUiThread(new ActionRunnable(pagedActivity, 1));
                    break;
                }
            case 1:
                {
                    ((SearchActivity) pagedActivity).refreshResults();
                    break;
                }
            default:
                // The cast sits inside the try, so a ClassCastException here is swallowed along
                // with any load failure.
                try {
                    Context applicationContext = ((MainActivity) pagedActivity).getApplicationContext();
                    geoDatabase.load(applicationContext);
                } catch (Exception e) {
                }
                break;
        }
    }
}
