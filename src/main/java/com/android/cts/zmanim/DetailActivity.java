/*
 * Shows one zman on one date and lets the user pick which opinion its shitah uses and how early
 * its reminder fires. onCreate reads the row id and date from the launching intent, and refresh
 * rebuilds the whole screen from the saved place and settings. Each change is saved first and then
 * shown by calling refresh again. For each opinion a separate calendar is computed with only that
 * one setting swapped, so every row shows the time this zman would have under it. The first
 * choices.size() selection positions are the opinions, and reminderIndex marks the row after them.
 */
package com.android.cts.zmanim;

import app.geo.CalendarEvent;
import app.geo.PagedActivity;
import app.geo.Place;
import app.geo.ReminderAlarms;
import app.geo.RowHighlighter;
import app.geo.Settings;
import app.geo.TimeFormatter;
import app.geo.Translator;
import app.geo.ZmanimCalendar;
import app.geo.ZmanimPresets;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import tuple.LabelPair;

import util.EmptyLists;
import util.Iterables;
import util.ListBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import runtime.Kotlin;

public final class DetailActivity extends PagedActivity {

    public int reminderIndex = -1;           // -1 means no reminder row to show here

    @Override
    public final boolean onSideKey(int delta) {

        // Step the reminder to the previous or next choice
        if (selectedIndex == reminderIndex && reminderIndex >= 0) {
            // The reminder offset is saved under the row id itself, the same key MainActivity
            // reads for its reminder hint; a stored value not found in minuteOffsets leaves pos at
            // 0, so stepping starts from the first offset.
            int current = Settings.getIntSetting(this, getRowId());
            int pos = 0;
            for (int i = 0; i < ReminderAlarms.minuteOffsets.length; i++) {
                if (current == ReminderAlarms.minuteOffsets[i]) {
                    pos = i;
                    break;
                }
            }
            // Adding the array length before the modulo keeps the result non-negative when
            // stepping back, since Java's % keeps the sign: with, say, 5 offsets, pos 0 and delta
            // -1 give (0 - 1 + 5) % 5 = 4, the last offset, while pos 4 and delta 1 wrap to 0.
            int next = (pos + delta + ReminderAlarms.minuteOffsets.length) % ReminderAlarms.minuteOffsets.length;
            int newValue = ReminderAlarms.minuteOffsets[next];
            // The save must come before refresh, because refresh reads the value back from
            // Settings to label the reminder row.
            Settings.saveIntSetting(this, getRowId(), newValue);
            refresh(); return true;
        }
        return false;
    }

    public String rowId;
    public int year, month, day;
    public String shitah;                    // the shitah for this zman, if it has one

    /**
     * Pairs of opinion key and this zman's timestamp under that opinion, possibly null, in the
     * order of the preset's entries; a list position is also the selection position of that
     * opinion's row.
     */
    public List choices = EmptyLists.EMPTY;
    /**
     * While true, the next refresh that lists opinions puts the cursor on the opinion in use;
     * after that, refreshes keep the cursor at the user's position.
     */
    public boolean firstRun = true;

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Missing extras fall back to fixed defaults, so rowId is never left null and getRowId
        // does not fail once onCreate has run.
        String r = getIntent().getStringExtra("row"); rowId = r != null ? r : "alos";
        year = getIntent().getIntExtra("y", 2026);
        month = getIntent().getIntExtra("m", 1);
        day = getIntent().getIntExtra("d", 1);

        getSoftLeft().setText("Choose");
        getSoftRight().setText("Back");

