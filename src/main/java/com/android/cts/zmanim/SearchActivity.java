/*
 * Turns keypad digits into a place search and shows the matches as selectable rows. Each digit,
 * erase or clear edits the query string and calls refreshResults, which rebuilds the whole list
 * from the GeoDatabase arrays: an exact zip lookup, airport and city key matches, and zip-code
 * prefixes, capped at MAX_RESULTS. The matches are kept in places in the order their rows are
 * added, so an index from the PagedActivity base maps to a Place that is saved as a favorite or as
 * the current place. Until GeoDatabase.loaded is true only a loading row is shown.
 */
package com.android.cts.zmanim;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.geo.ActionRunnable;
import app.geo.GeoDatabase;
import app.geo.PagedActivity;
import app.geo.Place;
import app.geo.RowHighlighter;
import app.geo.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Place finder. Digits build a query that is matched three ways:
 *   - 5 digits exactly: a zip code (10001)
 *   - letters typed one key per letter: a city name
 *     ("MONSEY" = 666739)
 *   - 3 digits: an airport code ("LGA" = 542)
 * Shorter digit runs also list zip codes that start with them.
 * Picking a match makes it the current place.
 */
public final class SearchActivity extends PagedActivity {

    /**
     * Digits typed so far, at most 16; an empty query runs no search and shows the typing hint
     * instead.
     */
    public String query = "";
    public TextView input;
    public TextView hint;
    /**
     * Matches behind the current rows, in row order; refreshResults replaces it rather than
     * editing it, so onMenuKey and onItemSelected read the list the rows were built from.
     */
    public List<Place> places = Collections.emptyList();

