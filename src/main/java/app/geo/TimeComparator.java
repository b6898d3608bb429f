package app.geo;

import java.util.Comparator;

/**
 * Orders events by timestamp; events without one sort last.
 */
public final class TimeComparator implements Comparator<CalendarEvent> {
  @Override public int compare(CalendarEvent left, CalendarEvent right) {
    Long a = left.timestamp != null ? left.timestamp : Long.MAX_VALUE;
    Long b = right.timestamp != null ? right.timestamp : Long.MAX_VALUE;
    return (a == b) ? 0 : a.compareTo(b);
  }
}
