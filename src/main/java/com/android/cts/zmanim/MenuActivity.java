/*
 * Shows a numbered menu and opens the chosen screen, either by OK on a row or by pressing that
 * row's digit. menuItems drives everything: onCreate builds one row per entry in order,
 * onItemSelected maps a position back to its digit, and onDigitKey accepts only digits listed
 * there. openScreen starts the target, passing on the date this menu was started with where the
 * target needs it, and then finishes the menu whatever the digit.
 */
package com.android.cts.zmanim;

import app.geo.PagedActivity;
import app.geo.RowHighlighter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import tuple.LabelPair;

import util.ListBuilder;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import runtime.Kotlin;

public final class MenuActivity extends PagedActivity {
    /**
     * Keys are digit strings; 7 and 9, which move months on the main screen, are absent, so
     * onDigitKey returns false for them.
     */
    public final List<LabelPair> menuItems = ListBuilder.listOf(
        new LabelPair[]{new LabelPair("1", "Find a place (zip / city / airport)"),
            new LabelPair("2", "Favorites & Home"),
            new LabelPair("3", "Shabbos & Yom Tov"),
            new LabelPair("4", "Shitah & settings"),
            new LabelPair("5", "Reminders"),
            new LabelPair("6", "Zmanim to show"),
            new LabelPair("0", "Back to today"),
            new LabelPair("8", "Keys & about")}
    );

    @Override
    public final boolean onDigitKey(int digit) {
        // Each item's key is its number; press it to open that screen.
        List items = menuItems;

        boolean found;
        // An empty list finds nothing; otherwise the digit is compared as a string with each key.
        if (items instanceof Collection && ((Collection) items).isEmpty()) {
            found = false;
        } else {
            Iterator it = items.iterator();

            found = false;
            while (it.hasNext()) {
                if (Kotlin.areEqual(((LabelPair) it.next()).first,
                    String.valueOf(digit))) {
                    found = true;
                    break;
                }
            }
        }

        if (found) openScreen(digit);
        // Returning false leaves digits that are not listed unhandled here.
        return found;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHeader().setText("Menu");
        getSoftLeft().setText("");
        getSoftRight().setText("Back");

        // Build the rows from the menuItems list
        Iterator itemIterator = menuItems.iterator();

        while (itemIterator.hasNext()) {
            LabelPair m = (LabelPair) itemIterator.next();
            FrameLayout r = createRow((String) m.first, (String) m.second,
                -7714048, -15658735, false, 16F);
            addItem(r, true, new RowHighlighter(r, 1));
        }

        selectItem(0);
    }

    /**
     * Positions map straight onto menuItems because onCreate added one selectable row per entry in
     * the same order; the key string is parsed back into its digit.
     */
    @Override
    public final void onItemSelected(int position) {
        // Open the screen for this row's number
        openScreen(Integer.parseInt((String) ((LabelPair) menuItems.get(position)).first));
    }

    @Override
    public final void onSelectionChanged(int position) {
        getInfo().setText("OK or the number key");
    }

    public final void openScreen(int digit) {
        // Each value falls back to 0 when the intent carries no such extra.
        int y = getIntent().getIntExtra("y", 0);
        int m = getIntent().getIntExtra("m", 0);
        int d = getIntent().getIntExtra("d", 0);

        // Switch statement for the menu item number
        switch (digit) {
            case 0:
                // CLEAR_TOP together with SINGLE_TOP removes the screens above the running
                // MainActivity and hands it this intent through onNewIntent instead of creating a
                // new one; the today extra makes it reset its date.
                Intent home = new Intent(this, MainActivity.class);
                // Go back to the MainActivity already running, showing today
                startActivity(
                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("today", true)
                );
                break;

            case 1:
                startActivity(new Intent(this, SearchActivity.class));
                break;

            case 2:
                startActivity(new Intent(this, FavoritesActivity.class));
                break;

            case 3:
                // For Shabbos, pass along the date shown
                startActivity(new Intent(this, ShabbosActivity.class)
                    .putExtra("y", y).putExtra("m", m).putExtra("d", d));
                break;

            case 4:
                startActivity(new Intent(this, ShitahActivity.class));
                break;

            case 5:
                startActivity(new Intent(this, RemindersActivity.class));
                break;

            case 6:
                startActivity(new Intent(this, ShowActivity.class));
                break;

            // default comes before case 8, but Java matches case labels in any order, so 8 still
            // opens help; digits with no case start nothing.
            default:
                break;

            case 8:
                startActivity(new Intent(this, HelpActivity.class));
                break;
        }

        // The menu closes after any choice
        finish();
    }
}
