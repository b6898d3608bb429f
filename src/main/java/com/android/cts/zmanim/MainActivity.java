/*
 * Shows the zmanim of one date for the saved place and routes keys to date moves and to the other
 * screens. The date lives in year, month (1-based) and dayOfMonth; shiftDate recomputes them and
 * redraws, while resetToToday only sets them and leaves the redraw to its caller or to onResume.
 * updateDisplay rebuilds the calculator from the current place and settings each time, keeps that
 * date's results in dayData, and redraws the date lines, the events line and one row per visible
 * zman. selectedRowId keeps the cursor on the same zman across redraws and is the row id handed to
 * DetailActivity.
 */
package com.android.cts.zmanim;

import app.geo.ActionRunnable;
import app.geo.CalendarEvent;
import app.geo.GeoDatabase;
import app.geo.PagedActivity;
import app.geo.Place;
import app.geo.ReminderAlarms;
import app.geo.RowHighlighter;
import app.geo.SettingRows;
import app.geo.Settings;
import app.geo.TimeFormatter;
import app.geo.TimeZoneResolver;
import app.geo.Translator;
import app.geo.ZmanimCalendar;
import app.geo.ZmanimPresets;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.CollectionUtils;
import util.EmptyLists;
import util.ListBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import runtime.Kotlin;

// The main screen: prev/next and today at the bottom
public final class MainActivity extends PagedActivity {
    public ZmanimCalendar engine;     // The calculator with your chosen options
    /**
     * Set by each updateDisplay; getDayData fails until the first one has run.
     */
    public ZmanimCalendar dayData;     // This day's results
    /**
     * The visible zmanim after hidden ones are filtered out; their positions match the selectable
     * rows, and onSelectionChanged and onItemSelected index it directly.
     */
    public List rows = EmptyLists.EMPTY;
    /**
     * month is 1-based, and year 0 means no date is set yet, which onCreate turns into today.
     */
    public int year, month, dayOfMonth;
    /**
     * Title of the zman last under the cursor; updateDisplay puts the cursor back on it.
     */
    public String selectedRowId;

    public TextView eventsView;
    public TextView dateLabel;
    public TextView dateRightLabel;

    public final void updateDisplay() {
        Place place = Settings.getPlace(this);
        LinkedHashMap sett = Settings.getAllSettings(this);

        // Built fresh on every call, so a changed place or setting is used on the next display.
        ZmanimCalendar engine = this.engine = new ZmanimCalendar(place, sett);
        TimeFormatter fmt = new TimeFormatter((TimeZone) engine.timeZone, sett);

        // Day data for this date
        ZmanimCalendar calc = this.engine;
        if (calc == null) {
            Kotlin.throwUninitializedPropertyAccessException("engine");
            throw null;
        }
        // The day's results reuse ZmanimCalendar with other types in its fields, as the casts
        // below show: geo holds the parasha name, settings the list of event names, source the
        // list of zmanim, and timeZone the text for the right-hand date label.
        ZmanimCalendar day = calc.zmanimFor(year, month, dayOfMonth);
        dayData = day;

        getHeader().setText(place.label());

        // Date labels
        Calendar gregCal = new GregorianCalendar(year, month - 1, dayOfMonth);
        DateFormat gregFormat = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.US);
        // The formatter uses the calendar's own default time zone, so it prints the same date the
        // calendar was built from, whatever the place's zone is.
        gregFormat.setTimeZone(gregCal.getTimeZone());
        String gregDate = gregFormat.format(gregCal.getTime());

        TextView dateL = dateLabel;
        if (dateL == null) {
            Kotlin.throwUninitializedPropertyAccessException("dateL");
            throw null;
        }

        Calendar home = Calendar.getInstance(TimeZoneResolver.timeZone(Settings.getPlace(this).timezone));
        // Today is taken in the place's time zone, not the phone's. MONTH is 0-based.
        boolean isToday = year == home.get(Calendar.YEAR) && month == home.get(Calendar.MONTH) + 1 && dayOfMonth == home.get(Calendar.DAY_OF_MONTH);

        // Today's date gets a Today prefix and a shorter format without the year.
        dateL.setText(isToday
                ? ("Today " + (new SimpleDateFormat("EEE MMM d", Locale.US)).format(gregCal.getTime()))
                : gregDate);

        TextView dateR = dateRightLabel;
        if (dateR != null) {
            dateR.setText((String) getDayData().timeZone);
        } else {
            Kotlin.throwUninitializedPropertyAccessException("dateR");
            throw null;
        }

        ArrayList<String> events = new ArrayList();

        // Parasha first, then the day's events
        String parashaName = (String) getDayData().geo;
        // An empty name adds nothing, so the parasha prefix never stands alone.
        if (parashaName.length() > 0) events.add("פרשת " + parashaName);
        events.addAll((List) getDayData().settings);

        TextView ev = eventsView;
        if (ev != null) {
            ev.setText(CollectionUtils.joinToString(events, " · ", null, 62));
        } else {
            Kotlin.throwUninitializedPropertyAccessException("events");
            return;
        }

