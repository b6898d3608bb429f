/*
 * Shows one week's Shabbos zmanim for the saved place, followed by a scan of the surrounding days
 * for Yom Tov and fast days. year, month and day hold the date ZmanimCalendar.fridayOfWeek
 * returns: onCreate normalises the intent date or today, and the key handlers move it seven days
 * at a time before calling refreshDay. refreshDay rebuilds the top block and every row from
 * scratch each time, computing one ZmanimCalendar for that day and one for the day after and
 * adding rows through addZmanimRow, which drops missing or hidden zmanim. Hidden row ids from
 * Settings also filter the upcoming-day rows.
 */
package com.android.cts.zmanim;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.geo.CalendarEvent;
import app.geo.PagedActivity;
import app.geo.Place;
import app.geo.RowHighlighter;
import app.geo.SettingRows;
import app.geo.Settings;
import app.geo.TimeFormatter;
import app.geo.Translator;
import app.geo.ZmanTimes;
import app.geo.ZmanimCalendar;
import app.geo.ZmanimPresets;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import kotlin.Triple;

/**
 * Shabbos page. The parasha (or Yom Tov) of the week on top,
 * then the Friday-evening and Shabbos zmanim, then the Yom Tov
 * and fast days of the coming weeks. The side keys move a
 * week at a time, ▲ ▼ scroll.
 */
public final class ShabbosActivity extends PagedActivity {

