/*
 * Immutable record of a calendar event. Only hebrewName is rejected when null at construction, and
 * timestamp is a boxed Long that may hold null.
 */
package app.geo;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarEvent {
    public final String title;
    public final String hebrewName;
    public final Long timestamp;
    public final String note;
    public final int day;
    public final boolean major;

    public CalendarEvent(String title, String hebrewName, Long timestamp, String note, int day, boolean major) {
        Intrinsics.checkNotNullParameter(hebrewName, "");
        this.title = title;
        this.hebrewName = hebrewName;
        this.timestamp = timestamp;
        this.note = note;
        this.day = day;
        this.major = major;
    }
}
