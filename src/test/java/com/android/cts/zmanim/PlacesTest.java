/*
 * Exercises place search, favorites and choosing the current place through the real screens. type
 * turns a string into keypad presses. search() loads the place database up front, while the
 * background-loading test clears the loaded flag and waits for the load to finish. Results are
 * read back through the search activity's places, through row texts and through toasts.
 */
package com.android.cts.zmanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.geo.GeoDatabase;
import app.geo.Place;
import app.geo.Settings;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static SearchActivity search() {
        // Loading up front means searches run against a full database without waiting on the
        // background load.
        GeoDatabase.INSTANCE.load(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static void type(SearchActivity search, String keys) {
        for (char c : keys.toCharArray()) {
            // Digit key codes are consecutive, so KEYCODE_0 plus the digit's offset gives the key.
            Keys.press(search, c == '*' ? KeyEvent.KEYCODE_STAR : c == '#' ? KeyEvent.KEYCODE_POUND : KeyEvent.KEYCODE_0 + c - '0');
        }
    }

    @Test
    public void finderLoadsThePlacesInTheBackground() throws InterruptedException {
        // Clearing the flag makes the new activity start its own background load.
        GeoDatabase.loaded = false;
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The wait is bounded at 200 polls of 20 ms, about 4 s; the later sleep and looper idle
        // let posted results reach the screen.
        for (int i = 0; i < 200 && !GeoDatabase.loaded; i++) Thread.sleep(20);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        type(search, "10952");
        assertEquals("Monsey, NY 10952 | Zip · 41.11, -74.07", Keys.rows(search).trim());
    }

    @Test
    public void digitsFindZipsCitiesAndAirports() {
        SearchActivity search = search();
        type(search, "112");
        // A three-digit prefix lists every zip that starts with it, in order.
        assertEquals(Arrays.asList("11204", "11205", "11210", "11219", "11230"),
                Arrays.asList(search.places.stream().map(p -> p.code).toArray()));
        type(search, "#666739");
        // 666739 is the keypad spelling of Monsey, so the search finds the city.
        assertEquals("Monsey, NY | City · 41.11, -74.07", Keys.rows(search).trim());
        type(search, "#542");
        // 542 spells LGA on the keypad, which matches the airport code.
        assertEquals("LGA New York | Airport · LaGuardia · 40.78, -73.87", Keys.rows(search).trim());
        type(search, "#858");
        assertEquals("TLV Tel Aviv", search.places.get(0).label());
        assertEquals("IL", search.places.get(0).countryCode);
        type(search, "#54");
        assertTrue(Keys.rows(search), Keys.rows(search).contains("LHR London"));
        type(search, "#99999");
        assertEquals("No match yet", Keys.rows(search).trim());
        type(search, "*");
        // * removes the last digit, and the input line shows a trailing underscore.
        assertEquals("9999_", search.input.getText().toString());
    }

    @Test
    public void okMakesThePlaceCurrentAndLeftSoftSavesAFavorite() {
        SearchActivity search = search();
        type(search, "666739");
        Keys.press(search, KeyEvent.KEYCODE_SOFT_LEFT);
        assertEquals("Saved to favorites", ShadowToast.getTextOfLatestToast());
        Keys.press(search, KeyEvent.KEYCODE_SOFT_LEFT);
        assertEquals("Already a favorite", ShadowToast.getTextOfLatestToast());
        // The count includes a favorite that was already present, plus Monsey added only once.
        assertEquals(2, Settings.getFavorites(app).size());
        Keys.press(search, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(search.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Monsey, NY", main.header.getText().toString());
    }

    @Test
    public void favoritesUseRemoveAndMakeHome() {
        GeoDatabase.INSTANCE.load(app);
        Place monsey = GeoDatabase.zipAt(Arrays.binarySearch(GeoDatabase.zipCodes, "10952"));
        Settings.saveFavorites(app, Arrays.asList(Place.NEW_YORK, monsey, Place.BROOKLYN));
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        assertEquals("⌂ New York,  | City · Home · showing now", Keys.row(favorites, 0));
        // # on the second row makes Monsey home; with no place chosen, the shown place follows
        // home.
        Keys.press(favorites, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_POUND);
        // With no place chosen, the one shown is Home.
        assertEquals("⌂ Monsey, NY 10952 | Zip · Home · showing now", Keys.row(favorites, 1));
        assertEquals(monsey, Settings.getHomePlace(app));
        // * on the third row removes Brooklyn, leaving two favorites.
        Keys.press(favorites, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_STAR);
        assertEquals(Arrays.asList(Place.NEW_YORK, monsey), Settings.getFavorites(app));
        Keys.press(favorites, KeyEvent.KEYCODE_0);
        assertEquals(monsey, Settings.getPlace(app));
        assertTrue(favorites.isFinishing());

        favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        // OK on the first row makes New York the current place.
        Keys.press(favorites, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(Place.NEW_YORK, Settings.getPlace(app));
        Keys.press(favorites, KeyEvent.KEYCODE_SOFT_LEFT);
        Keys.next(favorites, SearchActivity.class);
    }
}
