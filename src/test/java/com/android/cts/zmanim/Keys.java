/*
 * Shared helpers for the Robolectric screen tests. They send key-down events and read row texts
 * through the tag arrays that list rows carry. They also follow the activity a screen just started
 * by taking its intent and building and setting up that activity.
 */
package com.android.cts.zmanim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.geo.PagedActivity;
import tuple.LabelPair;

/** Key presses and screen reading for the screen tests. */
final class Keys {
    private Keys() {
    }

    /** The main screen on the given date. */
    static MainActivity mainOn(ActivityController<MainActivity> controller, int year, int month, int day) {
        // setup drives the activity through create, start and resume before the date fields are
        // overwritten; updateDisplay then redraws for the new date.
        MainActivity main = controller.setup().get();
        main.year = year;
        main.month = month;
        main.dayOfMonth = day;
        main.updateDisplay();
        return main;
    }

    static void press(PagedActivity activity, int... codes) {
        // Only key-down events are sent, so key-up handling is not exercised.
        for (int code : codes) activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /** The texts of row i, split by " | ". */
    static String row(PagedActivity activity, int i) {
        // Each entry's first element is the row view. Rows built with a tag array expose their
        // text views through it, while untagged rows are themselves a TextView.
        Object[] tag = (Object[]) ((View) ((LabelPair) activity.entries.get(i)).first).getTag();
        View view = (View) ((LabelPair) activity.entries.get(i)).first;
        if (tag == null) return ((TextView) view).getText().toString();
        // Section rows may have a null second element, and then only the title is returned.
        return ((TextView) tag[0]).getText() + (tag[1] instanceof TextView ? " | " + ((TextView) tag[1]).getText() : "");
    }

    /** All rows, one a line. */
    static String rows(PagedActivity activity) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < activity.entries.size(); i++) sb.append(row(activity, i)).append('\n');
        return sb.toString();
    }

    /** The texts of a view's children that are text views. */
    static java.util.List<String> texts(android.view.ViewGroup group) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Opens the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric removes the intent it returns, so each started activity can be followed only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        // The new activity is built with the very intent that was started, so the extras it reads
        // match what the sender put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
