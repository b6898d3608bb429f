/* Stand-in, under a renamed package, for part of the KosherJava zmanim library;
 * hands the work on to com.kosherjava.zmanim 2.5.0. */
package geo;

import java.util.TimeZone;

public class GeoLocation {
    public String name;
    public double latitude, longitude, elevation;
    public TimeZone timeZone;

    /** The library's GeoLocation with these field values. */
    public com.kosherjava.zmanim.util.GeoLocation toKosherJava() {
        // Fields accept any value here. KosherJava's range checks on latitude and longitude run
        // only when this is called.
        return new com.kosherjava.zmanim.util.GeoLocation(name, latitude, longitude, elevation, timeZone);
    }
}
