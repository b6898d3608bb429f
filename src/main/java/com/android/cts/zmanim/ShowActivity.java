/*
 * Lets the user choose which zmanim rows are hidden. The current choice lives in the hidden set,
 * which is replaced by a new set on each change rather than edited in place. saveHidden writes it
 * to preferences under "hide" after every change and when the screen pauses, and rebuildList then
 * redraws the list. rows parallels the selectable items: two action ids, "all" and "none", come
 * first, then each zman id grouped by category.
 */
package com.android.cts.zmanim;

import app.geo.CheckBoxView;
import app.geo.ListRow;
import app.geo.PagedActivity;
import app.geo.RowHighlighter;
import app.geo.Settings;
import app.geo.SettingRows;
import app.geo.ToggleStyler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.CollectionUtils;
import util.EmptySets;
import util.Iterables;
import util.MapSizes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/** Which zmanim the list shows. Hiding never stops reminders — it only hides rows. */
public final class ShowActivity extends PagedActivity {

    /**
     * Created in onCreate before the first rebuildList, which writes the "Showing N of M" text
     * into it on every rebuild.
     */
    public TextView count;

    /** The id behind each selectable row, in order. */
    public final ArrayList<String> rows = new ArrayList<>();

    /** The hidden zmanim — saved on every change and when this screen pauses. */
    public Set<String> hidden = EmptySets.EMPTY;

    @Override public final void onCreate(Bundle state) {
        super.onCreate(state);
        getHeader().setText("Zmanim to show");
        getSoftLeft().setText("Show all");
        getSoftRight().setText("Back");

        // Loaded before the first rebuildList, so the checkboxes start from the saved state.
        hidden = Settings.getHiddenItems(this);
        count = createText("", 13, 0xFF8A4B00, true);
        getTop().addView(count);
        getTop().addView(createText("Hidden zmanim still get reminders.",
                12, 0xFF555555, false));
        rebuildList();
        selectItem(2);  // start on the first zman, below the two buttons
    }

    @Override public final void onSelectionChanged(int index) {
        String info;
        String row = CollectionUtils.getOrNull(rows, index);
        if (Objects.equals(row, "all")) {
            info = "OK: check every zman";
        } else if (Objects.equals(row, "none")) {
            info = "OK: uncheck all, then check the ones you want";
        } else if (row == null) {
            info = "";
        } else {
            info = "OK or 5: show / hide · Back: save";
        }
        getInfo().setText(info);
    }

    @Override public final void onMenuKey() {
        hidden = EmptySets.EMPTY;
        saveHidden();
        rebuildList();
    }

    @Override public final boolean onDigitKey(int digit) {
        // Digit 5 acts like OK only when something is selectable. Other digits return false and
        // are left to the caller.
        if (digit == 5) {
            if (selectableIndices.size() > 0) onItemSelected(selectedIndex);
            return true;
        }
        return false;
    }

    @Override public final void onItemSelected(int position) {
        String item = CollectionUtils.getOrNull(rows, position);
        if (item == null) return;
        if (item.equals("all")) {
            hidden = EmptySets.EMPTY;
        } else if (item.equals("none")) {
            // hidden now refers to SettingRows.allRowIds itself, which is why the toggle below
            // always copies it.
            hidden = SettingRows.allRowIds;
        } else {
            // Toggle one zman: drop it if hidden, else add it.
            LinkedHashSet<String> set;
            // hidden may be EmptySets.EMPTY or SettingRows.allRowIds itself. A toggle therefore
            // builds a fresh set rather than changing either in place.
            if (hidden.contains(item)) {
                set = new LinkedHashSet<>(MapSizes.mapCapacity(hidden.size()));
                // Only the first equal id is skipped, so exactly one entry is removed even if
                // hidden held duplicates.
                boolean removed = false;
                for (String id : hidden) {
                    if (!removed && Objects.equals(id, item)) {
                        removed = true;
                    } else {
                        set.add(id);
                    }
                }
            } else {
                set = new LinkedHashSet<>(MapSizes.mapCapacity(hidden.size() + 1));
                set.addAll(hidden);
                set.add(item);
            }
            hidden = set;
        }
        saveHidden();
        rebuildList();
    }

