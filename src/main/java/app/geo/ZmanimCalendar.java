/*
 * Builds the daily zmanim listing for a place. The Place-form constructor turns a Place and a
 * settings map into a checked GeoLocation. zmanimFor takes a Gregorian date and computes times
 * through ZmanTimes and a next-day AstronomicalCalendar. It chooses events by Jewish date, weekday
 * and settings, sorts them and returns a second, result-form ZmanimCalendar. The two forms put
 * different data into the same fields, so getSetting and jewishDateOf need the Place form and
 * findItem needs the result form.
 */
package app.geo;

import astro.AstronomicalCalendar;
import geo.AstroSettings;
import geo.GeoLocation;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import jewish.CalendarDay;
import jewish.HebrewDate;
import jewish.HebrewFormatter;
import runtime.Kotlin;
import util.CollectionUtils;

public final class ZmanimCalendar {
    public final Object source;
    public final Object settings;
    /**
     * Declared Serializable so that it can hold either the TimeZone or the formatted date String.
     */
    public final Serializable timeZone;
    public final Object geo;
    /** The day name of the result form; null in the Place form. */
    public final String dayName;

    public ZmanimCalendar(Place place, HashMap<String, String> settings) {
        Kotlin.checkNotNullParameter(place, "place");
        this.source = place;
        this.settings = settings;
        this.timeZone = TimeZoneResolver.timeZone(place.timezone);
        // Negative elevations become 0 here. NaN stays NaN through Math.max and is rejected by the
        // NaN check below.
        double elevation = Math.max(0, place.elevation);
        GeoLocation location = new GeoLocation();
        location.name = place.name;
        double latitude = place.latitude;
        // The bounds are inclusive, so exactly 90 or -90 is accepted.
        if (latitude > 90.0 || latitude < -90.0) {
            throw new IllegalArgumentException("Latitude must be between -90 and  90");
        }
        location.latitude = latitude;
        double longitude = place.longitude;
        if (longitude > 180.0 || longitude < -180.0) {
            throw new IllegalArgumentException("Longitude must be between -180 and  180");
        }
        location.longitude = longitude;
        if (elevation < 0.0) {
            throw new IllegalArgumentException("Elevation cannot be negative");
        }
        if (Double.isNaN(elevation) || Double.isInfinite(elevation)) {
            throw new IllegalArgumentException("Elevation must not be NaN or infinite");
        }
        location.elevation = elevation;
        // The same resolved zone is used by the GeoLocation and by the noon calendar that
        // zmanimFor builds.
        location.timeZone = (TimeZone) this.timeZone;
        this.geo = location;
        this.dayName = null;
    }

