package app.geo;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import tuple.LabelPair;

/**
 * Renders epoch-millis instants as display text: a clock in the given time
 * zone, 12-hour with a suffix or 24-hour, optional seconds, and rounding to
 * the minute in a requested direction unless nearest rounding is set. Null
 * instants render as a placeholder.
 */
public final class TimeFormatter {
  public final boolean showSeconds;
  public final boolean use24Hour;
  public final boolean roundDown;
  public final TimeZone timeZone;

  public TimeFormatter(TimeZone timeZone, LinkedHashMap settings) {
    this.timeZone = timeZone;
    this.showSeconds = "on".equals(settings.get("sec"));
    this.use24Hour = "24".equals(settings.get("clock"));
    this.roundDown = !"near".equals(settings.get("round"));
  }

  /**
   * Renders an epoch-millis instant as a clock time pair in the formatter's
   * time zone, or a placeholder for null.
   *
   * @param timestamp epoch millis, or null for a placeholder
   * @param direction floor when negative, ceil when positive, nearest otherwise
   * @return the time portion and a suffix portion (empty when 24 hour)
   */
  public final LabelPair formatClock(Long timestamp, int direction) {
    if (timestamp == null)
      return new LabelPair("--:--", "");

    Calendar c = Calendar.getInstance(timeZone);
    long time = timestamp;
    if (!showSeconds) {
      if (!roundDown)
        direction = 0;
      long MINUTE = 60000L;
      long floored = time - Math.floorMod(time, MINUTE);
      long shifted = time + MINUTE / 2;
      long nearest = shifted - Math.floorMod(shifted, MINUTE);
      time = direction < 0 ? floored
                    : direction > 0 ? (time == floored ? time : floored + MINUTE)
                    : nearest;
    }

    c.setTimeInMillis(time);
    int hour = c.get(Calendar.HOUR_OF_DAY);
    int min = c.get(Calendar.MINUTE);
    int sec = c.get(Calendar.SECOND);
    int displayHour = use24Hour ? hour : hour % 12;
    if (!use24Hour && displayHour == 0) displayHour = 12;
    String body = use24Hour ? String.format("%02d:%02d", displayHour, min)
        : String.format("%d:%02d", displayHour, min);
    if (showSeconds)
      body += String.format(":%02d", sec);
    String suffix = use24Hour ? "" : (hour < 12 ? "AM" : "PM");
    return new LabelPair(body, suffix);
  }

  /** Single-string clock for places that expect plain text. */
  public final String formatTime(Long timestamp, int direction) {
    LabelPair label = formatClock(timestamp, direction);
    String time = (String) label.first;
    String suffix = (String) label.second;
    return suffix.isEmpty() ? time : time + " " + suffix;
  }

  /** Styled clock for TextView: the suffix renders smaller. */
  public final CharSequence formatTimeStyled(Long timestamp, int direction) {
    LabelPair label = formatClock(timestamp, direction);
    String time = (String) label.first;
    String suffix = (String) label.second;
    if (suffix.isEmpty()) return time;
    SpannableString styled = new SpannableString(time + " " + suffix);
    styled.setSpan(new RelativeSizeSpan(.62f), time.length(),
        styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return styled;
  }
}
