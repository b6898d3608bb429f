package app.geo;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import astro.AstronomicalCalendar;
import geo.AstroSettings;
import geo.GeoLocation;
import text.DecimalRegex;
import text.Patterns;
import tuple.LabelPair;

/**
 * For one place and date, computes sunrise and sunset (at the elevation when
 * the user enables it) and the zmanim derived from them. All accessors return
 * epoch millis, or null when the sun never reaches the angle that day.
 */
public final class ZmanTimes {
  public final ZmanimCalendar preferences;
  public final AstronomicalCalendar solar;

  public final Long sunrise;
  public final Long sunset;
  public final Long dayLength;

  public ZmanTimes(ZmanimCalendar preferences, int year, int month, int day) {
    this.preferences = preferences;
    GeoLocation geo = (GeoLocation) preferences.geo;
    AstronomicalCalendar cal = new AstronomicalCalendar();
    cal.setCalendar(Calendar.getInstance(geo.timeZone));
    cal.geoLocation = geo;
    cal.calendar.setTimeZone(geo.timeZone);
    AstroSettings settings = new AstroSettings();
    settings.refraction = 0.5666666666666667;
    settings.solarRadius = 0.26666666666666666;
    settings.earthRadius = 6356.9;
    cal.astronomicalCalculator = settings;

    TimeZone tz = (TimeZone) preferences.timeZone;
    GregorianCalendar pinned = new GregorianCalendar(tz);
    pinned.clear();
    pinned.set(year, month - 1, day, 12, 0, 0);
    cal.setCalendar(pinned);
    solar = cal;

    boolean elevation = "elev".equals(preferences.getSetting("elev"));
    Date rise;
    if (elevation) {
      double time = solar.astronomicalCalculator.getUTCSunrise(
          solar.getCalendar(), solar.geoLocation, 90.0, true);
      rise = Double.isNaN(time) ? null : solar.getDateFromTime(time, true);
    } else {
      double time = solar.astronomicalCalculator.getUTCSunrise(
          solar.getCalendar(), solar.geoLocation, 90.0, false);
      rise = Double.isNaN(time) ? null : solar.getDateFromTime(time, true);
    }
    sunrise = rise != null ? rise.getTime() : null;
    Date set;
    if (elevation) {
      double time = solar.astronomicalCalculator.getUTCSunset(
          solar.getCalendar(), solar.geoLocation, 90.0, true);
      set = Double.isNaN(time) ? null : solar.getDateFromTime(time, false);
    } else {
      double time = solar.astronomicalCalculator.getUTCSunset(
          solar.getCalendar(), solar.geoLocation, 90.0, false);
      set = Double.isNaN(time) ? null : solar.getDateFromTime(time, false);
    }
    sunset = set != null ? set.getTime() : null;
    dayLength = (sunrise != null && sunset != null)
        ? (sunset - sunrise) : null;
  }

  /** Epoch millis a number of proportional hours into the span. */
  public static Long interpolate(LabelPair span, double hours) {
    Long start = (Long) span.first;
    if (start == null) return null;
    Long end = (Long) span.second;
    if (end == null) return null;
    return start + (long) (((end - start) * hours) / 12.0);
  }

  /**
   * The instant after sunset for {@code kind}: a number of minutes, a
   * fraction of the day, or degrees below the horizon.
   */
  public final Long afterSunset(String kind) {
    switch (kind) {
      case "60":
      case "72":
      case "90":
      case "42":
      case "50":
        return sunset == null ? null
            : sunset + 60000L * Long.parseLong(kind);
      default:
        if ("90z".equals(kind))
          return dayLength == null ? null
              : sunset + dayLength / 8;
        if ("72z".equals(kind))
          return dayLength == null ? null
              : sunset + dayLength / 10;
        return getSunsetAtAngle(Double.parseDouble(kind));
    }
  }

  /**
   * The instant before sunrise for {@code kind}: a number of minutes, a
   * fraction of the day, or degrees below the horizon.
   */
  public final Long beforeSunrise(String kind) {
    switch (kind) {
      case "60":
      case "72":
      case "90":
      case "42":
      case "50":
        return sunrise == null ? null
            : sunrise - 60000L * Long.parseLong(kind);
      default:
        if ("90z".equals(kind))
          return dayLength == null ? null
              : sunrise - dayLength / 8;
        if ("72z".equals(kind))
          return dayLength == null ? null
              : sunrise - dayLength / 10;
        return getSunriseAtAngle(Double.parseDouble(kind));
    }
  }

  /**
   * Candle-lighting minutes before sunset: 40 for a place near Jerusalem when
   * that option is on, otherwise the candles setting, or 18 when it is not a
   * whole number.
   */
  public final int getCandleMinutes() {
    ZmanimCalendar p = preferences;
    if ("on".equals(p.getSetting("jlm"))) {
      Place place = (Place) p.source;
      if ("IL".equals(place.countryCode) &&
          Math.abs(place.latitude - 31.777) < .07 &&
          Math.abs(place.longitude - 35.21) < .09) {
        return 40;
      }
    }
    String explicit = p.getSetting("candles");
    // decimal parse without overflow; anything invalid falls back to 18
    int length = explicit.length();
    if (length == 0) return 18;
    int index = 0;
    char first = explicit.charAt(0);
    int limit = -Integer.MAX_VALUE;
    boolean negative = false;
    if (first < '0') {
      if (length == 1) return 18;
      index = 1;
      if (first == '-') {
        negative = true;
        limit = Integer.MIN_VALUE;
      } else if (first != '+') {
        return 18;
      }
    }
    int limitBeforeMul = -59652323;
    int result = 0;
    for (; index < length; index++) {
      int digit = Character.digit((int) explicit.charAt(index), 10);
      if (digit < 0) return 18;
      if (result < limitBeforeMul) {
        if (limitBeforeMul != -59652323) return 18;
        limitBeforeMul = limit / 10;
        if (result < limitBeforeMul) return 18;
      }
      result *= 10;
      if (result < limit + digit) return 18;
      result -= digit;
    }
    return negative ? result : -result;
  }