    /**
     * Normalised in onCreate to the date ZmanimCalendar.fridayOfWeek returns, then moved only in
     * whole weeks.
     */
    public int year, month, day;   // the week's Friday

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b);
        Intent i = getIntent();
        // A missing "y" extra reads as 0, which selects the current week below.
        year = i.getIntExtra("y", 0);
        month = i.getIntExtra("m", 0);
        day = i.getIntExtra("d", 0);
        ZmanimCalendar cal =
                new ZmanimCalendar(Settings.getPlace(this), Settings.getAllSettings(this));
        if (year == 0) {
            // Today is read in the place's time zone, so the week follows the place's date rather
            // than the device's.
            Calendar now = Calendar.getInstance((TimeZone) cal.timeZone);
            // Calendar months are zero-based, hence the + 1 for the 1-12 month fridayOfWeek takes.
            int[] friday = ZmanimCalendar.fridayOfWeek(
                    now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH));
            year = friday[0]; month = friday[1]; day = friday[2];
        } else {
            // a given date may be mid-week —
            // always land on that week's Friday
            int[] friday = ZmanimCalendar.fridayOfWeek(year, month, day);
            year = friday[0]; month = friday[1]; day = friday[2];
        }
        getSoftLeft().setText("\u25C0 \u25B6 week");
        getSoftRight().setText("Back");
        refreshDay();
    }

    @Override public final boolean onSideKey(int dir) {
        // move a whole week back or forward
        GregorianCalendar g = new GregorianCalendar(year, month - 1, day);
        // GregorianCalendar carries over month and year ends: day 29 of a 31-day month plus 7
        // becomes day 5 of the next month.
        g.add(Calendar.DAY_OF_MONTH, dir * 7);
        year = g.get(Calendar.YEAR);
        month = g.get(Calendar.MONTH) + 1;
        day = g.get(Calendar.DAY_OF_MONTH);
        // Every move rebuilds the whole page for the new week.
        refreshDay();
        return true;
    }

    @Override public final boolean onPoundKey() {
        // # and the Menu key go a week forward, * a week back.
        onSideKey(1);
        return true;
    }

    @Override public final void onMenuKey() { onSideKey(1); }
    @Override public final boolean onStarKey() { onSideKey(-1); return true; }

    @Override public final void onSelectionChanged(int index) {
        // The same help text is shown for any index.
        getInfo().setText("\u25C0 \u25B6 week \u00B7 \u25B2 \u25BC scroll \u00B7 Back");
    }

    /** The week's Shabbos zmanim, then the coming Yom Tov and fast days. */
    public final void refreshDay() {
        // Place and settings are read again on each refresh, so saved changes show on the next
        // week move.
        Place place = Settings.getPlace(this);
        LinkedHashMap<String, String> settings = Settings.getAllSettings(this);
        ZmanimCalendar calendar =
                new ZmanimCalendar(place, settings);
        TimeFormatter fmt =
                new TimeFormatter((TimeZone) calendar.timeZone, settings);
        // Friday, and the Shabbos day after it
        Calendar today = new GregorianCalendar(year, month - 1, day);
        GregorianCalendar tonightDay = new GregorianCalendar(year, month - 1, day);
        // Adding one day rolls the month and year over, so the second day may fall in the next
        // month.
        tonightDay.add(Calendar.DAY_OF_MONTH, 1);
        Triple<Integer, Integer, Integer> evening = toDateTriple(tonightDay);
        int year2 = evening.getFirst(), month2 = evening.getSecond(), day2 = evening.getThird();

        // tonight holds the first day's zmanim and nightAfter the next day's; their findItem
        // lookups feed the two sections below.
        ZmanimCalendar tonight = calendar.zmanimFor(year, month, day);
        ZmanimCalendar nightAfter = calendar.zmanimFor(year2, month2, day2);

        getHeader().setText(place.label());
        // Cleared first because refreshDay runs on every week move and addView would otherwise
        // stack a second top block.
        getTop().removeAllViews();
        // top block: parasha line, then the date range
        // with Shabbos's Hebrew date
        int[] friday = ZmanimCalendar.fridayOfWeek(
                year, month, day);
        GregorianCalendar sat = new GregorianCalendar(
                friday[0], friday[1] - 1, friday[2]);
        // The parasha is read for the day after the date fridayOfWeek returns.
        sat.add(Calendar.DAY_OF_MONTH, 1);
        jewish.CalendarDay jw = calendar.jewishDateOf(
                sat.get(Calendar.YEAR), sat.get(Calendar.MONTH) + 1,
                sat.get(Calendar.DAY_OF_MONTH));
        jewish.HebrewFormatter hf = new jewish.HebrewFormatter();
        hf.hebrewFormat = true;
        String parashat = hf.formatParsha(jw);
        // When the formatter gives no parasha for that day, the Yom Tov name is shown in its
        // place.
        String dateLine = parashat.length() > 0
                ? "\u05E4\u05E8\u05E9\u05EA " + parashat
                : hf.formatYomTov(jw);
        getTop().addView(createEndText(
                dateLine, 20, 0xFF8A4B00, true));
        // dates on the left, the Hebrew date (the result's timeZone field) on the right
        java.text.DateFormat dfE =
                new java.text.SimpleDateFormat("EEE MMM d", java.util.Locale.US);
        // Both formats use the US locale, so day and month names stay English whatever the device
        // language; dfE gives the full start date and dfD only weekday and day for the end.
        java.text.DateFormat dfD =
                new java.text.SimpleDateFormat("EEE d", java.util.Locale.US);
        FrameLayout bar = new FrameLayout(this);
        // Forced left-to-right so the dates stay left and the Hebrew date right, even in an RTL
        // locale.
        bar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        bar.addView(createText(dfE.format(today.getTime()) + " \u2013 "
                + dfD.format(tonightDay.getTime()), 13, 0xFF555555, false),
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.START | Gravity.CENTER_VERTICAL));
        bar.addView(createEndText(
                (String) nightAfter.timeZone,
                13, 0xFF555555, false),
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.END | Gravity.CENTER_VERTICAL));
        getTop().addView(bar);

        // Rows are cleared only after the top block is built, so nothing from the previous week
        // remains.
        clearItems();
        Set<String> hidden = Settings.getHiddenItems(this);

        // A separate ZmanimCalendar feeds ZmanTimes only to get the candle-lighting offset in
        // minutes for the label.
        ZmanTimes calc = new ZmanTimes(
                new ZmanimCalendar(place, settings),
                year, month, day);
        int offset = calc.getCandleMinutes();

        // friday

        addHeader("\u05E2\u05E8\u05D1 \u05E9\u05D1\u05EA \u00B7 "
                + dfE.format(today.getTime()));
        CalendarEvent ev = tonight.findItem("candles");
        // Falls back to "candles2" when the first day has no "candles" entry; both are hidden
        // through the "candles" id.
        if (ev == null) ev = tonight.findItem("candles2");
        // candle lighting shows how many minutes before sunset
        String candlesLabel =
                "\u05D4\u05D3\u05DC\u05E7\u05EA \u05E0\u05E8\u05D5\u05EA "
                + "(" + offset + " \u05D3\u05E7\u05F3)";
        // 32 has no 0x10 bit (32 & 16 = 0), so the minute label is kept and the row is
        // highlighted.
        addZmanimRow(hidden, this, fmt, ev, candlesLabel, 32);
        addZmanimRow(hidden, this, fmt, tonight.findItem("plag"), null, false);
        addZmanimRow(hidden, this, fmt, tonight.findItem("shkia"), null, false);
        addZmanimRow(hidden, this, fmt, tonight.findItem("tzeis"), null, false);


        // saturday

        addHeader("\u05E9\u05D1\u05EA \u00B7 "
                + dfE.format(tonightDay.getTime()));
        // These rows use each zman's own Hebrew name and no highlight.
        addZmanimRow(hidden, this, fmt, nightAfter.findItem("szs_mga"), null, false);
        addZmanimRow(hidden, this, fmt, nightAfter.findItem("szs_gra"), null, false);
        addZmanimRow(hidden, this, fmt, nightAfter.findItem("szt_gra"), null, false);

        addZmanimRow(hidden, this, fmt, nightAfter.findItem("shkia"), null, false);
        // the label gets the number of minutes in hebrew
        CalendarEvent hav = nightAfter.findItem("havdala");
        Translator havdalaOptions = ZmanimPresets.havdalaSetting;
        String haSetting = settings.get("havdala");
        String haLabel = hebrewMinutes(
                havdalaOptions.translate(haSetting == null ? "50" : haSetting));
        // Without a havdala entry, tzeis is shown instead with a fixed label and no highlight.
        if (hav != null) {
            addZmanimRow(hidden, this, fmt, hav,
                    hav.hebrewName
                    + " (" + haLabel + ")",
                    32);
        } else {
            addZmanimRow(hidden, this, fmt, nightAfter.findItem("tzeis"),
                "\u05E6\u05D0\u05EA \u05D4\u05DB\u05D5\u05DB\u05D1\u05D9\u05DD", false);
        }
        // rabenu tam only when havdala isn't already rt
        if (!"rt".equals(settings.get("havdala"))) {
            addZmanimRow(hidden, this, fmt, nightAfter.findItem("rt"),
                "\u05DE\u05D5\u05E6\u05D0\u05D9 \u05E9\u05D1\u05EA \u05E8\u05F4\u05EA", 32);
        }


        // ---- upcoming occasions ----
        addHeader("Yom Tov & fasts coming up");
        GregorianCalendar walk = new GregorianCalendar(year, month - 1, day);
        // The scan starts five days before the week's date and covers 60 consecutive days.
        walk.add(Calendar.DAY_OF_MONTH, -5);
        boolean anyUpcoming = false;
        // Each pass reads one civil day's Jewish date; walk advances by a day at the end of the
        // pass.
        for (int d = 0; d < 60; d++) {
            Triple<Integer, Integer, Integer> t = toDateTriple(walk);
            int y = t.getFirst(), mo = t.getSecond(), dd = t.getThird();
            jewish.CalendarDay jd = calendar.jewishDateOf(y, mo, dd);
            int hol = jd.getYomTov();
            // keyDay negates the whole conjunction, so it is true whenever any part fails; on any
            // Shabbat or Yom Tov day !jd.isShabbat() or !jd.isYomTov() is false, making keyDay
            // true.
            boolean keyDay = !(((jd.isShabbat()
                            && (hol != 17 || hol == 2 && jd.parashaIndex != 20))
                        || (jd.isYomTov() && hol != 13)
                        || hol == 35
                        || jd.getYomTov() == -1)
                    && !jd.isShabbat() && !jd.isYomTov()
                    && (!jd.isRoshChodesh() || walk.get(Calendar.DAY_OF_WEEK) == 7));
            // the next day, whose eve this is
            GregorianCalendar ec = new GregorianCalendar(y, mo - 1, dd);
            ec.add(Calendar.DAY_OF_MONTH, 1);
            jewish.CalendarDay ejd = calendar.jewishDateOf(
                    ec.get(Calendar.YEAR), ec.get(Calendar.MONTH) + 1,
                    ec.get(Calendar.DAY_OF_MONTH));
            // keyEve marks days whose following day has getYomTov 7 or 13.
            boolean keyEve = ejd.getYomTov() == 7 || ejd.getYomTov() == 13;
            // Zmanim are computed only for days passing one of these tests, so the scan does not
            // build a calendar for all 60 days.
            ZmanimCalendar dz =
                keyDay || keyEve || jd.fastKind() == 1 || jd.getYomTov() == 25
                            ? calendar.zmanimFor(y, mo, dd) : null;
            if (dz != null) {
                // source holds the day's events; only those flagged major and not hidden become
                // rows.
                List<CalendarEvent> evsAll = (List<CalendarEvent>) dz.source;
                List<CalendarEvent> evs = new ArrayList<CalendarEvent>();
                for (CalendarEvent e : evsAll)
                    if (e.major) evs.add(e);
                evs = SettingRows.filterRows(evs, hidden);
                // The header text joins the entries of dz.settings; when that is empty on an eve
                // day, a fixed label is picked by the next day's getYomTov.
                String erev = TextUtils.join(" \u00B7 ", (Iterable) dz.settings);
                if (erev.length() == 0 && keyEve)
                    erev = ejd.getYomTov() == 13
                            ? "\u05E2\u05E8\u05D1 \u05D9\u05D5\u05DD \u05DB\u05D9\u05E4\u05D5\u05E8"
                            : "\u05E2\u05E8\u05D1 \u05EA\u05E9\u05E2\u05D4 \u05D1\u05D0\u05D1";
                // Fast kind 1 and getYomTov 25 days get a header even when all their events are
                // filtered out.
                if (!evs.isEmpty() || jd.fastKind() == 1 || jd.getYomTov() == 25) {
                    addHeader(dfE.format(walk.getTime())
                            + " \u00B7 " + erev);
                    // 48 has the 0x10 bit (48 & 16 = 16), so each row is highlighted under its own
                    // Hebrew name.
                    for (CalendarEvent e : evs)
                        addZmanimRow(hidden, this, fmt, e, null, 48);
                    anyUpcoming = true;
                }
            }
            walk.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Shown as one unselectable row when no day in the scan produced a header.
        if (!anyUpcoming) {
            addItem(createText("Nothing in the next 8 weeks", 13, 0xFF555555, false), false, null);
        }
        // When every row id is hidden, the whole list, upcoming section included, is replaced by
        // one message.
        if (hidden.containsAll(SettingRows.allRowIds)) {
            clearItems();
            TextView e = createText("No zmanim selected \u2014\n"
                    + "Menu > Zmanim to show", 14, 0xFF555555, false);
            e.setPadding(dpToPx(6), dpToPx(10), dpToPx(6), dpToPx(6));
            addItem(e, false, null);
        }

        // highlight the first row
        selectItem(0);
    }

    /**
     * One zman row: the formatted time and its label. Nothing is
     * added if the zman is missing or hidden; "candles2" is hidden
     * together with "candles".
     */
    public static final void addZmanimRow(Set<String> hidden, ShabbosActivity a,
            TimeFormatter fmt, CalendarEvent ev, String labelOverride,
            boolean highlight) {
        if (ev == null) return;
        String rowId = ev.title;
        // Hidden ids are matched against the event title, with "candles2" checked as "candles" so
        // one setting hides both.
        if (hidden.contains(rowId.equals("candles2") ? "candles" : rowId)) return;
        int color = highlight ? 0xFF0D47A1 : 0xFF111111;
        // Time and label share one color, one value for highlighted rows and another otherwise.
        FrameLayout row = a.createRow(
            fmt.formatTimeStyled(ev.timestamp, ev.day),
                labelOverride == null ? ev.hebrewName : labelOverride,
                color, color, true, 17);
        // Added selectable with a RowHighlighter, so the selection can land on it.
        a.addItem(row, true, new RowHighlighter(row, 1));
    }

    /** Highlighted row; bit 0x10 of defaults drops the label override. */
    public static void addZmanimRow(Set<String> hidden, ShabbosActivity a,
            TimeFormatter fmt, CalendarEvent ev, String labelOverride,
            int defaults) {
        // Masks the 0x10 bit: 32 keeps the override, 48 replaces it with null.
        addZmanimRow(hidden, a, fmt, ev,
                (defaults & 0x10) != 0 ? null : labelOverride, true);
    }

    /** "72 min" → "72 דק׳": every " min" becomes the Hebrew abbreviation. */
    private static String hebrewMinutes(String s) {
        int i = s.indexOf(" min");
        if (i >= 0) {
            StringBuilder b = new StringBuilder(s.length());
            int p = 0;
            // Copies the text between matches and appends the abbreviation for each " min", so "18
            // min or 72 min" has both replaced; a string without " min" is returned unchanged.
            while (i >= 0) {
                b.append(s, p, i).append(" \u05D3\u05E7\u05F3");
                p = i + " min".length();
                i = s.indexOf(" min", p);
            }
            b.append(s, p, s.length());
            s = b.toString();
        }
        return s;
    }

    /** Calendar → (year, month 1-12, day of month). */
    public static Triple<Integer, Integer, Integer> toDateTriple(GregorianCalendar g) {
        // Shifts Calendar's 0-11 month to 1-12, the form the ZmanimCalendar calls in this class
        // take.
        return new Triple<Integer, Integer, Integer>(g.get(Calendar.YEAR),
                g.get(Calendar.MONTH) + 1,
                g.get(Calendar.DAY_OF_MONTH));
    }
}