    // Returns the Friday of the week containing the given date; a Saturday maps to the day before.
    public static int[] fridayOfWeek(int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day);
        // DAY_OF_WEEK runs from 1 = Sunday to 7 = Saturday. For Sunday the offset is 2, so 5 days
        // are added to reach Friday; Friday's offset is 0.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 1) % 7;
        // Saturday is handled first because its offset is 1, and adding 7 - offset would jump six
        // days ahead instead of going back one day.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        } else if (offset != 0) {
            // For Wednesday (4) the offset is 5, so 2 days are added.
            calendar.add(Calendar.DAY_OF_MONTH, 7 - offset);
        }
        // MONTH is zero-based, so 1 is added; the result is {year, month, day}.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Needs the Place form, because jewishDateOf casts source to Place and getSetting casts
     * settings to Map. The fields are final, so this instance stays unchanged and a new
     * result-form instance is returned.
     */
    public ZmanimCalendar zmanimFor(int year, int month, int day) {
        ZmanTimes zmanTimes = new ZmanTimes(this, year, month, day);
        // Today's Jewish date decides the holiday, fast and header entries. Tomorrow's date, taken
        // from the rolled calendar below, decides havdala and the evening fast start.
        CalendarDay jewishDate = jewishDateOf(year, month, day);
        int dayOfWeek = new GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_WEEK);
        GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month - 1, day);
        // Adding a day rolls over month and year ends.
        gregorianCalendar.add(Calendar.DAY_OF_MONTH, 1);
        int nextYear = gregorianCalendar.get(Calendar.YEAR);
        // nextMonth stays zero-based: it goes to calendar.set unchanged and gets +1 only when
        // passed to jewishDateOf.
        int nextMonth = gregorianCalendar.get(Calendar.MONTH);
        int nextDay = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
        CalendarDay nextJewishDate = jewishDateOf(nextYear, nextMonth + 1, nextDay);
        // This calculator is used only for the next day's sunrise, which feeds the 'mid' midnight
        // below.
        AstronomicalCalendar sunCalendar = new AstronomicalCalendar();
        GeoLocation location = (GeoLocation) this.geo;
        sunCalendar.setCalendar(Calendar.getInstance(location.timeZone));
        sunCalendar.geoLocation = location;
        sunCalendar.calendar.setTimeZone(location.timeZone);
        AstroSettings astroSettings = new AstroSettings();
        astroSettings.refraction = 0.5666666666666667;
        astroSettings.solarRadius = 0.26666666666666666;
        astroSettings.earthRadius = 6356.9;
        sunCalendar.astronomicalCalculator = astroSettings;
        // Noon of the following day
        Calendar calendar = new GregorianCalendar((TimeZone) this.timeZone);
        // clear() unsets every field, so only the set date and 12:00:00 remain, with zero
        // milliseconds.
        calendar.clear();
        calendar.set(nextYear, nextMonth, nextDay, 12, 0, 0);
        sunCalendar.setCalendar(calendar);
        // This flag is passed to the sunrise calculation below.
        boolean adjustForElevation = Kotlin.areEqual(getSetting("elev"), "elev");
        Date sunriseDate;
        // The two branches differ only in the elevation flag. A NaN from getUTCSunrise leaves the
        // sunrise null.
        if (adjustForElevation) {
            double sunriseTime = sunCalendar.astronomicalCalculator.getUTCSunrise(sunCalendar.getCalendar(), sunCalendar.geoLocation, 90.0, true);
            if (!Double.isNaN(sunriseTime)) {
                sunriseDate = sunCalendar.getDateFromTime(sunriseTime, true);
            } else {
                sunriseDate = null;
            }
        } else {
            double sunriseTime = sunCalendar.astronomicalCalculator.getUTCSunrise(sunCalendar.getCalendar(), sunCalendar.geoLocation, 90.0, false);
            if (!Double.isNaN(sunriseTime)) {
                sunriseDate = sunCalendar.getDateFromTime(sunriseTime, true);
            } else {
                sunriseDate = null;
            }
        }
        Long nextSunrise = sunriseDate != null ? Long.valueOf(sunriseDate.getTime()) : null;
        // The 'gra' setting changes only the label; the GRA times below always come from
        // getDaySpan.
        String graName = Kotlin.areEqual(getSetting("gra"), "bh") ? "בעה״ת" : "גר״א";
        ArrayList arrayList = new ArrayList();
        // The third argument is the event time. MGA variants interpolate over getSpanWithOffsets
        // and GRA variants over getDaySpan.
        arrayList.add(new CalendarEvent("alos", "עלות השחר", zmanTimes.beforeSunrise(getSetting("alos")), "alos", 1, false));
        arrayList.add(new CalendarEvent("mishy", "משיכיר", zmanTimes.getCustomTime(), "mishy", 1, false));
        arrayList.add(new CalendarEvent("netz", "הנץ החמה", zmanTimes.sunrise, "elev", 1, false));
        arrayList.add(new CalendarEvent("szs_mga", "סוף זמן ק״ש מג״א", ZmanTimes.interpolate(zmanTimes.getSpanWithOffsets(), 3.0d), "mga", -1, false));
        arrayList.add(new CalendarEvent("szs_gra", "סוף זמן ק״ש " + graName, ZmanTimes.interpolate(zmanTimes.getDaySpan(), 3.0d), "gra", -1, false));
        arrayList.add(new CalendarEvent("szt_mga", "סוף זמן תפילה מג״א", ZmanTimes.interpolate(zmanTimes.getSpanWithOffsets(), 4.0d), "mga", -1, false));
        arrayList.add(new CalendarEvent("szt_gra", "סוף זמן תפילה " + graName, ZmanTimes.interpolate(zmanTimes.getDaySpan(), 4.0d), "gra", -1, false));
        // On day 14 of Jewish month 1, four more entries are added, using the 4.0 and 5.0 points
        // of the same two spans.
        if (jewishDate.jewishMonth == 1 && jewishDate.jewishDay == 14) {
            arrayList.add(new CalendarEvent("ach_mga", "סוף אכילת חמץ מג״א", ZmanTimes.interpolate(zmanTimes.getSpanWithOffsets(), 4.0d), "mga", -1, true));
            arrayList.add(new CalendarEvent("ach_gra", "סוף אכילת חמץ " + graName, ZmanTimes.interpolate(zmanTimes.getDaySpan(), 4.0d), "gra", -1, true));
            arrayList.add(new CalendarEvent("bi_mga", "סוף שריפת חמץ מג״א", ZmanTimes.interpolate(zmanTimes.getSpanWithOffsets(), 5.0d), "mga", -1, true));
            arrayList.add(new CalendarEvent("bi_gra", "סוף שריפת חמץ " + graName, ZmanTimes.interpolate(zmanTimes.getDaySpan(), 5.0d), "gra", -1, true));
        }
        arrayList.add(new CalendarEvent("chatzos", "חצות היום", zmanTimes.getMidday(), "chatzos", 0, false));
        arrayList.add(new CalendarEvent("mg", "מנחה גדולה", zmanTimes.getMinchaTime(), "mg", 1, false));
        ZmanimCalendar owner = zmanTimes.preferences;
        // A setting value of 'mga' switches these two entries to the offset span; any other value
        // uses getDaySpan.
        arrayList.add(new CalendarEvent("mk", "מנחה קטנה", ZmanTimes.interpolate(Kotlin.areEqual(owner.getSetting("mk"), "mga") ? zmanTimes.getSpanWithOffsets() : zmanTimes.getDaySpan(), 9.5d), "mk", 1, false));
        arrayList.add(new CalendarEvent("plag", "פלג המנחה", ZmanTimes.interpolate(Kotlin.areEqual(owner.getSetting("plag"), "mga") ? zmanTimes.getSpanWithOffsets() : zmanTimes.getDaySpan(), 10.75d), "plag", 1, false));
        arrayList.add(new CalendarEvent("shkia", "שקיעה", zmanTimes.sunset, "elev", -1, false));
        arrayList.add(new CalendarEvent("tzeis", "צאת הכוכבים", zmanTimes.afterSunset(owner.getSetting("tzeis")), "tzeis", 1, false));
        // dayOfWeek follows Calendar numbering, so 7 is Saturday and 6, tested for candles below,
        // is Friday.
        boolean isShabbos = dayOfWeek == 7;
        // The rt entry appears when showrt is 'on', on Saturdays, or when isErevYomTov holds, even
        // if showrt is off.
        if (Kotlin.areEqual(getSetting("showrt"), "on") || isShabbos || jewishDate.isErevYomTov()) {
            arrayList.add(new CalendarEvent("rt", "צאת ר״ת", zmanTimes.afterSunset(owner.getSetting("rt")), "rt", 1, false));
        }
        if (jewishDate.isCandleLightingDay()) {
            CalendarEvent calendarEvent;
            // On a candle-lighting day that passes isErevYomTov and is not Friday, lighting is
            // listed at the havdalah time. Otherwise the regular candle-lighting time is used.
            if (jewishDate.isErevYomTov() && dayOfWeek != 6) {
                calendarEvent = new CalendarEvent("candles2", "הדלקת נרות (אחרי)", zmanTimes.getHavdalah(), "havdala", 1, true);
            } else {
                calendarEvent = new CalendarEvent("candles", "הדלקת נרות", zmanTimes.getCandleLighting(), "candles", -1, true);
            }
            arrayList.add(calendarEvent);
        }
        // Added only when today passes isErevYomTov and tomorrow does not. Code 13 and Saturday
        // each get their own title.
        if (jewishDate.isErevYomTov() && !nextJewishDate.isErevYomTov()) {
            arrayList.add(new CalendarEvent("havdala", jewishDate.getYomTov() == 13 ? "מוצאי יום כיפור" : isShabbos ? "מוצאי שבת" : "מוצאי יום טוב", zmanTimes.getHavdalah(), "havdala", 1, true));
        }
        // When tomorrow's yom-tov code is 7, the start is taken from this evening's sunset. The
        // morning start below is skipped for code 7, so that fast has only this evening entry.
        if (nextJewishDate.getYomTov() == 7) {
            arrayList.add(new CalendarEvent("fast_start", "תחילת הצום", zmanTimes.sunset, "elev", -1, true));
        }
        // Code 13 gets neither the morning start nor the fast end.
        if (jewishDate.isTaanis() && jewishDate.getYomTov() != 13) {
            if (jewishDate.getYomTov() != 7) {
                arrayList.add(new CalendarEvent("fast_start", "תחילת הצום", zmanTimes.beforeSunrise(owner.getSetting("alos")), "alos", -1, true));
            }
            String fastSetting = owner.getSetting("fast");
            // When the fast setting is 'tzeis', the tzeis setting supplies the offset; otherwise
            // the fast setting's own value is passed to afterSunset.
            arrayList.add(new CalendarEvent("fast_end", "סוף הצום", Kotlin.areEqual(fastSetting, "tzeis") ? zmanTimes.afterSunset(owner.getSetting("tzeis")) : zmanTimes.afterSunset(fastSetting), "fast", 1, true));
        }
        Long midnight;
        // With 'mid', a sunset at 1,000 and a next sunrise at 29,800 give 15,400. Any other value
        // uses the transit method. If either input is null, midnight is null, and its entry is
        // still added with a null time.
        if (Kotlin.areEqual(getSetting("chatzos"), "mid")) {
            // Midpoint between this evening's sunset and the next sunrise
            Long sunset = zmanTimes.sunset;
            if (sunset != null && nextSunrise != null) {
                midnight = Long.valueOf((nextSunrise.longValue() + sunset.longValue()) / 2);
            } else {
                midnight = null;
            }
        } else {
            AstronomicalCalendar solarCalendar = zmanTimes.solar;
            // Work on a clone so advancing its day leaves zmanTimes.solar untouched.
            AstronomicalCalendar nextSolarCalendar = (AstronomicalCalendar) solarCalendar.clone();
            nextSolarCalendar.calendar.add(Calendar.DAY_OF_MONTH, 1);
            Date transit = solarCalendar.getSunTransit();
            Date nextTransit = nextSolarCalendar.getSunTransit();
            // Half the time to the next day's transit; MIN_VALUE when either transit is missing.
            long halfDay = transit == null || nextTransit == null ? Long.MIN_VALUE : (nextTransit.getTime() - transit.getTime()) / 2L;
            Date midnightDate;
            if (transit != null && halfDay != Long.MIN_VALUE) {
                // A next transit 86,400,000 ms later gives transit + 43,200,000.
                midnightDate = new Date(transit.getTime() + halfDay);
            } else {
                midnightDate = null;
            }
            if (midnightDate != null) {
                midnight = Long.valueOf(midnightDate.getTime());
            } else {
                midnight = null;
            }
        }
        // Events are split by their major flag and recombined with CollectionUtils.merge before
        // the time sort.
        ArrayList majorEvents = new ArrayList();
        for (Object event : arrayList) {
            if (((CalendarEvent) event).major) {
                majorEvents.add(event);
            }
        }
        ArrayList minorEvents = new ArrayList();
        for (Object event : arrayList) {
            if (!((CalendarEvent) event).major) {
                minorEvents.add(event);
            }
        }
        ArrayList merged = CollectionUtils.merge(majorEvents, minorEvents);
        arrayList.clear();
        arrayList.addAll(merged);
        TimeComparator timeComparator = new TimeComparator();
        if (arrayList.size() > 1) {
            Collections.sort(arrayList, timeComparator);
        }
        // Added after the sort, so midnight always ends the returned list whatever its time.
        arrayList.add(new CalendarEvent("chatzos_l", "חצות הלילה", midnight, "chatzos", 0, false));
        HebrewFormatter hebrewFormatter = new HebrewFormatter();
        hebrewFormatter.hebrewFormat = true;
        ArrayList headers = new ArrayList();
        // Headers collect, in order, the holiday name, a Rosh Chodesh line and the Omer count.
        // Empty holiday and Rosh Chodesh strings are skipped.
        String yomTov = hebrewFormatter.formatYomTov(jewishDate);
        if (yomTov.length() > 0) {
            headers.add(yomTov);
        }
        int jewishDay = jewishDate.jewishDay;
        // A Rosh Chodesh line is made on day 30 of any month, and on day 1 except in month 7.
        if (jewishDay == 1 && jewishDate.jewishMonth != 7 || jewishDay == 30) {
            String roshChodesh;
            if (jewishDay == 1 && jewishDate.jewishMonth != 7 || jewishDay == 30) {
                int month2 = jewishDate.jewishMonth;
                // On the 30th, Rosh Chodesh belongs to the following month
                if (jewishDay == 30) {
                    // Month 12 in a leap year goes to 13, while month 12 in a common year and
                    // month 13 go to 1; any other month adds one.
                    if (month2 >= 12 && (month2 != 12 || !HebrewDate.isLeapYear(jewishDate.jewishYear))) {
                        month2 = 1;
                    } else {
                        month2++;
                    }
                }
                // A clone is moved, so jewishDate keeps the real day for the Omer, parsha and date
                // formatting that follow.
                CalendarDay calendarDay = (CalendarDay) jewishDate.clone();
                int jewishYear = calendarDay.jewishYear;
                int dayOfMonth = calendarDay.jewishDay;
                if (month2 < 1 || month2 > (HebrewDate.isLeapYear(jewishYear) ? 13 : 12)) {
                    throw new IllegalArgumentException("The Jewish month has to be between 1 and 12 (or 13 on a leap year). "
                            + month2 + " is invalid for the year " + jewishYear + ".");
                }
                if (dayOfMonth < 1 || dayOfMonth > 30) {
                    throw new IllegalArgumentException("The Jewish day of month can't be < 1 or > 30.  " + dayOfMonth
                            + " is invalid.");
                }
                if (jewishYear < 3761 || jewishYear == 3761 && month2 >= 7 && month2 < 10 || jewishYear == 3761 && month2 == 10 && dayOfMonth < 18) {
                    throw new IllegalArgumentException("A Jewish date earlier than 18 Teves, 3761 (1/1/1 Gregorian) can't be set. "
                            + jewishYear + ", " + month2 + ", " + dayOfMonth + " is invalid.");
                }
                // The day is clamped to the target month, so day 30 shown for a 29-day month is
                // formatted as day 29.
                if (dayOfMonth > HebrewDate.getDaysInMonth(month2, jewishYear)) {
                    dayOfMonth = HebrewDate.getDaysInMonth(month2, jewishYear);
                }
                calendarDay.jewishMonth = month2;
                calendarDay.jewishDay = dayOfMonth;
                calendarDay.jewishYear = jewishYear;
                int absDate = HebrewDate.jewishDateToAbsDate(jewishYear, month2, dayOfMonth);
                calendarDay.absDate = absDate;
                // Convert the absolute date back to a Gregorian date
                int gregorianYear = absDate / 366;
                while (true) {
                    int next = gregorianYear + 1;
                    if (absDate < HebrewDate.gregorianDateToAbsDate(next, 1, 1)) {
                        break;
                    }
                    gregorianYear = next;
                }
                int gregorianMonth;
                // Months advance while absDate is after the month's last day. The day is then the
                // offset from the month's first day plus one; 3 days past the 1st gives the 4th.
                for (gregorianMonth = 1; absDate > HebrewDate.gregorianDateToAbsDate(gregorianYear, gregorianMonth, HebrewDate.getLastDayOfGregorianMonth(gregorianMonth, gregorianYear)); gregorianMonth++) {}
                calendarDay.setGregorian(gregorianYear, gregorianMonth, absDate - HebrewDate.gregorianDateToAbsDate(gregorianYear, gregorianMonth, 1) + 1);
                calendarDay.dayOfWeek = Math.abs(calendarDay.absDate % 7) + 1;
                // hebrewFormat is always true here, so the Hebrew holiday table is read.
                roshChodesh = (hebrewFormatter.hebrewFormat ? hebrewFormatter.hebrewHolidays[28] : hebrewFormatter.transliteratedHolidays[28]) + " " + hebrewFormatter.formatHebrewDay(calendarDay);
            } else {
                roshChodesh = "";
            }
            // Skipped when equal to the holiday header, so the same text is not listed twice.
            if (roshChodesh.length() > 0 && !roshChodesh.equals(yomTov)) {
                headers.add(roshChodesh);
            }
        }
        // Only positive counts add a header; in Hebrew format it is omerNumber followed by a
        // suffix.
        if (jewishDate.getOmer() > 0) {
            int omer = jewishDate.getOmer();
            headers.add(omer == -1 ? "" : hebrewFormatter.hebrewFormat ? HebrewFormatter.omerNumber(omer) + " בעומר" : omer == 33 ? hebrewFormatter.transliteratedHolidays[33] : "Omer " + omer);
        }
        // The parsha is formatted only for Saturdays; other days get an empty string.
        String parsha = isShabbos ? hebrewFormatter.formatParsha(jewishDate) : "";
        String formattedDate = hebrewFormatter.format(jewishDate);
        Kotlin.checkNotNullExpressionValue(formattedDate, "format(...)");
        String formattedDayOfWeek;
        if (hebrewFormatter.hebrewFormat) {
            // dayOfWeek runs from 1 to 7, so subtracting 1 gives a zero-based index into the
            // table.
            formattedDayOfWeek = HebrewFormatter.hebrewDaysOfWeek[jewishDate.dayOfWeek - 1];
        } else {
            // Only reached outside Hebrew mode, which this method never uses
            if (jewishDate.dayOfWeek != 7) {
                Calendar instance = Calendar.getInstance();
                instance.set(jewishDate.gregorianYear, jewishDate.gregorianMonth - 1, jewishDate.gregorianDay);
                instance.getTime();
                throw null;
            }
            formattedDayOfWeek = "Shabbos";
        }
        Kotlin.checkNotNullExpressionValue(formattedDayOfWeek, "formatDayOfWeek(...)");
        return new ZmanimCalendar(arrayList, formattedDate, formattedDayOfWeek, headers, parsha);
    }

    /**
     * Needs the Place form, since inIsrael comes from the Place country code. The month is
     * 1-based, like the arguments of zmanimFor.
     */
    public CalendarDay jewishDateOf(int year, int month, int day) {
        Calendar calendar = new GregorianCalendar(year, month - 1, day);
        CalendarDay calendarDay = new CalendarDay();
        // A BC era cannot be converted.
        if (calendar.get(Calendar.ERA) == GregorianCalendar.BC) {
            String message = "Calendars with a BC era are not supported. The year " + calendar.get(Calendar.YEAR) + " BC is invalid.";
            throw new IllegalArgumentException(message);
        }
        calendarDay.gregorianMonth = calendar.get(Calendar.MONTH) + 1;
        calendarDay.gregorianDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The assignment inside the call sets gregorianYear before absDate is computed from all
        // three fields.
        calendarDay.absDate = HebrewDate.gregorianDateToAbsDate(calendarDay.gregorianYear = calendar.get(Calendar.YEAR), calendarDay.gregorianMonth, calendarDay.gregorianDay);
        calendarDay.absDateToJewishDate();
        // abs and +1 map absDate % 7 into 1 to 7, the same formula used for the moved Rosh Chodesh
        // date.
        calendarDay.dayOfWeek = Math.abs(calendarDay.absDate % 7) + 1;
        calendarDay.inIsrael = Kotlin.areEqual(((Place) this.source).countryCode, "IL");
        return calendarDay;
    }

    /**
     * A missing or null map value falls back to the default of the matching ZmanimPresets entry.
     * Needs the Place form, where settings is the map.
     */
    public String getSetting(String name) {
        String value = (String) ((Map) this.settings).get(name);
        return value == null ? ZmanimPresets.findSetting(name).defaultValue : value;
    }

    /**
     * Scans the result-form event list in order and returns the first event whose title equals id,
     * or null when none does.
     */
    public CalendarEvent findItem(String id) {
        Kotlin.checkNotNullParameter(id, "id");
        Object found = null;
        Iterator it = ((List) this.source).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object item = it.next();
            if (Kotlin.areEqual(((CalendarEvent) item).title, id)) {
                found = item;
                break;
            }
        }
        return (CalendarEvent) found;
    }

    /**
     * dayName is set to a value only here, so a non-null dayName marks the result form.
     */
    public ZmanimCalendar(ArrayList items, String formattedDate, String dayOfWeek, ArrayList headers, String parsha) {
        this.source = items;
        this.timeZone = formattedDate;
        this.dayName = dayOfWeek;
        this.settings = headers;
        this.geo = parsha;
    }
}