        // refresh fills the header, the date line and the rows, and runs again after every saved
        // change.
        refresh();
    }

    @Override
    public final void onMenuKey() {
        // The menu key acts as OK on the current row, and does nothing when no row is selectable.
        if (selectableIndices.size() > 0) onItemSelected(selectedIndex);
    }

    /**
     * Returns rowId, or throws an uninitialized-property error if onCreate has not set it.
     */
    public final String getRowId() {
        String r = rowId;
        if (r != null) {
            return r;
        } else {
            Kotlin.throwUninitializedPropertyAccessException("rowId");
            throw null;
        }
    }

    public final void refresh() {
        Place place = Settings.getPlace(this);
        LinkedHashMap allSettings = Settings.getAllSettings(this);
        // A new calendar and formatter are built on every refresh, so an opinion or reminder just
        // saved is used at once.
        ZmanimCalendar engine = new ZmanimCalendar(place, allSettings);
        TimeFormatter fmt = new TimeFormatter((TimeZone) engine.timeZone, allSettings);

        String rid = getRowId();
        // The zman is looked up by row id among this date's results; when it is null the header
        // shows the raw id and no opinion rows are built.
        CalendarEvent ct = engine.zmanimFor(year, month, day).findItem(rid);

        getHeader().setText(ct != null && ct.hebrewName != null ? ct.hebrewName : getRowId());
        getTop().removeAllViews();

        Object[] dateArgs = new Object[]{month, day, year, place.label()};
        // The line reads month/day/year, then a dot and the place label.
        String datePlace = String.format("%d/%d/%d · %s", Arrays.copyOf(dateArgs, 4));
        getTop().addView(createText(datePlace, 13F, -11184811, false));

        // The zman's note names its shitah; null means there is nothing to choose, so the list
        // stays empty.
        shitah = ct != null ? ct.note : null;
        clearItems();
        if (shitah != null) {
            // A zman with a shitah: show the choices, each with the time it gives
            // on this day.
            String setting = shitah;
            // shitahPreset supplies the labels and the default value below, while preset2, from
            // the same lookup, supplies the entries that are iterated.
            Translator shitahPreset = ZmanimPresets.findSetting(setting);

            addHeader("Shitah — OK to choose");

            int year2 = year;
            int month2 = month;
            int day2 = day;
            String rid2 = getRowId();
            Translator preset2 = ZmanimPresets.findSetting(setting);
            Iterable entries = preset2.entries;
            Collection mapped = (Collection) (new ArrayList(Iterables.collectionSizeOrDefault(entries)));

            for (Object entry : entries) {
                LabelPair pair = (LabelPair) entry;
                String key = (String) pair.first;

                // Build a calendar with this choice for this one shitah, and
                // see what this zman then comes out as.
                HashMap s = new HashMap((Map) engine.settings);
                s.put(setting, key);
                ZmanimCalendar alt = new ZmanimCalendar((Place) engine.source, s);
                CalendarEvent aCt = alt.zmanimFor(year2, month2, day2).findItem(rid2);
                // When the other calendar has no such zman on that date the time stays null, and
                // the null is passed to the formatter.
                Long altTime = aCt != null ? aCt.timestamp : null;
                LabelPair choice = new LabelPair(key, altTime);
                mapped.add(choice);
            }

            choices = (List) mapped;

            // Which one you are using right now
            int selected = 0;
            int index = 0;

            for (Iterator it = choices.iterator(); it.hasNext(); ) {
                Object next = it.next();
                // position only goes negative if the counter wraps past the int maximum, which the
                // overflow call reports.
                int position = index;
                index = position + 1;
                if (position < 0) {
                    ListBuilder.throwIndexOverflow();
                }

                LabelPair item = (LabelPair) next;
                String key = (String) item.first;
                Long tt = (Long) item.second;
                String current = (String) allSettings.get(setting);
                // With nothing saved, the default value counts as the key in use.
                // MainActivity.onSelectionChanged uses the same fallback.
                if (current == null) current = shitahPreset.defaultValue;

                boolean isCurrent = Kotlin.areEqual(current, key);
                // selected stays 0 when no key matches the saved or default value.
                if (isCurrent) selected = position;

                // ct cannot be null here: shitah was read from ct.note, and this block runs only
                // when shitah is non-null.
                Kotlin.checkNotNull(ct);
                // Every time is formatted with ct.day, the day of the zman as currently computed,
                // not a day taken from the other calendar.
                CharSequence timeStyled = fmt.formatTimeStyled(tt, ct.day);
                String opinion = shitahPreset.translate(key);
                String mark = isCurrent ? "✓ " : "";

                FrameLayout r = createRow(timeStyled,
                        mark + opinion,
                    -15658735,
                    isCurrent ? -7714048 : -15658735,
                    false, 16F);

                addItem(r, true, new RowHighlighter(r, 1));
            }

            // Reset on each refresh and set again below only if the reminder row is added.
            reminderIndex = -1;

            // The reminder for THIS zman, right under it.
            // Only for the zmanim that can have a reminder.
            Iterable labels = (Iterable) ReminderAlarms.zmanimLabels;
            boolean hasReminder;
            // A reminder row is offered only when the row id appears as the first element of a
            // pair in ReminderAlarms.zmanimLabels; an empty collection skips the scan.
            if (labels instanceof Collection && ((Collection) labels).isEmpty()) {
                hasReminder = false;
            } else {
                hasReminder = false;
                Iterator labelIterator = labels.iterator();

                while (labelIterator.hasNext()) {
                    Object label = labelIterator.next();
                    if (Kotlin.areEqual(((LabelPair) label).first, getRowId())) {
                        hasReminder = true;
                        break;
                    }
                }
            }

            if (hasReminder) {

                addHeader("Reminder — ◀ ▶ to change");
                int mins = Settings.getIntSetting(this, getRowId());
                // An offset of 0 is shown as Off; any other value is shown as that many minutes
                // before.
                String v = mins == 0 ? "Off" : mins + " min before";
                FrameLayout rr = createRow(v, "תזכורת", -7714048, -15658735, true, 17F);
                addItem(rr, true, new RowHighlighter(rr, 1));
                // The reminder row comes right after the opinion rows, so with 3 opinions its
                // selection position is 3.
                reminderIndex = choices.size();
            }

            // On the first build the cursor lands on the opinion in use; afterwards it stays where
            // the user had it, such as on the reminder row after its value is stepped.
            selectItem(firstRun ? selected : selectedIndex);
            firstRun = false;
        }
    }

    @Override
    public final void onItemSelected(int index) {
        // Checked before the shitah branch, so the reminder row is never used as an index into
        // choices.
        if (index == reminderIndex) {
            // OK on the reminder row steps it like ▶.
            onSideKey(1);
            return;
        }

        String s = shitah;
        if (s == null) {
            return;
        } else {

            // Positions outside the opinion list are ignored.
            if (index < 0 || index >= choices.size()) {
                return;
            } else {

                // Save the chosen opinion for this shitah.
                Settings.saveSetting(this, s, (String) ((LabelPair) choices.get(index)).first);

                // Settings stores the opinion key, while the toast shows that key's translated
                // label.
                Toast.makeText(this,
                    "Saved: " + ZmanimPresets.findSetting(s)
                        .translate((String) ((LabelPair) choices.get(index)).first),
                    Toast.LENGTH_SHORT).show();
                // refresh moves the check mark to the new choice and keeps the cursor in place,
                // because firstRun is already false.
                refresh();
            }
        }
    }

    @Override
    public final void onSelectionChanged(int index) {
        String helpText;
        if (index == reminderIndex) {
            helpText = "◀ ▶ or OK: minutes before (0 = off)";
        } else {
            helpText = "OK: use this opinion · Back: done";
        }

        getInfo().setText(helpText);
    }
}
