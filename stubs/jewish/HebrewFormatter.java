/* Stand-in, under a renamed package, for part of the KosherJava zmanim library;
 * hands the work on to com.kosherjava.zmanim 2.5.0. */
package jewish;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;
import java.lang.reflect.Field;

public class HebrewFormatter {
    /** Hebrew day names, index 0 = Sunday .. 6 = Shabbos, as the library formats them. */
    public static final String[] hebrewDaysOfWeek = new String[7];
    static {
        HebrewDateFormatter f = new HebrewDateFormatter();
        f.setHebrewFormat(true);
        JewishDate d = new JewishDate(java.time.LocalDate.of(2023, 1, 1)); // a Sunday
        for (int i = 0; i < 7; i++, d.forward(java.util.Calendar.DATE, 1)) hebrewDaysOfWeek[i] = f.formatDayOfWeek(d);
    }

    public boolean hebrewFormat;
    /** Yom-tov names by the library's yom-tov index ([28] Rosh Chodesh, [33] Lag BaOmer). */
    public String[] hebrewHolidays = libraryHebrewHolidays();
    public String[] transliteratedHolidays = new HebrewDateFormatter().getTransliteratedHolidayList();

    /** The library keeps its Hebrew names private with no getter, so they are read from its field. */
    private static String[] libraryHebrewHolidays() {
        try {
            Field f = HebrewDateFormatter.class.getDeclaredField("hebrewHolidays");
            f.setAccessible(true);
            return ((String[]) f.get(new HebrewDateFormatter())).clone();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private HebrewDateFormatter lib() {
        // Each call builds a fresh library formatter carrying only hebrewFormat. Edits to
        // transliteratedHolidays therefore never reach formatYomTov, unlike KosherJava, where a
        // changed transliterated list changes its output.
        HebrewDateFormatter f = new HebrewDateFormatter();
        f.setHebrewFormat(hebrewFormat);
        return f;
    }

    public String format(HebrewDate date) { return lib().format(date.lib()); }

    /** "" when the day is no yom tov. */
    public String formatYomTov(CalendarDay day) { return lib().formatYomTov(day.lib()); }

    /** The week's parsha for this Shabbos date, "" when none. */
    public String formatParsha(CalendarDay day) { return lib().formatParsha(day.lib()); }

    /** The month name of the date. */
    public String formatHebrewDay(HebrewDate date) { return lib().formatMonth(date.lib()); }

    public static String omerNumber(int number) { return new HebrewDateFormatter().formatHebrewNumber(number); }
}
