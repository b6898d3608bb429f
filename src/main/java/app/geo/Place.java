/*
 * A named place with coordinates, a timezone id, an elevation and a country code; the constructor
 * rejects null strings. toTsvRow writes a place as one tab-separated row, and label formats it by
 * kind: zipAt builds kind 0 and airportAt builds kind 2. equals and hashCode cover all nine
 * fields, while sameIdentity compares only kind, code, name and sub.
 */
package app.geo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import util.CollectionUtils;
import util.ListBuilder;

public final class Place {
    /**
     * Preset places: a kind-1 city and a kind-0 zip-style entry.
     */
    public static final Place NEW_YORK = new Place(1, "", "New York", "", 40.7143, -74.006, "America/New_York", 10, "");
    public static final Place BROOKLYN = new Place(0, "11205", "Brooklyn", "", 40.6924, -73.9666, "America/New_York", 0, "");
    public final int kind;
    public final String code, name, sub;
    public final double latitude, longitude;
    public final String timezone;
    public final int elevation;
    public final String countryCode;

    public Place(int kind, String code, String name, String sub, double latitude, double longitude, String timezone, int elevation, String countryCode) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(sub, "sub");
        Intrinsics.checkNotNullParameter(timezone, "");
        Intrinsics.checkNotNullParameter(countryCode, "cc");
        this.kind = kind;
        this.code = code;
        this.name = name;
        this.sub = sub;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
        this.elevation = elevation;
        this.countryCode = countryCode;
    }

    public final String toTsvRow() {
        // Passes the nine fields, in constructor order, to joinToString with a tab separator.
        List<Object> list = ListBuilder.listOf(kind, code, name, sub, latitude, longitude, timezone, elevation, countryCode);
        return CollectionUtils.joinToString(list, "\t", null, 62);
    }

    // Display label; the format depends on the kind of place.
    public final String label() {
        // Kind 2 gives "code name", for example "JFK New York". Kind 0 gives "name, sub code", so
        // BROOKLYN, whose sub is empty, gives "Brooklyn,  11205". Any other kind gives "name,
        // sub", so NEW_YORK gives "New York, ".
        return kind == 2 ? (code + " " + name) : (kind != 0 ? (name + ", " + sub) : (name + ", " + sub + " " + code));
    }

    /**
     * Ignores coordinates, timezone, elevation and country code, so two rows differing only in
     * those still match.
     */
    public final boolean sameIdentity(Place other) {
        Intrinsics.checkNotNullParameter(other, "");
        return (kind == other.kind) && Intrinsics.areEqual(code, other.code) && Intrinsics.areEqual(name, other.name) && Intrinsics.areEqual(sub, other.sub);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Place)) {
            return false;
        }
        Place place = (Place) other;
        if (kind != place.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(code, place.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, place.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(sub, place.sub)) {
            return false;
        }
        // Double.compare treats two NaN values as equal and 0.0 and -0.0 as different. This
        // matches the doubleToLongBits hashing, so equal places hash alike.
        if (Double.compare(latitude, place.latitude) != 0) {
            return false;
        }
        if (Double.compare(longitude, place.longitude) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(timezone, place.timezone)) {
            return false;
        }
        if (elevation != place.elevation) {
            return false;
        }
        if (!Intrinsics.areEqual(countryCode, place.countryCode)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i = ((((kind * 31) + code.hashCode()) * 31) + name.hashCode()) * 31;
        return ((((((((((i + sub.hashCode()) * 31) + (int) (Double.doubleToLongBits(latitude) ^ (Double.doubleToLongBits(latitude) >>> 32))) * 31) + (int) (Double.doubleToLongBits(longitude) ^ (Double.doubleToLongBits(longitude) >>> 32))) * 31) + timezone.hashCode()) * 31) + elevation) * 31) + countryCode.hashCode();
    }

    public final String toString() {
        return "Place(kind=" + kind + ", code=" + code + ", name=" + name + ", sub=" + sub + ", lat=" + latitude + ", lon=" + longitude + "" + timezone + ", elev=" + elevation + "" + countryCode + ")";
    }
}
