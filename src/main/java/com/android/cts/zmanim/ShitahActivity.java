/*
 * Builds the zmanim settings screen: a row for each preset, then a row for each individual setting
 * showing its current value and, for most zmanim, today's time, then one row that opens
 * ShowActivity. rebuildList reads the stored settings, marks the first preset whose values all
 * match with a check, and refills the visible list and the parallel rows list together. The key
 * handlers look up rows at the selected index to decide what to do. Every handler that saves a
 * value calls rebuildList afterwards so the labels, times and check mark follow what is stored.
 */
package com.android.cts.zmanim;

import app.geo.LabeledMap;
import app.geo.ListRow;
import app.geo.PagedActivity;
import app.geo.Place;
import app.geo.RowHighlighter;
import app.geo.Settings;
import app.geo.SettingRows;
import app.geo.TimeFormatter;
import app.geo.Translator;
import app.geo.ZmanimCalendar;
import app.geo.ZmanimPresets;
import app.geo.ZmanTimes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import tuple.LabelPair;

import util.CollectionUtils;
import util.ListBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.TimeZone;

/** שיטה / Shitah — apply a whole preset with a press, or set each zman separately. */
public final class ShitahActivity extends PagedActivity {

    /** What each list row means, in the same order as the rows. */
    public final ArrayList<Object> rows = new ArrayList<>();

    @Override public final void onCreate(Bundle state) {
        super.onCreate(state);
        getHeader().setText("שיטה · Shitah & settings");
        getSoftLeft().setText("Reset");
        getSoftRight().setText("Back");
        rebuildList();
    }

    @Override public final void onResume() {
        super.onResume();
        // Rebuilds on return, for example from ShowActivity, so the "showing N of M" count and the
        // setting labels pick up changes made elsewhere.
        if (!rows.isEmpty()) rebuildList();
    }

    public final void rebuildList() {
        LinkedHashMap<String, String> settings = Settings.getAllSettings(this);
        Place place = Settings.getPlace(this);
        ZmanimCalendar calendar = new ZmanimCalendar(place, settings);
        TimeZone zone = (TimeZone) calendar.timeZone;
        TimeFormatter format = new TimeFormatter(zone, settings);

        // The first preset whose values all match the current settings.
        LabeledMap current = null;
        // A preset matches only when each key it lists equals the stored value, and keys it does
        // not list are ignored. A setting missing from storage (null) matches only a null preset
        // value. If no preset matches, current stays null and the header reads "Custom".
        for (LabeledMap profile : ZmanimPresets.profiles) {
            boolean matches = true;
            for (java.util.Map.Entry<String, String> entry : profile.values.entrySet()) {
                if (!Objects.equals(settings.get(entry.getKey()), entry.getValue())) {
                    matches = false;
                    break;
                }
            }
            if (matches) { current = profile; break; }
        }
        getTop().removeAllViews();
        String state = current != null && current.key != null ? current.key : "Custom";
        getTop().addView(createText("Now: " + state, 13, 0xFF8A4B00, true));

        clearItems();
        // rows is refilled in step with the addItem calls, and headers are not added to it. The
        // key handlers need rows and the selectable items to keep the same order.
        rows.clear();
        addHeader("Presets — OK to apply");
        for (LabeledMap profile : ZmanimPresets.profiles) {
            // current is one of the same profile objects, so at most the first matching preset
            // gets the check mark.
            String prefix = Objects.equals(profile, current) ? "✓ " : "";
            LinearLayout preset = createSection(this, prefix + profile.key,
                    profile.label, false, 12);
            addItem(preset, true, new RowHighlighter(preset, 2));
            rows.add(profile);
        }
        addHeader("Each zman — ◀ ▶ to change");
        for (Translator setting : ZmanimPresets.settings) {
            // The "Display" header goes just before the seconds setting, so that setting and every
            // setting after it in the list appear under it.
            if (Objects.equals(setting, ZmanimPresets.secondsSetting)) {
                addHeader("Display");
            }
            String value = settings.get(setting.key);
            // An unsaved setting shows its default value, the same fallback onSelectionChanged
            // and onSideKey use.
            if (value == null) value = setting.defaultValue;
            String currentLabel = setting.translate(value);
            // Today's date is taken in the calendar's own time zone, not the device zone, so the
            // date used for the times matches the place.
            Calendar today = Calendar.getInstance(zone);
            int year = today.get(Calendar.YEAR);
            int month = today.get(Calendar.MONTH) + 1;
            int day = today.get(Calendar.DAY_OF_MONTH);
            ZmanTimes times = new ZmanTimes(calendar, year, month, day);
            String key = setting.key;
            Long moment;
            boolean hasTime = true;
            // Each key maps to the ZmanTimes value it controls. For "mk" and "plag", the span with
            // offsets is used when that key's own setting is "mga", otherwise the plain day span.
            // "gra" and "mga" each always use their own span.
            switch (key) {
                case "mg":
                    moment = times.getMinchaTime();
                    break;
                case "mk": {
                    LabelPair span = Objects.equals(calendar.getSetting("mk"),
                            "mga") ? times.getSpanWithOffsets()
                            : times.getDaySpan();
                    moment = ZmanTimes.interpolate(span, 9.5);
                    break;
                }
                case "rt":
                    moment = times.afterSunset(calendar.getSetting("rt"));
                    break;
                case "gra": moment = ZmanTimes.interpolate(times.getDaySpan(), 3.0); break;
                case "mga":
                    moment = ZmanTimes.interpolate(times.getSpanWithOffsets(), 3.0);
                    break;
                case "alos": moment = times.beforeSunrise(calendar.getSetting("alos")); break;
                case "elev": moment = times.sunrise; break;
                // The "fast" opinion "tzeis" defers to whatever the tzeis setting holds. Any other
                // opinion value is passed straight to afterSunset.
                case "fast": {
                    String opinion = calendar.getSetting("fast");
                    moment = Objects.equals(opinion, "tzeis")
                            ? times.afterSunset(calendar.getSetting("tzeis"))
                            : times.afterSunset(opinion);
                    break;
                }
                case "plag": {
                    LabelPair span = Objects.equals(calendar.getSetting("plag"),
                            "mga") ? times.getSpanWithOffsets()
                            : times.getDaySpan();
                    moment = ZmanTimes.interpolate(span, 10.75);
                    break;
                }
                case "mishy":
                    moment = times.getCustomTime(); break;
                case "tzeis":
                    moment = times.afterSunset(calendar.getSetting("tzeis"));
                    break;
                case "candles":
                    moment = times.getCandleLighting(); break;
                case "havdala":
                    moment = times.getHavdalah(); break;
                case "chatzos":
                    moment = times.getMidday(); break;
                // Keys without a case get no time suffix on their row.
                default:
                    moment = null;
                    hasTime = false;
                    break;
            }
            // Only the zmanim computed here show today's time.
            String time = hasTime
                    ? "   today " + format.formatTime(moment,
                            ListBuilder.listOf(new String[]{"mga", "gra", "candles"}).contains(key) ? -1 : 1)
                    : "";
            LinearLayout item = createSection(this, setting.label,
                    "\u200e◀ " + currentLabel + " ▶" + time, setting.rightToLeft, 8);
            addItem(item, true, new RowHighlighter(item, 2));
            rows.add(setting);
        }
        // Only hidden ids that name a real row lower the count. For example, with 20 rows and 3 of
        // their ids hidden, the row reads "showing 17 of 20".
        java.util.Set<String> hidden = Settings.getHiddenItems(this);
        int shown = 0;
        for (ListRow row : SettingRows.rows) {
            if (!hidden.contains(row.rowId)) shown += 1;
        }
        LinearLayout showRow = createSection(this, "Zmanim to show",
                "OK: choose · showing " + shown + " of " + SettingRows.rows.size(),
                false, 12);
        addItem(showRow, true, new RowHighlighter(showRow, 2));
        // The string "show" marks the row that opens ShowActivity, and onSelectionChanged and
        // onItemSelected test for it.
        rows.add("show");
        // Reselects the index that was selected before the rebuild, so changing a value leaves the
        // cursor on the same row.
        selectItem(selectedIndex);
    }

