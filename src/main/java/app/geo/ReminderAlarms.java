/*
 * Keeps exactly one pending alarm: the earliest reminder still to come for the current place,
 * settings and per-zman minute offsets. scheduleAfter builds the day's zmanim, picks the soonest
 * one, and registers a broadcast back to this receiver. The broadcast carries the zman's name,
 * time, day flag, offset and fire instant as extras. onReceive turns those extras into a
 * notification and then calls scheduleAfter from the instant that just fired, so the chain
 * continues one alarm at a time. Each offset is stored as an int setting keyed by the zman's row
 * id, and step walks the fixed offset list.
 */
package app.geo;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import tuple.LabelPair;
import util.ListBuilder;

/**
 * Reminders: one alarm at a time, for the soonest coming reminder at the current place and
 * settings. When it fires it notifies and schedules the next one. Hidden rows still get reminders.
 */
public final class ReminderAlarms extends BroadcastReceiver {
    /** Minutes before the zman; 0 is off. */
    public static final int[] minuteOffsets = {0, 5, 10, 15, 20, 30, 45, 60};

    /** Row id and Hebrew name of each zman that can have a reminder. */
    public static final List<LabelPair> zmanimLabels = ListBuilder.listOf(new LabelPair[]{
            new LabelPair("alos", "עלות השחר"), new LabelPair("netz", "הנץ החמה"),
            new LabelPair("szs_mga", "סוף זמן ק״ש מג״א"), new LabelPair("szs_gra", "סוף זמן ק״ש גר״א"),
            new LabelPair("szt_gra", "סוף זמן תפילה גר״א"), new LabelPair("chatzos", "חצות היום"),
            new LabelPair("mg", "מנחה גדולה"), new LabelPair("mk", "מנחה קטנה"),
            new LabelPair("plag", "פלג המנחה"), new LabelPair("shkia", "שקיעה"),
            new LabelPair("tzeis", "צאת הכוכבים"), new LabelPair("candles", "הדלקת נרות")});

    /** The offset that ◀ (-1) or ▶ (1) steps to from the current minutes; unknown values start at 0. */
    public static final int step(int current, int delta) {
        // pos stays 0 when current is not in the list, so an unknown value such as 7 steps from
        // the first entry. With delta 1 that gives 5.
        int pos = 0;
        for (int i = 0; i < minuteOffsets.length; i++) {
            if (minuteOffsets[i] == current) pos = i;
        }
        // Adding the length before the modulo keeps the index non-negative, so stepping wraps at
        // both ends. For example, 0 with -1 gives (0-1+8)%8 = 7, which is 60; and 60 with 1 gives
        // 0.
        return minuteOffsets[(pos + delta + minuteOffsets.length) % minuteOffsets.length];
    }

    public static final void scheduleNext(Context c) {
        scheduleAfter(c, System.currentTimeMillis());
    }

    /** Sets the alarm for the first reminder after the given instant, today or tomorrow, or clears it. */
    public static final void scheduleAfter(Context c, long after) {
        // The place and settings are read once here, so the choice reflects what is saved at the
        // moment of the call.
        Place place = Settings.getPlace(c);
        ZmanimCalendar engine = new ZmanimCalendar(place, Settings.getAllSettings(c));
        Calendar day = Calendar.getInstance((TimeZone) engine.timeZone);
        day.setTimeInMillis(after);
        // bestAt starts at Long.MAX_VALUE so that any real candidate wins the first comparison;
        // best stays null if no enabled zman qualifies.
        CalendarEvent best = null;
        long bestAt = Long.MAX_VALUE;
        int bestMinutes = 0;
        // Tomorrow is searched only when nothing today lies after the given instant, so at most
        // two days are scanned.
        for (int d = 0; d < 2 && best == null; d++) {
            // Calendar months are zero-based, hence the +1 for zmanimFor.
            ZmanimCalendar list = engine.zmanimFor(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
            for (LabelPair label : zmanimLabels) {
                int minutes = Settings.getIntSetting(c, (String) label.first);
                // An offset of 0 means off, and the lookup is skipped entirely for that zman.
                CalendarEvent ev = minutes > 0 ? list.findItem((String) label.first) : null;
                if (ev == null || ev.timestamp == null) continue;
                // The reminder fires minutes before the zman: a 6:00 PM zman with a 15-minute
                // offset fires at 5:45 PM. Multiplying by a long literal keeps the arithmetic in
                // long.
                long at = ev.timestamp - minutes * 60000L;
                // The strict > means a reminder exactly at after is not chosen again, which is
                // what stops onReceive from re-picking the alarm that just fired.
                if (at > after && at < bestAt) {
                    best = ev;
                    bestAt = at;
                    bestMinutes = minutes;
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarms = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        // The intent is built even when clearing, because cancel must match the pending intent
        // already set, and extras do not take part in that match.
        Intent intent = new Intent(c, ReminderAlarms.class);
        if (best != null) {
            intent.putExtra("name", best.hebrewName).putExtra("time", best.timestamp.longValue())
                    .putExtra("day", best.day).putExtra("minutes", bestMinutes).putExtra("at", bestAt);
        }
        // A fixed request code together with FLAG_UPDATE_CURRENT makes every call replace the
        // single existing alarm instead of adding another.
        PendingIntent alarm = PendingIntent.getBroadcast(c, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (best == null) alarms.cancel(alarm);
        else alarms.set(AlarmManager.RTC_WAKEUP, bestAt, alarm);
    }

    /** The alarm: names the zman and its time, then schedules the next reminder. */
    @Override
    public final void onReceive(Context c, Intent intent) {
        Place place = Settings.getPlace(c);
        // The time is formatted in the place's own zone with the current clock and rounding
        // settings, using the day flag stored when the alarm was set.
        TimeFormatter fmt = new TimeFormatter(TimeZoneResolver.timeZone(place.timezone), Settings.getAllSettings(c));
        String time = fmt.formatTime(intent.getLongExtra("time", 0L), intent.getIntExtra("day", 0));
        NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on every alarm; re-creating an existing channel id leaves the
        // existing channel in place.
        manager.createNotificationChannel(new NotificationChannel("reminders", "Reminders", NotificationManager.IMPORTANCE_HIGH));
        Notification notification = new Notification.Builder(c, "reminders")
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(intent.getStringExtra("name") + " " + time)
                .setContentText("In " + intent.getIntExtra("minutes", 0) + " min · " + place.label())
                .setAutoCancel(true)
                .build();
        // A fixed notification id means a newer reminder replaces an older one still showing.
        manager.notify(1, notification);
        // Scheduling continues from the fired instant rather than from now, so a late delivery
        // does not skip reminders that fall between the two. If the extra is missing, the current
        // time is used.
        scheduleAfter(c, intent.getLongExtra("at", System.currentTimeMillis()));
    }
}
