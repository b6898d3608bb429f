/*
 * Builds a fixed help page in onCreate: a header, one row per key with its action on the main
 * screen, then an About header with one text section per line, and finally the cursor on the first
 * item. Nothing here reads settings or reacts to selection.
 */
package com.android.cts.zmanim;

import app.geo.PagedActivity;
import app.geo.RowHighlighter;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import tuple.LabelPair;

import util.ListBuilder;

import java.util.Iterator;
import java.util.List;

public final class HelpActivity extends PagedActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHeader().setText("Keys & about");
        getSoftRight().setText("Back");

        // Fill in the rows of the help page
        List<LabelPair> keys = ListBuilder
                .listOf(new LabelPair[]{new LabelPair("◀ ▶", "Day before / after"), new LabelPair("* #", "Week before / after"), new LabelPair("7 9", "Month before / after"), new LabelPair("0", "Today"), new LabelPair("▲ ▼", "Move between zmanim"), new LabelPair("OK", "Opinions + reminder for that zman"), new LabelPair("1", "Find a place"), new LabelPair("2", "Favorites (0 there = Home)"), new LabelPair("3", "Shabbos & Yom Tov"), new LabelPair("4", "Shitah & settings"), new LabelPair("5", "Reminders"), new LabelPair("6", "Zmanim to show"), new LabelPair("Left soft", "Menu"), new LabelPair("Right soft", "Shabbos")});

        addHeader("Main screen");
        Iterator keyIterator = keys.iterator();

        while (keyIterator.hasNext()) {
            LabelPair k = (LabelPair) keyIterator.next();
            FrameLayout r = createRow((String) k.first, (String) k.second, -7714048, -15658735, false, 14F);
            // Rows get highlighter kind 1 and the sections below get kind 2, the same pairing the
            // other screens use for createRow and createSection.
            addItem(r, true, new RowHighlighter(r, 1));
        }

        addHeader("About");

        // Each About line becomes a separate section, so each one can be selected on its own.
        List<String> lines = ListBuilder.listOf(new String[]{"Zmanim for the VN220, v1.3. Works offline.", "Times are calculated on the phone with the KosherJava Zmanim library by Eliyahu Hershfeld (LGPL 2.1, kosherjava.com).", "Places: GeoNames (CC BY 4.0) and OurAirports (public domain).", "Times can differ by a minute or two from printed luachs. When it matters, ask your Rav."});

        Iterator lineIterator = lines.iterator();

        while (lineIterator.hasNext()) {
            String l = (String) lineIterator.next();
            // The section is given no subtitle.
            LinearLayout p = PagedActivity.createSection(this, l, null, false, 14);
            addItem(p, true, new RowHighlighter(p, 2));
        }

        selectItem(0);
    }
}