    @Override public final void onSelectionChanged(int index) {
        String info;
        // getOrNull yields null for an index outside rows, which falls through to empty info text.
        Object row = CollectionUtils.getOrNull(rows, index);
        if (row instanceof LabeledMap) {
            info = "OK: use " + ((LabeledMap) row).key;
        } else if (row instanceof Translator) {
            Translator shown = (Translator) row;
            String stored = Settings.getAllSettings(this).get(shown.key);
            if (stored == null) stored = shown.defaultValue;
            info = "\u200e◀ ▶ change · now " + shown.translate(stored);
        } else if (Objects.equals(row, "show")) {
            info = "OK: pick which zmanim the list shows";
        } else {
            info = "";
        }
        getInfo().setText(info);
    }

    @Override public final void onMenuKey() {
        // Depends on the first entry in ZmanimPresets.profiles being the standard GRA preset that
        // the toast names.
        Settings.saveSettings(this, ZmanimPresets.profiles.get(0));
        Toast.makeText(this, "Back to standard GRA", Toast.LENGTH_SHORT).show();
        rebuildList();
    }

    /**
     * Returns true even on rows that are not settings, so the side key is always consumed here.
     */
    @Override public final boolean onSideKey(int delta) {
        Object row = CollectionUtils.getOrNull(rows, selectedIndex);
        Translator setting = row instanceof Translator ? (Translator) row : null;
        if (setting == null) return true;
        LinkedHashMap<String, String> settings = Settings.getAllSettings(this);
        String key = setting.key;
        String value = settings.get(key);
        if (value == null) value = setting.defaultValue;
        // A stored value missing from entries leaves position at 0, so the next step starts from
        // the first entry.
        int position = 0;
        for (int i = 0; i < setting.entries.size(); i++) {
            if (Objects.equals(((LabelPair) setting.entries.get(i)).first, value)) {
                position = i;
                break;
            }
        }
        // Adding count keeps the sum from going negative when stepping back. For example, with 4
        // entries, position 0 and delta -1, (4 + 0 - 1) % 4 = 3 wraps to the last entry.
        int count = setting.entries.size();
        Settings.saveSetting(this, key, (String) ((LabelPair) setting.entries
                .get((count + position + delta) % count)).first);
        rebuildList();
        return true;
    }

    @Override public final void onItemSelected(int index) {
        Object row = CollectionUtils.getOrNull(rows, index);
        if (row instanceof LabeledMap) {
            LabeledMap preset = (LabeledMap) row;
            Settings.saveSettings(this, preset);
            Toast.makeText(this, "Using " + preset.key, Toast.LENGTH_SHORT).show();
            rebuildList();
        } else if (row instanceof Translator) {
            // OK on a setting row steps it forward, the same as the right side key.
            onSideKey(1);
        } else if (Objects.equals(row, "show")) {
            startActivity(new Intent(this, ShowActivity.class));
        }
    }
}
