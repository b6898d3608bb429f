/* Stand-in, under a renamed package, for part of the KosherJava zmanim library;
 * hands the work on to com.kosherjava.zmanim 2.5.0. */
package jewish;

import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;

public class CalendarDay extends HebrewDate {
    public boolean inIsrael;
    /** The library's Parsha ordinal (NONE = 0), set by absDateToJewishDate with inIsrael as it then is. */
    public int parashaIndex;

    @Override
    JewishCalendar lib() {
        JewishCalendar c = super.lib();
        c.setInIsrael(inIsrael);
        return c;
    }

    @Override
    public void absDateToJewishDate() {
        super.absDateToJewishDate();
        parashaIndex = lib().getParshah().ordinal();
    }

    /** The library's yom-tov index, -1 when none. */
    public int getYomTov() { return lib().getYomTovIndex(); }

    /** A day of rest: Shabbos or a yom tov on which work is forbidden. */
    public boolean isErevYomTov() { return lib().isAssurBemelacha(); }

    /** Tomorrow is Shabbos or yom tov. */
    public boolean isCandleLightingDay() { return lib().hasCandleLighting(); }

    public boolean isTaanis() { return lib().isTaanis(); }

    /** Day of the omer, -1 when none. */
    public int getOmer() { return lib().getDayOfOmer(); }

    public boolean isYomTov() { return lib().isYomTov(); }

    public boolean isRoshChodesh() { return lib().isRoshChodesh(); }

    public boolean isShabbat() { return lib().getDayOfWeek() == 7; }

    public int fastKind() { return isTaanis() ? 1 : 0; }
}
