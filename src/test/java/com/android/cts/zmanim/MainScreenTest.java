/*
 * Drives the real activities under Robolectric to check the main screen's rows, date keys,
 * highlight movement, and the detail, menu and help screens. It also checks that place and
 * settings survive a restart and how preferences are set up on first run. Most tests start on New
 * York on 2026-12-18 through Keys.mainOn and read rows through Keys.row. Settings written through
 * the application context are read back by freshly built activities to show they persisted.
 */
package com.android.cts.zmanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.geo.CalendarEvent;
import app.geo.Place;
import app.geo.Settings;
import tuple.LabelPair;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A transparent background is also colour 0, so unhighlighted rows and rows with no colour
     * background read alike.
     */
    private static int background(MainActivity main, int row) {
        View view = (View) ((LabelPair) main.entries.get(row)).first;
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }

    @Test
    public void mainScreenListsTheDaysZmanimInTimeOrder() {
        MainActivity main = Keys.mainOn(Robolectric.buildActivity(MainActivity.class), 2026, 12, 18);
        // With no place saved, the header shows the default New York place, whose second part is
        // empty.
        assertEquals("New York, ", main.header.getText().toString());
        assertEquals("Fri, Dec 18, 2026", main.dateLabel.getText().toString());
        assertEquals("ח׳ טבת תשפ״ז", main.dateRightLabel.getText().toString());
        String rows = Keys.rows(main);
        assertTrue(rows, rows.matches("(\\d{1,2}:\\d{2} [AP]M \\| [^\\n]+\\n)+"));
        assertTrue(rows, rows.contains("| הדלקת נרות\n"));
        assertTrue(rows.startsWith("5:4"));
        // The last row, chatzos halayla, is left out of the order check.
        for (int i = 1; i < main.rows.size() - 1; i++) {
            assertTrue(((CalendarEvent) main.rows.get(i - 1)).timestamp <= ((CalendarEvent) main.rows.get(i)).timestamp);
        }
        assertTrue(main.info.getText().toString().startsWith("16.1°\n"));
        // Chatzos halayla is half a day after the sun's transit, near midnight.
        assertTrue(rows, rows.matches("(?s).*\\n11:5\\d PM \\| חצות הלילה\\n"));

        // # moves a week ahead to Dec 25, and five ◀ presses then land on Dec 20.
        Keys.press(main, KeyEvent.KEYCODE_POUND, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Sun, Dec 20, 2026", main.dateLabel.getText().toString());
        assertEquals("עשרה בטבת", main.eventsView.getText().toString());
        // One more ◀ reaches Shabbos, Dec 19, where the event line shows the parsha.
        Keys.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("פרשת ויגש", main.eventsView.getText().toString());
    }

    @Test
    public void dateKeysMoveByDayWeekAndMonth() {
        MainActivity main = Keys.mainOn(Robolectric.buildActivity(MainActivity.class), 2026, 12, 18);
        Keys.press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Thu, Dec 17, 2026", main.dateLabel.getText().toString());
        Keys.press(main, KeyEvent.KEYCODE_POUND);
        assertEquals("Thu, Dec 24, 2026", main.dateLabel.getText().toString());
        // 9 moves a month ahead to Jan 24, and * a week back to Jan 17.
        Keys.press(main, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_STAR);
        assertEquals("Sun, Jan 17, 2027", main.dateLabel.getText().toString());
        // 7 moves a month back to Dec 17, and ▶ a day ahead to Dec 18.
        Keys.press(main, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Fri, Dec 18, 2026", main.dateLabel.getText().toString());
        Keys.press(main, KeyEvent.KEYCODE_0);
        assertTrue(main.dateLabel.getText().toString().startsWith("Today "));
    }

    @Test
    public void arrowsMoveTheHighlightAndWrap() {
        MainActivity main = Keys.mainOn(Robolectric.buildActivity(MainActivity.class), 2026, 12, 18);
        TextView firstTime = (TextView) ((Object[]) ((View) ((LabelPair) main.entries.get(0)).first).getTag())[0];
        // The first row starts selected, with the highlight background and white text.
        assertEquals(-14791028, background(main, 0));
        assertEquals(-1, firstTime.getCurrentTextColor());
        Keys.press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, main.selectedIndex);
        assertEquals(-14791028, background(main, 1));
        assertEquals(0, background(main, 0));
        // After the cursor leaves, the time text returns to the colour stored in its tag.
        assertEquals(-15658735, firstTime.getCurrentTextColor());
        // Two ▲ presses from row 1 pass row 0 and wrap to the last row.
        Keys.press(main, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        int last = main.entries.size() - 1;
        assertEquals(last, main.selectedIndex);
        assertEquals(-14791028, background(main, last));
        assertTrue(main.info.getText().toString().startsWith("Sun at its highest"));
    }

    @Test
    public void okOnAZmanOpensItsOpinionsAndTheChoiceIsSaved() {
        MainActivity main = Keys.mainOn(Robolectric.buildActivity(MainActivity.class), 2026, 12, 18);
        String before = Keys.row(main, 0);
        Keys.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        DetailActivity detail = Keys.next(main, DetailActivity.class);
        assertEquals("עלות השחר", detail.header.getText().toString());
        // The detail screen's current-opinion row shows the same time as the main row, with a
        // check mark in place of the name.
        assertEquals(before.replace("עלות השחר", "✓ 16.1°"), Keys.row(detail, 1));
        Keys.press(detail, KeyEvent.KEYCODE_DPAD_DOWN);
        String choice = Keys.row(detail, 2);
        assertTrue(choice, choice.endsWith(" | 72 min"));
        Keys.press(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Saved: 72 min", ShadowToast.getTextOfLatestToast());
        // After saving, the check mark moves to the chosen row.
        assertEquals(choice.replace("| 72", "| ✓ 72"), Keys.row(detail, 2));
        main.updateDisplay();
        // The main screen shows the alos time under the 72-minute rule once redrawn.
        assertEquals(choice.replace("72 min", "עלות השחר"), Keys.row(main, 0));

        // The reminder row under the choices steps with ◀ ▶.
        Keys.press(detail, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(5, Settings.getIntSetting(app, "alos"));
        assertEquals("5 min before | תזכורת", Keys.row(detail, detail.entries.size() - 1));
        // Two ◀ presses from 5 step back to 0 and then wrap to 60.
        Keys.press(detail, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(60, Settings.getIntSetting(app, "alos"));
    }

    @Test
    public void menuOpensScreensByDigitAndZeroReturnsToToday() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = Keys.mainOn(controller, 2026, 12, 18);
        Keys.press(main, KeyEvent.KEYCODE_SOFT_LEFT);
        MenuActivity menu = Keys.next(main, MenuActivity.class);
        assertEquals("1 | Find a place (zip / city / airport)", Keys.row(menu, 0));
        Keys.press(menu, KeyEvent.KEYCODE_5);
        Keys.next(menu, RemindersActivity.class);
        // Opening a screen by digit also finishes the menu.
        assertTrue(menu.isFinishing());

        Keys.press(main, KeyEvent.KEYCODE_SOFT_LEFT);
        menu = Keys.next(main, MenuActivity.class);
        Keys.press(menu, KeyEvent.KEYCODE_0);
        Intent home = shadowOf(menu).getNextStartedActivity();
        // Going home clears the screens above main and reuses it rather than starting a second
        // instance.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        // The home intent is delivered as a new intent to the existing main activity, which resets
        // to today in the place's time zone.
        controller.pause().newIntent(home).resume();
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
        assertEquals(today.get(Calendar.DAY_OF_MONTH), main.dayOfMonth);
        assertTrue(main.dateLabel.getText().toString().startsWith("Today "));
    }

    @Test
    public void helpListsTheKeysAndTheAboutText() {
        MainActivity main = Keys.mainOn(Robolectric.buildActivity(MainActivity.class), 2026, 12, 18);
        Keys.press(main, KeyEvent.KEYCODE_8);
        HelpActivity help = Keys.next(main, HelpActivity.class);
        assertEquals("Keys & about", help.header.getText().toString());
        String rows = Keys.rows(help);
        assertTrue(rows, rows.contains("* # | Week before / after\n"));
        assertTrue(rows, rows.contains("KosherJava Zmanim library"));
    }

    @Test
    public void placeAndChoicesSurviveARestart() {
        Place monsey = new Place(1, "", "Monsey", "NY", 41.1134, -74.0685, "America/New_York", 150, "US");
        Settings.savePlace(app, monsey);
        Settings.saveSetting(app, "alos", "90");
        ActivityController<ShowActivity> show = Robolectric.buildActivity(ShowActivity.class).setup();
        Keys.press(show.get(), KeyEvent.KEYCODE_DPAD_CENTER);
        // Destroying the screen before building a new main activity checks that the choices come
        // from saved storage rather than from memory.
        show.pause().stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Monsey, NY", main.header.getText().toString());
        assertFalse(Keys.rows(main).contains("עלות השחר"));
        assertEquals(monsey, Settings.getPlace(app));
        assertEquals("90", Settings.getAllSettings(app).get("alos"));
    }

    @Test
    public void anUpdatedInstallGetsBrooklynAsHomeAndFavorite() {
        SharedPreferences updated = app.getSharedPreferences("updated", Context.MODE_PRIVATE);
        // The flag true stands for an updated install, which gets Brooklyn written as home and as
        // the only favorite.
        Settings.initPreferences(updated, true);
        assertEquals(Place.BROOKLYN, Settings.parsePlace(updated.getString("home", null)));
        assertEquals(Place.BROOKLYN.toTsvRow(), updated.getString("favs", null));

        SharedPreferences fresh = app.getSharedPreferences("fresh", Context.MODE_PRIVATE);
        Settings.initPreferences(fresh, false);
        assertNull(fresh.getString("home", null));
        // A fresh install stores no home place, and getHomePlace falls back to New York.
        assertEquals(Place.NEW_YORK, Settings.getHomePlace(app));
    }
}