        View eventsBox = eventsView;
        if (eventsBox == null) {
            Kotlin.throwUninitializedPropertyAccessException("events");
            return;
        }

        // Hide the line entirely if there is nothing to show
        eventsBox.setVisibility(events.isEmpty() ? View.GONE : View.VISIBLE);

        // The zmanim rows
        clearItems();

        List cats = SettingRows.categories;
        List allItems = (List) getDayData().source;
        Set hiddenList = Settings.getHiddenItems(this);

        // filterRows drops the zmanim listed in the hidden set, and the result becomes rows.
        rows = SettingRows.filterRows((ArrayList) allItems, hiddenList);

        // When no zman is left, a non-selectable hint that points to the menu is shown instead.
        if (rows.isEmpty()) {
            TextView empty = createText("No zmanim selected —\nMenu > Zmanim to show",
                14F, -11184811, false);
            empty.setPadding(dpToPx(6F), dpToPx(10F), dpToPx(6F), dpToPx(6F));
            addItem(empty, false, null);
        }

        // Draw one row per zman
        int index = 0;
        int keepSelection = 0;
        Iterator item = rows.iterator();

        while (item.hasNext()) {
            // Index for this row
            int position = index;
            index = position + 1;
            // position only goes negative if the counter wraps past the int maximum, which the
            // overflow call reports.
            if (position < 0) ListBuilder.throwIndexOverflow();

            CalendarEvent ct = (CalendarEvent) item.next();
            // Major zmanim get a different color, used for both the time and the name.
            int color = ct.major ? -15906911 : -15658735;

            FrameLayout row = createRow(
                fmt.formatTimeStyled(ct.timestamp, ct.day),
                ct.hebrewName,
                color,
                color,
                true,
                17f
            );
            addItem(row, true, new RowHighlighter(row, 1));

            // Keep the cursor on the zman that was selected before

            if (Kotlin.areEqual(ct.title, selectedRowId))
                keepSelection = position;
        }

