/*
 * Robolectric checks that drive the Shabbos page, the shitah presets, the clock options and the
 * show/hide list with key presses. They assert on row texts, header lines and the values stored in
 * Settings. December 2026 dates fix the parsha and the fast day. Times are matched with regex
 * digit ranges because they come from the default place's sun calculation. Each test starts from a
 * fresh application with empty settings.
 */
package com.android.cts.zmanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.geo.CheckBoxView;
import app.geo.Settings;
import tuple.LabelPair;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static ShabbosActivity shabbosOf(int year, int month, int day) {
        // The extras y, m and d pick the date, with the month counted 1 to 12: 12 gives the
        // December rows asserted below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShabbosActivity.class)
                .putExtra("y", year).putExtra("m", month).putExtra("d", day);
        return Robolectric.buildActivity(ShabbosActivity.class, intent).setup().get();
    }

    /** The selectable row at the given position. */
    private static ViewGroup row(ShowActivity show, int position) {
        // position counts only selectable rows. selectableIndices maps it to an index into
        // entries, and the row view is the first part of that LabelPair. position must be below
        // selectableIndices.size().
        return (ViewGroup) ((LabelPair) show.entries.get(show.selectableIndices.get(position))).first;
    }

    @Test
    public void shabbosPageShowsTheWeeksParshaCandlesAndHavdala() {
        ShabbosActivity shabbos = shabbosOf(2026, 12, 16);
        // Asking for Wednesday 16 December lands the page on that week's Friday, the 18th.
        assertEquals(18, shabbos.day);
        assertEquals("פרשת ויגש", Keys.texts(shabbos.top).get(0));
        String rows = Keys.rows(shabbos);
        assertTrue(rows, rows.contains("ערב שבת · Fri Dec 18\n"));
        // (?s) lets .* run across newlines, and 4:1\d accepts any candle-lighting time from 4:10
        // to 4:19 PM.
        assertTrue(rows, rows.matches("(?s).*\\n4:1\\d PM \\| הדלקת נרות \\(18 דק׳\\)\\n.*"));
        assertTrue(rows, rows.matches("(?s).*\\n5:2\\d PM \\| מוצאי שבת \\(50 דק׳\\)\\n.*"));
        assertTrue(rows, rows.contains("| מוצאי שבת ר״ת\n"));
        // The page also lists the Sunday after Shabbos, here with its fast day.
        assertTrue(rows, rows.contains("Sun Dec 20 · עשרה בטבת\n"));
        Keys.press(shabbos, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("פרשת ויחי", Keys.texts(shabbos.top).get(0));
        // RIGHT moved the page from the 18th to the 25th. Two STAR presses step back one week
        // each: 25 → 18 → 11.
        Keys.press(shabbos, KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_STAR);
        assertEquals(11, shabbos.day);
    }

    @Test
    public void shitahAppliesPresetsAndStepsOneSetting() {
        ShitahActivity shitah = Robolectric.buildActivity(ShitahActivity.class).setup().get();
        assertEquals("Now: GRA (standard / hebcal)", Keys.texts(shitah.top).get(0));
        // DOWN reaches the first preset below the current one, and CENTER applies it. That preset
        // also stores "rt" for havdala.
        Keys.press(shitah, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Using Chassidish / Brooklyn common", ShadowToast.getTextOfLatestToast());
        assertEquals("Now: Chassidish / Brooklyn common", Keys.texts(shitah.top).get(0));
        assertEquals("rt", Settings.getAllSettings(app).get("havdala"));

        // Row 5 is alos: ▶ steps it from 72 min to the next option, which no preset has.
        Keys.press(shitah, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The stored value is "72z", which matches no preset, so the header changes to Custom.
        assertEquals("72z", Settings.getAllSettings(app).get("alos"));
        assertEquals("Now: Custom", Keys.texts(shitah.top).get(0));
        assertTrue(Keys.row(shitah, 7), Keys.row(shitah, 7).startsWith("עלות השחר | \u200e◀ 72 min zmaniyos ▶   today "));

        // SOFT_LEFT brings back the GRA preset, whose alos value is "16.1".
        Keys.press(shitah, KeyEvent.KEYCODE_SOFT_LEFT);
        assertEquals("Now: GRA (standard / hebcal)", Keys.texts(shitah.top).get(0));
        assertEquals("16.1", Settings.getAllSettings(app).get("alos"));
    }

    @Test
    public void clockSettingsChangeHowEveryTimeShows() {
        // Both values are saved before the activity is built, so its first render already uses
        // them.
        Settings.saveSetting(app, "sec", "on");
        Settings.saveSetting(app, "clock", "24");
        MainActivity main = Keys.mainOn(Robolectric.buildActivity(MainActivity.class), 2026, 12, 18);
        String rows = Keys.rows(main);
        // Every row must be a 24-hour time with seconds, such as 16:31:05, followed by a label.
        assertTrue(rows, rows.matches("(\\d\\d:\\d\\d:\\d\\d \\| [^\\n]+\\n)+"));
        // A time in the 16:3x range appears only on a 24-hour clock; a 12-hour clock shows it as
        // 4:3x PM.
        assertTrue(rows, rows.contains("\n16:3"));
    }

    @Test
    public void hiddenZmanimLeaveTheMainListAndTheShabbosPage() {
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        // All 23 zmanim are shown by default.
        assertEquals("Showing 23 of 23", show.count.getText().toString());
        // This colour value is what the selected row carries: it moves to row 3 and leaves row 2
        // with 0 after one DOWN.
        assertEquals(-14791028, ((ColorDrawable) row(show, 2).getBackground()).getColor());
        assertTrue(((CheckBoxView) row(show, 2).getChildAt(0)).checked);
        // CENTER clears the selected row's check box, dropping the count to 22.
        Keys.press(show, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Showing 22 of 23", show.count.getText().toString());
        assertFalse(((CheckBoxView) row(show, 2).getChildAt(0)).checked);
        Keys.press(show, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(3, show.selectedIndex);
        assertEquals(-14791028, ((ColorDrawable) row(show, 3).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) row(show, 2).getBackground()).getColor());
        // Four UP presses from position 3 go 3 → 2 → 1 → 0 and then wrap to the last selectable
        // row.
        Keys.press(show, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(show.selectableIndices.size() - 1, show.selectedIndex);

        // The main screen is built after hiding, so it already leaves out the hidden row, which is
        // alos.
        MainActivity main = Keys.mainOn(Robolectric.buildActivity(MainActivity.class), 2026, 12, 18);
        assertFalse(Keys.rows(main).contains("עלות השחר"));
        assertTrue(Keys.rows(main).contains("הנץ החמה"));

        // Hide all: the main list and the Shabbos page show the hint instead.
        Keys.press(show, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_5);
        assertEquals("Showing 0 of 23", show.count.getText().toString());
        // main was built before every row was hidden, so it is redrawn here. The Shabbos page is
        // built fresh and needs no redraw.
        main.updateDisplay();
        assertEquals("No zmanim selected —\nMenu > Zmanim to show", Keys.rows(main).trim());
        assertTrue(Keys.rows(shabbosOf(2026, 12, 18)).startsWith("No zmanim selected"));

        // SOFT_LEFT shows all 23 rows again.
        Keys.press(show, KeyEvent.KEYCODE_SOFT_LEFT);
        assertEquals("Showing 23 of 23", show.count.getText().toString());
    }
}