  // ===== zman accessors (epoch millis) ======================================

  /** Candle-lighting time, null without a sunset. */
  public final Long getCandleLighting() {
    return sunset != null ? sunset - getCandleMinutes() * 60000L : null;
  }

  /** Chatzos: the middle of the day span, or the solar transit. */
  public final Long getMidday() {
    Long midday;
    if ("mid".equals(preferences.getSetting("chatzos"))) {
      midday = interpolate(getDaySpan(), 6);
    } else {
      Date noon = solar.getSunTransit();
      midday = noon != null ? noon.getTime() : null;
    }
    return midday;
  }

  /**
   * The span that proportional hours divide: sunrise to sunset, or the times
   * the sun is 1.583 degrees below the horizon when that option is on.
   */
  public final LabelPair getDaySpan() {
    ZmanimCalendar p = preferences;
    boolean civilDay = "bh".equals(p.getSetting("gra"));
    return civilDay
        ? new LabelPair(getSunriseAtAngle(1.583), getSunsetAtAngle(1.583))
        : new LabelPair(sunrise, sunset);
  }

  /**
   * Havdalah by the havdala setting: the kind of another setting, the tzeis
   * kind, or the setting's own value.
   */
  public final Long getHavdalah() {
    ZmanimCalendar p = preferences;
    String mode = p.getSetting("havdala");
    String kind = "rt".equals(mode) ? p.getSetting("rt")
        : "tzeis".equals(mode) ? p.getSetting("tzeis") : mode;
    return afterSunset(kind);
  }

  /** The span from a configured time before sunrise to one after sunset. */
  public final LabelPair getSpanWithOffsets() {
    ZmanimCalendar p = preferences;
    return new LabelPair(beforeSunrise(p.getSetting("mga")),
        afterSunset(p.getSetting("mga")));
  }

  /**
   * Mincha by its setting: half an hour after chatzos, 6.5 proportional
   * hours into a span, or the later of the two.
   */
  public final Long getMinchaTime() {
    String mincha = preferences.getSetting("mg");
    LabelPair span;
    Long time;
    switch (mincha) {
      case "30":
        Long mid = getMidday();
        time = mid != null ? mid + 1800000L : null;
        break;
      case "mga":
        span = getSpanWithOffsets();
        time = interpolate(span, 6.5);
        break;
      case "max":
        span = getDaySpan();
        Long sixAndHalfHours = interpolate(span, 6.5);
        Long afterNoon = getMidday();
        afterNoon = afterNoon != null ? afterNoon + 1800000L : null;
        time = (sixAndHalfHours == null) ? afterNoon
            : (afterNoon == null) ? sixAndHalfHours : (Long) Math.max(sixAndHalfHours, afterNoon);
        break;
      default:
        span = getDaySpan();
        time = interpolate(span, 6.5);
        break;
    }
    return time;
  }

  /** The user's custom zman ("mishy") by its stored kind. */
  public final Long getCustomTime() {
    ZmanimCalendar p = preferences;
    String kind = p.getSetting("mishy");
    Long time = null;
    if ("a18".equals(kind)) {
      Long dawn = beforeSunrise(p.getSetting("alos"));
      time = dawn != null ? dawn + 1080000L : null;
    } else {
      Double degrees;
      try {
        DecimalRegex regex = Patterns.decimal;
        degrees = regex.pattern.matcher(kind).matches()
            ? Double.parseDouble(kind) : null;
      } catch (NumberFormatException ex) {
        degrees = null;
      }
      time = degrees != null ? getSunriseAtAngle(degrees) : null;
    }
    return time;
  }

  // ===== primitives ==========================================================

  /** Epoch millis in the morning when the sun is {@code degrees} below the horizon, or null. */
  public final Long getSunriseAtAngle(double degrees) {
    AstronomicalCalendar cal = solar;
    double time = cal.astronomicalCalculator.getUTCSunrise(
        cal.getCalendar(), cal.geoLocation, degrees + 90.0, true);
    Date at = Double.isNaN(time) ? null : cal.getDateFromTime(time, true);
    return at != null ? at.getTime() : null;
  }

  /** Epoch millis in the evening when the sun is {@code degrees} below the horizon, or null. */
  public final Long getSunsetAtAngle(double degrees) {
    AstronomicalCalendar cal = solar;
    double time = cal.astronomicalCalculator.getUTCSunset(
        cal.getCalendar(), cal.geoLocation, degrees + 90.0, true);
    Date at = Double.isNaN(time) ? null : cal.getDateFromTime(time, false);
    return at != null ? at.getTime() : null;
  }
}