        // keepSelection stays 0 when the remembered zman is not among the rows, for example when
        // it is hidden.
        selectItem(keepSelection);
    }

    public final void shiftDate(int field, int amount) {
        // Calendar.add handles rollover: one day past the end of a month moves to the 1st of the
        // next, and adding a month to day 31 clamps to the last day of a shorter month.
        GregorianCalendar c = new GregorianCalendar(year, month - 1, dayOfMonth);
        c.add(field, amount);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        updateDisplay();
    }

    public final void resetToToday() {
        // Does not redraw; callers follow with updateDisplay, either directly or through onResume.
        Calendar home = Calendar.getInstance(TimeZoneResolver.timeZone(Settings.getPlace(this).timezone));
        year = home.get(Calendar.YEAR);
        month = home.get(Calendar.MONTH) + 1;
        dayOfMonth = home.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);

        FrameLayout dateRow = new FrameLayout(this);
        // Left-to-right, so the date stays at the start and the Hebrew date at the end even when
        // Hebrew text is present.
        dateRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        dateLabel = createText("", 14F, -15658735, true);
        dateRightLabel = createEndText("", 15F, -15658735, true);

        // The labels were created just above, so these checks pass; they must exist before
        // onResume runs updateDisplay, which writes to them.
        TextView h = dateLabel;
        if (h != null) {
            dateRow.addView(h, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
            TextView tz = dateRightLabel;
            if (tz != null) {
                dateRow.addView(tz, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
                getTop().addView(dateRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Second line: parasha and the day's events
                TextView events = createEndText("", 14F, -15906911, false);
                events.setMaxLines(2);
                eventsView = events;

                ViewGroup topBar = getTop();
                TextView eventsV = eventsView;
                if (eventsV != null) {
                    topBar.addView(eventsV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    getSoftLeft().setText("Menu");
                    getSoftRight().setText("Shabbos");

                    // If the screen was recreated, keep the day being read

                    if (saved != null) {
                        // Restores the date that onSaveInstanceState stored under the same y, m
                        // and d keys.
                        year = saved.getInt("y");
                        month = saved.getInt("m");
                        dayOfMonth = saved.getInt("d");
                    }

                    // A year still at 0 means nothing was restored, so the screen opens on today.
                    if (year == 0) resetToToday();

                } else {
                    Kotlin.throwUninitializedPropertyAccessException("events");
                }
            } else {
                Kotlin.throwUninitializedPropertyAccessException("dateR");
            }
        } else {
            Kotlin.throwUninitializedPropertyAccessException("dateL");
        }
    }

    @Override
    public final void onNewIntent(Intent i) {
        Kotlin.checkNotNullParameter(i, "i");
        // With the CLEAR_TOP and SINGLE_TOP flags that MenuActivity uses, the running instance
        // receives the intent here, and the redraw comes from onResume, which runs afterwards.
        super.onNewIntent(i);
        // Asked to jump back to today.
        if (i.getBooleanExtra("today", false)) resetToToday();
    }

    @Override
    public final void onSaveInstanceState(Bundle o) {
        Kotlin.checkNotNullParameter(o, "o");
        super.onSaveInstanceState(o);
        // These are the keys onCreate reads back.
        o.putInt("y", year);
        o.putInt("m", month);
        o.putInt("d", dayOfMonth);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reschedule the reminders; the place or settings may have changed
        ReminderAlarms.scheduleNext(this);

        // If the place database isn't loaded yet, start a background task
        if (!GeoDatabase.loaded) {
            (new Thread(new ActionRunnable(this, 2))).start();
        }

        // updateDisplay runs last, after any date reset from onNewIntent, so the screen reflects
        // the current place, settings and date.
        updateDisplay();
    }

    @Override
    public final void onSelectionChanged(int index) {
        if (index < 0) {
            // No zmanim selected
            getInfo().setText("◀ ▶ day · Menu > Zmanim to show");
            return;
        }

        CalendarEvent ct = (CalendarEvent) CollectionUtils.getOrNull(rows, index);
        if (ct == null) return;

        // Remembered so the next updateDisplay keeps the cursor on this zman.
        selectedRowId = ct.title;

        String shitahId = ct.note;
        Translator shitahPreset = (shitahId != null) ? ZmanimPresets.findSetting(shitahId) : null;
        // The reminder offset is read under the zman's title, the same key DetailActivity steps.
        int reminderMin = Settings.getIntSetting(this, selectedRowId);

        String shitahText;
        if (shitahPreset != null) {
            // A shitah with nothing saved shows its default opinion, the same fallback
            // DetailActivity uses.
            String chosen = (String) Settings.getAllSettings(this).get(shitahPreset.key);
            shitahText = shitahPreset.translate(chosen == null ? shitahPreset.defaultValue : chosen);
        } else {
            shitahText = "";
        }

        // The first line shows the opinion and, only for an offset above 0, the reminder; the
        // second line lists the keys.
        getInfo().setText(
            shitahText +
            (reminderMin > 0 ? " · reminder " + reminderMin + " min before" : "") +
            "\n◀ ▶ day · OK shitah · Menu: more"
        );
    }

    @Override
    public final void onItemSelected(int index) {
        CalendarEvent ct = (CalendarEvent) CollectionUtils.getOrNull(rows, index);
        if (ct == null) return;

        // The extras row, y, m and d are the keys DetailActivity reads, and the title is the id it
        // uses to look up the zman.
        startActivity(new Intent(this, DetailActivity.class)
            .putExtra("row", ct.title)
            .putExtra("y", year)
            .putExtra("m", month)
            .putExtra("d", dayOfMonth)
        );
    }

    @Override
    public final boolean onSideKey(int direction) {
        // A side key moves one day.
        shiftDate(Calendar.DAY_OF_MONTH, direction);
        return true;
    }

    @Override
    public final boolean onStarKey() {
        // Star and pound move one week back and forward.
        shiftDate(Calendar.DAY_OF_MONTH, -7);
        return true;
    }

    @Override
    public final boolean onPoundKey() {
        shiftDate(Calendar.DAY_OF_MONTH, 7);
        return true;
    }

    @Override
    public final boolean onDigitKey(int digit) {
        // Keys 7 and 9 move a whole month, the other digits open screens, and any digit not listed
        // returns false so it is not handled here.
        switch (digit) {
            case 0:
                // Key 0 redraws at once because resetToToday only sets the date fields.
                resetToToday();

                updateDisplay();
                return true;
            case 1:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            case 2:
                startActivity(new Intent(this, FavoritesActivity.class));
                return true;
            case 3:
                openShabbos();
                return true;
            case 4:
                startActivity(new Intent(this, ShitahActivity.class));
                return true;
            case 5:
                startActivity(new Intent(this, RemindersActivity.class));
                return true;
            case 6:
                startActivity(new Intent(this, ShowActivity.class));
                return true;
            case 7:
                shiftDate(Calendar.MONTH, -1);
                return true;
            case 8:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            case 9:
                shiftDate(Calendar.MONTH, 1);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onMenuKey() {
        // The date is passed on so the menu can hand it to the Shabbos screen.
        startActivity(new Intent(this, MenuActivity.class)
            .putExtra("y", year)
            .putExtra("m", month)
            .putExtra("d", dayOfMonth)
        );
    }

    @Override
    public final void onBackKey() {
        // super is not called, so the back key opens Shabbos and the base class's back handling
        // does not run.
        openShabbos();
    }

    // Right softkey opens Shabbos for the date shown
    public final void openShabbos() {
        startActivity(new Intent(this, ShabbosActivity.class)
            .putExtra("y", year)
            .putExtra("m", month)
            .putExtra("d", dayOfMonth)
        );
    }

    // The results for the day shown
    public final ZmanimCalendar getDayData() {
        // Throws an uninitialized-property error when updateDisplay has not run yet.
        ZmanimCalendar dD = dayData;
        if (dD != null) {
            return dD;
        } else {
            Kotlin.throwUninitializedPropertyAccessException("day");
            throw null;
        }
    }
}
