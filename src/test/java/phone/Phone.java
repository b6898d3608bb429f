/*
 * A single JUnit test keeps its own activity stack, because Robolectric does not run a back stack.
 * run turns each input word into a key down/up pair on the top activity, a boot broadcast, or a
 * fired alarm. settle then runs the main looper, pushes any activity the app started and pops
 * finished ones with the lifecycle calls Android would make. print renders the top screen and
 * reports toasts, notifications and the next alarm not yet seen. The stack, toast count and
 * notified list are shared by these steps and must only change through them.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import app.geo.CheckBoxView;
import app.geo.GeoDatabase;
import app.geo.PagedActivity;
import com.android.cts.zmanim.MainActivity;
import tuple.LabelPair;

/**
 * The start, not a test: plays the phone under Robolectric. It launches MainActivity as the
 * launcher does, then reads one word a line from standard input (a key, "boot" or "alarm") and
 * prints the screen in front after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    /**
     * Each pair maps a word to an Android KeyEvent code, parsed by keyCode. For example, "up" is
     * 19 (KEYCODE_DPAD_UP) and "ok" is 23 (KEYCODE_DPAD_CENTER).
     */
    private static final String[][] KEYS = {{"up", "19"}, {"down", "20"}, {"left", "21"}, {"right", "22"},
            {"ok", "23"}, {"soft-left", "1"}, {"soft-right", "2"}, {"back", "4"}, {"del", "67"},
            {"*", "17"}, {"#", "18"}};

    /**
     * Ordered bottom to top: the last entry is the activity in front and the one that receives
     * keys.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * How many toasts had been shown at the last print, so that only a new one is printed.
     */
    private int toasts;
    /**
     * The notifications listed at the last print, so that each one is printed only once.
     */
    private List<Notification> notified = new ArrayList<>();

    public static void main(String[] args) {
        // Exits with 0 when the run finished without a failure and 1 otherwise.
        System.exit(JUnitCore.runClasses(Phone.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class);
        // setup takes the activity through create, start and resume, as a launch would.
        stack.add(Robolectric.buildActivity(MainActivity.class, launch).setup());
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String word; (word = in.readLine()) != null; ) {
            word = word.trim();
            if (word.isEmpty()) continue;
            System.out.println("> " + word);
            // Stops reading once every activity has finished.
            if (stack.isEmpty()) break;
            if (word.equals("boot")) {
                app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            } else if (word.equals("alarm")) {
                fireAlarm(app);
            } else if (keyCode(word) < 0) {
                System.out.println("(unknown word)");
                continue;
            } else {
                Activity top = stack.get(stack.size() - 1).get();
                // A down and an up event together make one press, as a real key gives.
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode(word)));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode(word)));
            }
            settle();
            if (stack.isEmpty()) {
                System.out.println("(the app has closed)");
                break;
            }
            print();
        }
    }

    private static int keyCode(String word) {
        // Single digits map to KEYCODE_0 + digit: KEYCODE_0 is 7, so "5" gives 12. Any other word
        // is looked up in KEYS, and -1 means unknown.
        if (word.length() == 1 && Character.isDigit(word.charAt(0))) return KeyEvent.KEYCODE_0 + word.charAt(0) - '0';
        for (String[] key : KEYS) {
            if (key[0].equals(word)) return Integer.parseInt(key[1]);
        }
        return -1;
    }

    /** Fires the next alarm the app set: hands its intent to the receiver it names, as the phone does at that time. */
    private void fireAlarm(Context app) throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm removes the alarm, so each "alarm" fires a different one, and an
        // alarm the receiver sets again stays for the next word.
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        if (next == null) {
            System.out.println("(no alarm is set)");
            return;
        }
        System.out.println("(the alarm set for " + new Date(next.getTriggerAtMs()) + " goes off)");
        Intent intent = shadowOf(next.operation).getSavedIntent();
        // The receiver is built by reflection from the intent's component, so the intent must name
        // its class explicitly and that class needs a no-argument constructor.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(intent.getComponent().getClassName())
                .getDeclaredConstructor().newInstance();
        receiver.onReceive(app, intent);
    }

    /** Lets background loading and posted work finish, then keeps the activity stack as the phone would. */
    private void settle() throws InterruptedException {
        // Waits up to 100 × 50 ms = 5 s for the database to finish loading, then a further 20 ms
        // in every case.
        for (int i = 0; i < 100 && !GeoDatabase.loaded; i++) Thread.sleep(50);
        Thread.sleep(20);
        // The loop repeats until a pass changes nothing, because starting or finishing an activity
        // can post more work or start yet another activity.
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            // Each pass takes one started intent; the loop picks up any others on later passes.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                changed = true;
                start(started);
            }
            // Walking from the top down keeps the indices still to visit valid while entries are
            // removed.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    changed = true;
                    // The activity below is brought back only when the top one finishes; a
                    // finished activity lower in the stack is simply dropped.
                    boolean top = i == stack.size() - 1;
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    gone.pause();
                    // As on Android, the leaving activity is paused, the new top is restarted and
                    // resumed, and only then is the leaving one stopped and destroyed.
                    if (top && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                    gone.stop().destroy();
                }
            }
        }
    }

    private void start(Intent intent) {
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        String name = intent.getComponent().getClassName();
        // Both CLEAR_TOP and SINGLE_TOP must be set. For example, with a stack of Main, A, B and
        // an intent for Main, A and B are dropped and Main receives the intent.
        if ((intent.getFlags() & flags) == flags) {
            for (int i = 0; i < stack.size(); i++) {
                // The search runs from the bottom and matches on class name, so the lowest
                // instance of the class wins.
                if (!stack.get(i).get().getClass().getName().equals(name)) continue;
                ActivityController<? extends Activity> found = stack.get(i);
                if (i == stack.size() - 1) {
                    // Already in front: the intent is delivered between pause and resume, and no
                    // new instance is made.
                    found.pause().newIntent(intent).resume();
                    return;
                }
                stack.remove(stack.size() - 1).pause();
                while (stack.size() > i + 1) stack.remove(stack.size() - 1).destroy();
                found.newIntent(intent).restart().resume();
                return;
            }
        }
        // Otherwise a new instance is pushed. The old top is paused before the new one is created
        // and stopped after it, in Android's order.
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        top.pause();
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception so that start can be called from settle without
            // declaring it.
            throw new IllegalStateException(e);
        }
        top.stop();
    }

    private void print() {
        // The top activity must be a PagedActivity; the cast throws otherwise.
        PagedActivity screen = (PagedActivity) stack.get(stack.size() - 1).get();
        StringBuilder out = new StringBuilder();
        out.append("================ ").append(screen.getClass().getSimpleName()).append('\n');
        out.append("[ ").append(screen.header.getText()).append(" ]\n");
        for (int i = 0; i < screen.top.getChildCount(); i++) {
            String line = texts(screen.top.getChildAt(i));
            if (!line.isEmpty()) out.append(line).append('\n');
        }
        out.append("----------------\n");
        // selectedIndex counts selectable rows only, so it is mapped to an index into entries, or
        // -1 when nothing can be selected.
        int selected = screen.selectableIndices.isEmpty() ? -1 : screen.selectableIndices.get(screen.selectedIndex);
        for (int i = 0; i < screen.entries.size(); i++) {
            View row = (View) ((LabelPair) screen.entries.get(i)).first;
            // A row is marked when its background carries the same colour value that the tests
            // expect of the selected row.
            boolean marked = row.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) row.getBackground()).getColor() == -14791028;
            // "> " marks a row that is both selected and marked, "? " a selected row without the
            // mark, "! " a marked row that is not selected, and two spaces any other row. Any "?"
            // or "!" shows the selection and the colour disagree.
            out.append(i == selected ? (marked ? "> " : "? ") : marked ? "! " : "  ").append(texts(row)).append('\n');
        }
        out.append("----------------\n");
        out.append(screen.info.getText()).append('\n');
        out.append("[").append(screen.softLeft.getText()).append("]   [").append(screen.softRight.getText()).append("]\n");
        // shownToastCount only grows. When it rises, only the latest toast is printed, even if
        // several were shown since the last print.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        for (Notification n : shown) {
            if (notified.contains(n)) continue;
            out.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" — ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        // The whole current list is kept, so the next print skips every notification already seen.
        notified = shown;
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        if (alarm != null) out.append("alarm set: ").append(new Date(alarm.getTriggerAtMs())).append('\n');
        System.out.print(out);
        System.out.flush();
    }

    /** The visible texts of a view and its children, in order, split by " | ". */
    private static String texts(View view) {
        // A view that is not visible contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // This check comes before the TextView and ViewGroup checks, so a CheckBoxView always
        // prints as [x] or [ ].
        if (view instanceof CheckBoxView) return ((CheckBoxView) view).checked ? "[x]" : "[ ]";
        // Newlines become " / ", so "a\nb" prints as "a / b" and each row stays on one output
        // line.
        if (view instanceof TextView) return ((TextView) view).getText().toString().replace("\n", " / ");
        if (!(view instanceof ViewGroup)) return "";
        StringBuilder sb = new StringBuilder();
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            String text = texts(group.getChildAt(i));
            // Children that produce no text are skipped, so the separator never doubles.
            if (text.isEmpty()) continue;
            if (sb.length() > 0) sb.append(" | ");
            sb.append(text);
        }
        return sb.toString();
    }
}
