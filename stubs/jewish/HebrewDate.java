/* Stand-in, under a renamed package, for part of the KosherJava zmanim library;
 * hands the work on to com.kosherjava.zmanim 2.5.0. */
package jewish;

import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;
import java.time.LocalDate;
import java.time.YearMonth;

public class HebrewDate implements Cloneable {
    /** absDate of 1970-01-01 (absDate 1 = 1 Jan 1 Gregorian, as the library counts). */
    private static final int ABS_EPOCH_DAY = 719163;

    public int jewishYear, jewishMonth, jewishDay;
    public int gregorianYear, gregorianMonth, gregorianDay, absDate, dayOfWeek;

    /** The library's calendar for the Jewish fields as they are now. */
    JewishCalendar lib() {
        return new JewishCalendar(jewishYear, jewishMonth, jewishDay);
    }

    public void absDateToJewishDate() {
        JewishDate d = new JewishDate(LocalDate.ofEpochDay(absDate - ABS_EPOCH_DAY));
        jewishYear = d.getJewishYear();
        jewishMonth = d.getJewishMonth();
        jewishDay = d.getJewishDayOfMonth();
    }

    public void setGregorian(int year, int month, int day) {
        // Stores only these three fields: absDate, dayOfWeek and the Jewish date stay as they
        // were. In KosherJava, setting a Gregorian date recomputes all of them.
        gregorianYear = year;
        gregorianMonth = month;
        gregorianDay = day;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean isLeapYear(int jewishYear) {
        return new JewishDate(jewishYear, JewishDate.TISHREI, 1).isJewishLeapYear();
    }

    public static int getDaysInMonth(int month, int jewishYear) {
        return new JewishDate(jewishYear, month, 1).getDaysInJewishMonth();
    }

    public static int jewishDateToAbsDate(int year, int month, int day) {
        return new JewishDate(year, month, day).getAbsDate();
    }

    public static int gregorianDateToAbsDate(int year, int month, int day) {
        return (int) LocalDate.of(year, month, day).toEpochDay() + ABS_EPOCH_DAY;
    }

    public static int getLastDayOfGregorianMonth(int month, int year) {
        return YearMonth.of(year, month).lengthOfMonth();
    }
}
