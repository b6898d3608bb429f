/*
 * Robolectric checks of zman reminders. Stepping a row on the reminders screen stores the minutes
 * and sets an alarm that many minutes before the zman. Handing that alarm's intent to
 * ReminderAlarms posts a notification and sets the next day's alarm. A boot broadcast sets the
 * alarm again from the stored minutes. The zman helper computes expected times from the same
 * Settings the app reads, so the expectations follow whatever place and options are stored.
 */
package com.android.cts.zmanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.geo.ReminderAlarms;
import app.geo.Settings;
import app.geo.ZmanimCalendar;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * Robolectric gives each test a fresh application, so the stored settings and the alarm list
     * start empty in every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** The zman's time on the given day from today in New York, in epoch millis. */
    private long zman(String rowId, int daysFromToday) {
        // Days are counted in New York's zone, so near midnight "today" is New York's date rather
        // than the JVM's local date.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Calendar.MONTH is zero-based, while zmanimFor takes months 1 to 12, hence the + 1.
        return new ZmanimCalendar(Settings.getPlace(app), Settings.getAllSettings(app))
                .zmanimFor(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))
                .findItem(rowId).timestamp;
    }

    @Test
    public void aReminderSetsAnAlarmThatNotifiesAndSchedulesTheNext() {
        RemindersActivity reminders = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        assertEquals("Off | עלות השחר", Keys.row(reminders, 0));
        assertNull(alarms.peekNextScheduledAlarm());
        // Nine DOWN presses move the selection from row 0 to row 9, the sunset row checked below.
        for (int i = 0; i < 9; i++) Keys.press(reminders, KeyEvent.KEYCODE_DPAD_DOWN);
        // One RIGHT steps the reminder from Off to its first option, 10 min, as the next two
        // assertions show.
        Keys.press(reminders, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("10 min before | שקיעה", Keys.row(reminders, 9));
        assertEquals(10, Settings.getIntSetting(app, "shkia"));

        // 600000 ms is 10 minutes: a sunset at 4:31 PM gives a reminder at 4:21 PM.
        long today = zman("shkia", 0) - 600000L;
        // Once today's reminder time has passed, the only acceptable alarm is the one 10 minutes
        // before tomorrow's sunset.
        long expected = today > System.currentTimeMillis() ? today : zman("shkia", 1) - 600000L;
        // getNextScheduledAlarm also removes the alarm from the shadow's list, so the peek further
        // down sees only what onReceive sets.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(expected, alarm.triggerAtTime);

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The receiver is called directly with the alarm's own intent, as the system would call it
        // at trigger time.
        new ReminderAlarms().onReceive(app, fired);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        String title = shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        // The title is the zman's name followed by a 12-hour time, such as 4:31 PM.
        assertTrue(title, title.matches("שקיעה \\d{1,2}:\\d\\d PM"));
        assertEquals("In 10 min · New York, ", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        long next = alarms.peekNextScheduledAlarm().triggerAtTime;
        // The next alarm is about a day later. Sunset moves a few minutes each day, and a
        // daylight-saving change moves it by an hour, so anything between 23 and 25 hours passes.
        assertTrue(next > expected + 23 * 3600000L && next < expected + 25 * 3600000L);

        // Stepping back to Off leaves no alarm.
        Keys.press(reminders, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("Off | שקיעה", Keys.row(reminders, 9));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void bootSchedulesTheStoredReminderAgain() {
        // The minutes are written straight under the reminder key, bypassing the screen. commit
        // writes them before the broadcast is sent.
        Settings.getPrefs(app).edit().putInt(Settings.REMINDER_PREFIX + "tzeis", 15).commit();
        assertNull(alarms.peekNextScheduledAlarm());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast reaches its receiver only when the main looper runs, which idle makes
        // happen.
        shadowOf(Looper.getMainLooper()).idle();
        long at = alarms.peekNextScheduledAlarm().triggerAtTime;
        // 900000 ms is 15 minutes. Either day is accepted because the test does not check whether
        // today's time has passed.
        assertTrue(at == zman("tzeis", 0) - 900000L || at == zman("tzeis", 1) - 900000L);
    }

    @Test
    public void aSettingAndAReminderOfOneZmanAreKeptApart() {
        // getIntSetting is what reads reminder minutes, as the first test shows. These lines check
        // that a string setting and a reminder under the same zman name do not overwrite each
        // other.
        Settings.saveSetting(app, "tzeis", "72");
        Settings.saveIntSetting(app, "tzeis", 30);
        assertEquals("72", Settings.getAllSettings(app).get("tzeis"));
        assertEquals(30, Settings.getIntSetting(app, "tzeis"));
    }
}