    // cap on shown matches
    private static final int MAX_RESULTS = 60;

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b);
        getHeader().setText("Find a place");
        input = createText("", 22, 0xFF8A4B00, true);
        hint = createText("", 12, 0xFF555555, false);
        getTop().addView(input);
        getTop().addView(hint);
        getSoftLeft().setText("\u2605 Save");
        getSoftRight().setText("Back");
        // load the place lists in the background
        if (!GeoDatabase.loaded) {
            // The runnable gets its own thread only while the lists are not loaded, so a visit
            // after loading starts none.
            new Thread(new ActionRunnable(this, 0)).start();
        }
        // While unloaded this builds only the loading row, since the search block requires
        // GeoDatabase.loaded.
        refreshResults();   // shows "Loading…" until ready
    }

    @Override public final boolean onDigitKey(int d) {
        // Digits past 16 are ignored, but the key is still consumed by returning true.
        if (query.length() < 16) {
            query = query + d;
            refreshResults();
        }
        return true;
    }

    @Override public final boolean onPoundKey() {
        query = "";
        refreshResults();
        return true;
    }

    @Override public final void onMenuKey() {
        // The index is range-checked because it may be negative or point past a list that
        // refreshResults has since shrunk.
        Place p = selectedIndex >= 0 && selectedIndex < places.size()
                ? places.get(selectedIndex) : null;
        if (p == null) return;
        ArrayList<Place> fav = Settings.getFavorites(this);
        // Duplicates are found with sameIdentity, not equals; a match shows a toast and leaves the
        // stored list untouched.
        boolean dup = false;
        for (Place f : fav) {
            if (f.sameIdentity(p)) { dup = true; break; }
        }
        if (dup) {
            Toast.makeText(this, "Already a favorite", Toast.LENGTH_SHORT).show();
            return;
        }
        // The whole list is written back after appending, so the new favorite goes to the end.
        fav.add(p);
        Settings.saveFavorites(this, fav);
        Toast.makeText(this, "Saved to favorites", Toast.LENGTH_SHORT).show();
    }

    /** OK key — use the selected place as the home place. */
    @Override public final void onItemSelected(int index) {
        Place p = index >= 0 && index < places.size() ? places.get(index) : null;
        if (p == null) return;
        // Stores the pick as the saved place, shows its label, then closes the search page.
        Settings.savePlace(this, p);
        Toast.makeText(this, p.label(), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override public final void onSelectionChanged(int index) {
        // The key help appears only while a row is selected; a negative index clears it.
        getInfo().setText(index >= 0
                ? "OK: show zmanim here \u00b7 \u2605 Save: add to favorites"
                : "");
    }

    @Override public final boolean onStarKey() {
        if (query.length() > 0) {
            // Drops the last digit; on an empty query nothing changes and no refresh runs.
            query = query.substring(0, query.length() - 1);
            refreshResults();
        }
        return true;
    }

    @Override public final boolean onKeyDown(int keyCode, KeyEvent e) {
        // C / del = erase one character
        if (keyCode == KeyEvent.KEYCODE_DEL
                || keyCode == KeyEvent.KEYCODE_CLEAR) {
            // Delete and Clear both remove one digit, exactly as the star key does.
            onStarKey();
            return true;
        }
        return super.onKeyDown(keyCode, e);
    }

    public final void refreshResults() {
        // The underscore marks the cursor after the typed digits.
        input.setText(query.length() == 0 ? "_" : query + "_");
        hint.setText(query.length() == 0
                ? "Zip: just type it (10001)\n"
                  + "City or airport: one key per letter\n"
                  + "LGA = 542 \u00b7 TLV = 858 \u00b7 MONSEY = 666739"
                : "* erase \u00b7 # clear \u00b7 OK choose");
        List<Place> r = Collections.emptyList();
        // While loading, or with an empty query, r stays empty and no lookup touches the
        // GeoDatabase arrays.
        if (GeoDatabase.loaded && query.length() != 0) {
            ArrayList<Place> found = new ArrayList<Place>();
            // five digits: an exact zip code
            if (query.length() == 5) {
                // binarySearch needs GeoDatabase.zipCodes sorted in String order; at is its index only
                // on an exact hit.
                int at = Arrays.binarySearch(GeoDatabase.zipCodes, query);
                // A negative result means no exact zip; a null from zipAt is also skipped.
                Place zip = at >= 0 ? GeoDatabase.zipAt(at) : null;
                if (zip != null) found.add(zip);
            }
            // three digits: an airport code, one key per letter
            if (query.length() == 3) {
                // Airport keys are compared whole, so "542" matches only a key equal to "542";
                // several airports sharing a key are all added.
                for (int i = 0; i < GeoDatabase.airportCodes.length; i++) {
                    if (query.equals(GeoDatabase.airportSearchKeys[i])) {
                        found.add(GeoDatabase.airportAt(i));
                    }
                }
            }
            // city names, one key per letter; at most 40 cities
            if (query.length() >= 2) {
                int cities = 0;
                // The label lets the 40-city cap leave both loops at once.
                search:
                for (int c = 0; c < GeoDatabase.cityNames.length; c++) {
                    for (String key : GeoDatabase.cityAliases[c]) {
                        // Aliases are prefix-matched, so a partial query such as "6667" already
                        // finds a city whose alias starts with it.
                        if (!key.startsWith(query)) continue;
                        String[] tzs = GeoDatabase.timezones;
                        // kind 1 = city
                        found.add(new Place(1, "", GeoDatabase.cityNames[c],
                                GeoDatabase.citySubs[c],
                                GeoDatabase.cityLatitudes[c],
                                GeoDatabase.cityLongitudes[c],
                                tzs[GeoDatabase.cityTimezoneIndexes[c]],
                                GeoDatabase.cityElevations[c],
                                GeoDatabase.cityCountries[c]));
                        if (++cities >= 40) break search;
                        // Only the first matching alias counts, so a city with several matching
                        // aliases is listed once.
                        break;
                    }
                }
            }
            // zip codes starting with the digits typed so far
            int len = query.length();
            // Prefix listing runs for 2 to 4 digits, and for 5 digits only when the exact lookup
            // found nothing.
            if ((len >= 2 && len < 5) || (len == 5 && found.isEmpty())) {
                int at = Arrays.binarySearch(GeoDatabase.zipCodes, query);
                // On a miss binarySearch returns -(insertion point) - 1; a result of -3 gives
                // -(-3) - 1 = 2, the first code not below the query, where prefix matches begin in
                // sorted order.
                if (at < 0) at = -at - 1;
                // At most 15 codes are scanned, an exact match that is skipped included, so fewer
                // than 15 may be added.
                for (int n = 0; at < GeoDatabase.zipCodes.length
                        && GeoDatabase.zipCodes[at].startsWith(query) && n < 15; at++, n++) {
                    if (!GeoDatabase.zipCodes[at].equals(query)) {
                        found.add(GeoDatabase.zipAt(at));
                    }
                }
            }
            // two digits: airport codes starting with them
            if (query.length() == 2) {
                for (int i = 0; i < GeoDatabase.airportCodes.length; i++) {
                    // Prefix airports stop being added once 60 matches are collected.
                    if (GeoDatabase.airportSearchKeys[i].startsWith(query)
                            && found.size() < MAX_RESULTS) {
                        found.add(GeoDatabase.airportAt(i));
                    }
                }
            }
            // Keeps the first 60 in the order added: exact zip, exact airports, cities, zip
            // prefixes, then prefix airports.
            r = found.size() > MAX_RESULTS
                    ? new ArrayList<Place>(found.subList(0, MAX_RESULTS))
                    : new ArrayList<Place>(found);
        }
        places = r;
        clearItems();
        // Returns before selectItem, so no row is highlighted while loading.
        if (!GeoDatabase.loaded) {
            // still loading the place lists in the background
            TextView loading = createText(
                    "Loading places\u2026", 15, 0xFF555555, false);
            loading.setPadding(dpToPx(5), dpToPx(6),
                    dpToPx(5), dpToPx(6));
            addItem(loading, false, null);
            getInfo().setText("");
            return;
        }
        // The placeholder is added unselectable, so an empty result offers nothing to pick.
        if (query.length() > 0 && r.isEmpty()) {
            TextView none = createText(
                    "No match yet", 15, 0xFF555555, false);
            none.setPadding(dpToPx(5), dpToPx(6),
                    dpToPx(5), dpToPx(6));
            addItem(none, false, null);
        }
        for (Place p : r) {
            // kind 0 = zip, 2 = airport, otherwise city
            String tag = p.kind == 0 ? "Zip"
                    : p.kind == 2 ? "Airport"
                    : "City";
            // Only airports add their sub text; each row ends with latitude and longitude to two
            // decimals.
            String line = tag
                    + (p.kind == 2 ? " \u00b7 " + p.sub : "")
                    + String.format(" \u00b7 %.2f, %.2f",
                    p.latitude, p.longitude);
            LinearLayout row = createSection(
                    this, p.label(), line, false, 12);
            addItem(row, true, new RowHighlighter(row, 2));
        }
        selectItem(0);   // re-place the highlight on the rebuilt rows
    }
}
