/*
 * Lists every zman that can have a reminder, with its current offset, one row per entry of
 * ReminderAlarms.zmanimLabels in that order. ◀ ▶ and OK save the next offset from
 * ReminderAlarms.step and rebuild the rows. Because rows and labels share one order, selectedIndex
 * maps directly to a row id.
 */
package com.android.cts.zmanim;

import app.geo.PagedActivity;
import app.geo.ReminderAlarms;
import app.geo.RowHighlighter;
import app.geo.Settings;

import android.os.Bundle;
import android.widget.FrameLayout;

import tuple.LabelPair;

/** Minutes before each zman that can have a reminder; ◀ ▶ and OK step them, 0 is off. */
public final class RemindersActivity extends PagedActivity {

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        getHeader().setText("Reminders");
        getSoftRight().setText("Back");
        getTop().addView(createText("Hidden zmanim still get reminders.", 12F, -11184811, false));
        // The rows are built after the header and note so the list starts filled.
        refresh();
    }

    public final void refresh() {
        // The old rows are cleared first; otherwise each rebuild would append a second copy of the
        // list.
        clearItems();
        for (LabelPair label : ReminderAlarms.zmanimLabels) {
            int mins = Settings.getIntSetting(this, (String) label.first);
            // The left text shows the minutes ("Off" for 0) and the right shows the Hebrew name,
            // matching the two-view tag that mode 1 of RowHighlighter expects.
            FrameLayout r = createRow(mins == 0 ? "Off" : mins + " min before", (String) label.second,
                    -7714048, -15658735, true, 17F);
            addItem(r, true, new RowHighlighter(r, 1));
        }
        // Rebuilding keeps the cursor on the row that changed.
        selectItem(selectedIndex);
    }

    @Override
    public final boolean onSideKey(int delta) {
        // The selected index doubles as the label index because refresh adds exactly one row per
        // label, in list order.
        String rowId = (String) ReminderAlarms.zmanimLabels.get(selectedIndex).first;
        // Reads the stored minutes, steps them in either direction with wrap, and saves the result
        // under the same row id.
        Settings.saveIntSetting(this, rowId, ReminderAlarms.step(Settings.getIntSetting(this, rowId), delta));
        refresh();
        // Returning true marks the side key as handled.
        return true;
    }

    @Override
    public final void onItemSelected(int index) {
        // OK steps forward, like ▶.
        onSideKey(1);
    }

    @Override
    public final void onSelectionChanged(int index) {
        getInfo().setText("◀ ▶ or OK: minutes before (0 = off)");
    }
}
