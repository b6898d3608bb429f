/* Stand-in, under a renamed package, for part of the KosherJava zmanim library;
 * hands the work on to com.kosherjava.zmanim 2.5.0. */
package geo;

import com.kosherjava.zmanim.util.NOAACalculator;
import java.util.Calendar;

public class AstroSettings {
    private static final NOAACalculator DEFAULTS = new NOAACalculator();
    public double refraction = DEFAULTS.getRefraction();
    public double solarRadius = DEFAULTS.getSolarRadius();
    public double earthRadius = DEFAULTS.getEarthRadius();

    /** The library's NOAA calculator with these three values. */
    public NOAACalculator toKosherJava() {
        NOAACalculator c = new NOAACalculator();
        c.setRefraction(refraction);
        c.setSolarRadius(solarRadius);
        c.setEarthRadius(earthRadius);
        return c;
    }

    public double getUTCSunrise(Calendar cal, GeoLocation geo, double zenith, boolean adjustForElevation) {
        return toKosherJava().getUTCSunrise(cal, geo.toKosherJava(), zenith, adjustForElevation);
    }

    public double getUTCSunset(Calendar cal, GeoLocation geo, double zenith, boolean adjustForElevation) {
        return toKosherJava().getUTCSunset(cal, geo.toKosherJava(), zenith, adjustForElevation);
    }
}
