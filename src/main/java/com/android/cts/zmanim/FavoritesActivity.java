/*
 * Lists the saved favorite places and lets the user show one, remove one, make one Home, or switch
 * straight to Home. reload reads the list from Settings and is called from onResume, so the list
 * is rebuilt on every return to this screen, including after the search screen. The favorites
 * field is the working copy: the selected position indexes it directly, and a removal edits it,
 * saves it back and then reloads.
 */
package com.android.cts.zmanim;

import app.geo.Place;
import app.geo.PagedActivity;
import app.geo.RowHighlighter;
import app.geo.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import util.CollectionUtils;

import java.util.ArrayList;

public final class FavoritesActivity extends PagedActivity {

    public ArrayList<Place> favorites = new ArrayList<>();

    @Override
    public final boolean onDigitKey(int digit) {
        // Key 0 makes the Home place the shown place and closes the screen without changing the
        // favorites list.
        if (digit == 0) {
            Settings.savePlace(this, Settings.getHomePlace(this));
            finish();
            return true;
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);
        getHeader().setText("Favorites");
        getSoftLeft().setText("Find new");
        getSoftRight().setText("Back");
    }

    @Override
    public final void onSelectionChanged(int index) {
        getInfo().setText("OK use · * remove · # make Home");
    }

    @Override
    public final void onItemSelected(int index) {
        // Choosing a favorite makes it the shown place and closes this screen.
        Place p = (Place) CollectionUtils.getOrNull(favorites, index);
        if (p != null) {
            Settings.savePlace(this, p);
            finish();
        }
    }

    @Override
    public final void onMenuKey() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    @Override
    public final boolean onStarKey() {
        Place p = (Place) CollectionUtils.getOrNull(favorites, selectedIndex);
        if (p != null) {
            // Removal goes by position, which matches list order because reload adds one
            // selectable section per favorite in that order.
            favorites.remove(selectedIndex);
            Settings.saveFavorites(this, favorites);
            Toast.makeText(this, "Removed " + p.label(), Toast.LENGTH_SHORT).show();
            reload();
        }

        return true;
    }

    @Override
    public final boolean onPoundKey() {
        Place p = (Place) CollectionUtils.getOrNull(favorites, selectedIndex);
        if (p != null) {
            // Home is written straight into the preferences under the key home, as the place's TSV
            // row; reload then moves the Home marks.
            Settings.getPrefs(this).edit().putString("home", p.toTsvRow()).apply();
            Toast.makeText(this, "Home: " + p.label(), Toast.LENGTH_SHORT).show();
            reload();
        }

        return true;
    }

    public final void reload() {
        favorites = Settings.getFavorites(this);
        Place home = Settings.getHomePlace(this);
        Place current = Settings.getPlace(this);

        clearItems();

        for (Place fv : favorites) {
            ArrayList<String> marks = new ArrayList<>();
            if (fv.sameIdentity(home)) marks.add("Home");
            if (fv.sameIdentity(current)) marks.add("showing now");

            String kind;
            int kindCode = fv.kind;
            // Kind code 0 is shown as Zip, 2 as Airport, and any other code as City.
            if (kindCode != 0) {
                kind = kindCode != 2 ? "City" : "Airport";
            } else {
                kind = "Zip";
            }

            // The subtitle is the kind followed by any marks, for example City · Home · showing
            // now for a favorite that is both Home and the place shown.
            String suffix = kind + (marks.isEmpty() ? "" :
                " · " + CollectionUtils.joinToString(marks, " · ", null, 62));
            String title = (fv.sameIdentity(home) ? "⌂ " : "") + fv.label();

            LinearLayout section = PagedActivity.createSection(this, title, suffix, false, 12);
            addItem(section, true, new RowHighlighter(section, 2));
        }

        // The message for an empty list is added as not selectable.
        if (favorites.isEmpty()) {
            addItem(createText("No favorites. Left softkey: find a place.", 14F, -11184811, false), false, null);
        }

        // Selecting the old position again keeps the cursor near where it was after a removal or a
        // Home change.
        selectItem(selectedIndex);
    }

    @Override
    public final void onResume() {
        super.onResume();
        reload();
    }
}
