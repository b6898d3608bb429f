/* Stand-in, under a renamed package, for part of the KosherJava zmanim library;
 * hands the work on to com.kosherjava.zmanim 2.5.0. */
package astro;

import geo.AstroSettings;
import geo.GeoLocation;
import java.util.Calendar;
import java.util.Date;

public class AstronomicalCalendar implements Cloneable {
    public Calendar calendar;
    public GeoLocation geoLocation;
    public AstroSettings astronomicalCalculator;

    /** Opens the library's protected getDateFromTime. */
    private static class Lib extends com.kosherjava.zmanim.AstronomicalCalendar {
        Date dateFromTime(double time, boolean isSunrise) {
            return getDateFromTime(time, isSunrise);
        }
    }

    /** A library calendar built from the fields as they are now (on a copy of calendar). */
    private Lib lib() {
        Lib lib = new Lib();
        lib.setGeoLocation(geoLocation.toKosherJava());
        lib.setCalendar((Calendar) calendar.clone());
        if (astronomicalCalculator != null) lib.setAstronomicalCalculator(astronomicalCalculator.toKosherJava());
        return lib;
    }

    public void setCalendar(Calendar calendar) { this.calendar = calendar; }

    public Calendar getCalendar() { return calendar; }

    public Date getDateFromTime(double utcTime, boolean isSunrise) { return lib().dateFromTime(utcTime, isSunrise); }

    public Date getSunTransit() { return lib().getSunTransit(); }

    @Override
    public Object clone() {
        try {
            // The copy shares geoLocation and astronomicalCalculator with this object, unlike
            // KosherJava's clone, which copies the location and the calculator as well.
            AstronomicalCalendar copy = (AstronomicalCalendar) super.clone();
            if (calendar != null) copy.calendar = (Calendar) calendar.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