    public final void rebuildList() {
        // The ids ending in _gra get this suffix, which is picked by the stored "gra" setting: one
        // name when it is "bh", the other otherwise.
        String methodName = Objects.equals(
                Settings.getAllSettings(this).get("gra"), "bh") ? "בעה״ת" : "גר״א";

        int shown = 0;
        for (ListRow row : SettingRows.rows) {
            if (!hidden.contains(row.rowId)) shown += 1;
        }
        count.setText("Showing " + shown + " of " + SettingRows.rows.size());

        // Saved before clearItems so the cursor returns to the same position after the list is
        // rebuilt.
        int position = selectedIndex;
        clearItems();
        rows.clear();

        LinearLayout showAll = createSection(this, "Show all (default)", null, false, 14);
        addItem(showAll, true, new RowHighlighter(showAll, 2));
        rows.add("all");
        LinearLayout hideAll = createSection(this, "Hide all", null, false, 14);
        addItem(hideAll, true, new RowHighlighter(hideAll, 2));
        rows.add("none");

        // Rows appear under their category header in SettingRows.rows order. A row whose group is
        // not listed in categories is never shown.
        for (String group : SettingRows.categories) {
            addHeader(group);
            ArrayList<ListRow> inGroup = new ArrayList<>();
            for (ListRow item : SettingRows.rows) {
                if (Objects.equals(item.group, group)) inGroup.add(item);
            }
            for (ListRow row : inGroup) {
                boolean isShown = !hidden.contains(row.rowId);
                String label;
                switch (row.rowId) {
                    case "alos": label = "עלות השחר"; break;
                    case "netz": label = "הנץ החמה"; break;
                    case "mk": label = "מנחה קטנה"; break;
                    case "mg": label = "מנחה גדולה"; break;
                    case "plag": label = "פלג המנחה"; break;
                    case "mishy": label = "משיכיר"; break;
                    case "shkia": label = "שקיעה"; break;
                    case "tzeis": label = "צאת הכוכבים"; break;
                    case "havdala": label = "מוצאי שבת / יו״ט"; break;
                    case "chatzos": label = "חצות היום"; break;
                    case "chatzos_l": label = "חצות הלילה"; break;
                    case "candles": label = "הדלקת נרות"; break;
                    case "rt": label = "צאת ר״ת"; break;
                    case "fast_start": label = "תחילת הצום"; break;
                    case "fast_end": label = "סוף הצום"; break;
                    case "ach_gra": label = "סוף אכילת חמץ " + methodName; break;
                    case "ach_mga": label = "סוף אכילת חמץ מג״א"; break;
                    case "szs_gra": label = "סוף זמן ק״ש " + methodName; break;
                    case "szs_mga": label = "סוף זמן ק״ש מג״א"; break;
                    case "szt_gra": label = "סוף זמן תפילה " + methodName; break;
                    case "szt_mga": label = "סוף זמן תפילה מג״א"; break;
                    case "bi_gra": label = "סוף שריפת חמץ " + methodName; break;
                    case "bi_mga": label = "סוף שריפת חמץ מג״א"; break;
                    // Any id without a Hebrew name shows as the raw id.
                    default: label = row.rowId; break;
                }
                // Checkbox on the left, zman name on the right.
                FrameLayout row2 = new FrameLayout(this);
                row2.setPadding(dpToPx(5), dpToPx(4), dpToPx(8), dpToPx(4));
                // Forcing left-to-right makes START the left edge and END the right edge in any
                // locale, which keeps the checkbox left and the name right.
                row2.setLayoutDirection(android.view.View.LAYOUT_DIRECTION_LTR);
                CheckBoxView box = new CheckBoxView(this, dpToPx(15));
                box.setChecked(isShown);
                // Hidden rows use the grey colour for the box, the name and the styler, and shown
                // rows use near-black.
                box.setColor(isShown ? 0xFF111111 : 0xFF555555);
                TextView name = createEndText(label, 16,
                        isShown ? 0xFF111111 : 0xFF555555, false);
                row2.addView(box, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
                row2.addView(name, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
                addItem(row2, true, new ToggleStyler(row2, box, name,
                        isShown ? 0xFF111111 : 0xFF555555));
                rows.add(row.rowId);
            }
        }
        // If the saved position is no longer valid, the result depends on selectItem.
        selectItem(position);
    }

    public final void saveHidden() {
        Set<String> current = hidden;
        SharedPreferences.Editor editor = Settings.getPrefs(this).edit();
        // Saved ids follow SettingRows.rows order, and hidden ids that are not a current row are
        // dropped. For example, hidden {tzeis, alos} with alos listed first is stored as
        // "alos,tzeis".
        ArrayList<String> ids = new ArrayList<>(Iterables.collectionSizeOrDefault(SettingRows.rows));
        for (ListRow row : SettingRows.rows) {
            ids.add(row.rowId);
        }
        // Stored in the list's own order.
        ArrayList<String> kept = new ArrayList<>();
        for (String id : ids) {
            if (current.contains(id)) kept.add(id);
        }
        // apply() writes the preference in the background without blocking the screen.
        editor.putString("hide", CollectionUtils.joinToString(kept, ",", null, 62)).apply();
    }

    @Override public final void onPause() {
        // Saves on pause as well, so the choice is stored even when the screen is left by a path
        // other than a key press.
        super.onPause();
        saveHidden();
    }
}
