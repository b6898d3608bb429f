/*
 * Loads four bundled asset files once into static parallel arrays: a timezone-name table, then
 * zip, city and airport tables. In each table, index i in every array describes the same row, and
 * each timezone column holds an index into timezones. load must finish before zipAt or airportAt
 * is called, because both resolve the timezone through that table and throw while it is unset.
 * normalizeKey turns city names and airport codes into search keys.
 */
package app.geo;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;
import util.ListBuilder;

public final class GeoDatabase {
    public static final GeoDatabase INSTANCE = new GeoDatabase();
    /**
     * Set to true only as the last step of load. A parse failure partway through leaves it false,
     * so the next call reloads every table from the start.
     */
    public static volatile boolean loaded;
    /**
     * Null until load runs, and zipAt and airportAt throw while it is null. Blank lines are
     * dropped, so a stored timezone index counts only the non-empty lines of the asset.
     */
    public static String[] timezones;
    /**
     * Every table starts as empty arrays rather than null, so code that reads them before loading
     * sees zero rows.
     */
    public static String[] zipCodes = new String[0];
    public static float[] zipLatitudes = new float[0];
    public static float[] zipLongitudes = new float[0];
    public static short[] zipTimezoneIndexes = new short[0];
    public static String[] zipCities = new String[0];
    public static String[] zipStates = new String[0];
    public static String[] cityNames = new String[0];
    public static String[] citySubs = new String[0];
    /**
     * One array of normalized search keys per city row, filled from every listed name of that
     * city.
     */
    public static String[][] cityAliases = new String[0][];
    public static float[] cityLatitudes = new float[0];
    public static float[] cityLongitudes = new float[0];
    public static short[] cityTimezoneIndexes = new short[0];
    public static short[] cityElevations = new short[0];
    public static String[] cityCountries = new String[0];
    public static String[] airportCodes = new String[0];
    public static String[] airportSearchKeys = new String[0];
    public static String[] airportCities = new String[0];
    public static String[] airportNames = new String[0];
    public static String[] airportCountries = new String[0];
    public static float[] airportLatitudes = new float[0];
    public static float[] airportLongitudes = new float[0];
    public static short[] airportTimezoneIndexes = new short[0];
    public static short[] airportElevations = new short[0];

    /**
     * Synchronized, so concurrent callers wait and only the first one parses; the rest return at
     * the loaded check. A malformed row (a bad number or too few columns) throws out of this
     * method.
     */
    public final synchronized void load(Context context) {
        if (loaded) {
            return;
        }
        List<String> tzLines = readLines(context, "tz.txt");
        ArrayList nonEmptyLines = new ArrayList();
        for (Object line : tzLines) {
            String text = (String) line;
            if (text.length() > 0) {
                nonEmptyLines.add(line);
            }
        }
        timezones = (String[]) nonEmptyLines.toArray(new String[0]);

        List<String> zipLines = readLines(context, "zips.tsv");
        int zipCount = zipLines.size();
        // Pre-filling with empty strings keeps every slot non-null even if a row's parse fails.
        String[] blankZipCodes = new String[zipCount];
        for (int i = 0; i < zipCount; i++) {
            blankZipCodes[i] = "";
        }
        zipCodes = blankZipCodes;
        zipLatitudes = new float[zipCount];
        zipLongitudes = new float[zipCount];
        zipTimezoneIndexes = new short[zipCount];
        String[] blankZipCities = new String[zipCount];
        for (int i = 0; i < zipCount; i++) {
            blankZipCities[i] = "";
        }
        zipCities = blankZipCities;
        String[] blankZipStates = new String[zipCount];
        for (int i = 0; i < zipCount; i++) {
            blankZipStates[i] = "";
        }
        zipStates = blankZipStates;
        int zipIndex = 0;
        for (Object zipLine : zipLines) {
            int nextZipIndex = zipIndex + 1;
            // Catches int overflow of the running index; the row count would have to exceed
            // Integer.MAX_VALUE for this to throw.
            if (zipIndex < 0) {
                ListBuilder.throwIndexOverflow();
                throw null;
            }
            // Zip columns, in order: code, latitude, longitude, timezone index, city, state.
            List<String> fields = StringUtils.split((String) zipLine, new char[]{'\t'});
            zipCodes[zipIndex] = fields.get(0);
            zipLatitudes[zipIndex] = Float.parseFloat(fields.get(1));
            zipLongitudes[zipIndex] = Float.parseFloat(fields.get(2));
            zipTimezoneIndexes[zipIndex] = Short.parseShort(fields.get(3));
            String[] cityArray = zipCities;
            // Interning makes repeated city and state values share one String instance across
            // rows.
            String city = fields.get(4).intern();
            Intrinsics.checkNotNullExpressionValue(city, "intern(...)");
            cityArray[zipIndex] = city;
            String[] stateArray = zipStates;
            String state = fields.get(5).intern();
            Intrinsics.checkNotNullExpressionValue(state, "intern(...)");
            stateArray[zipIndex] = state;
            zipIndex = nextZipIndex;
        }

        List<String> cityLines = readLines(context, "cities.tsv");
        int cityCount = cityLines.size();
        String[] blankCityNames = new String[cityCount];
        for (int i = 0; i < cityCount; i++) {
            blankCityNames[i] = "";
        }
        cityNames = blankCityNames;
        String[] blankCitySubs = new String[cityCount];
        for (int i = 0; i < cityCount; i++) {
            blankCitySubs[i] = "";
        }
        citySubs = blankCitySubs;
        String[][] blankAliases = new String[cityCount][];
        for (int i = 0; i < cityCount; i++) {
            blankAliases[i] = new String[0];
        }
        cityAliases = blankAliases;
        cityLatitudes = new float[cityCount];
        cityLongitudes = new float[cityCount];
        cityTimezoneIndexes = new short[cityCount];
        cityElevations = new short[cityCount];
        String[] blankCityCountries = new String[cityCount];
        for (int i = 0; i < cityCount; i++) {
            blankCityCountries[i] = "";
        }
        cityCountries = blankCityCountries;
        int cityIndex = 0;
        for (Object cityLine : cityLines) {
            int nextCityIndex = cityIndex + 1;
            if (cityIndex < 0) {
                ListBuilder.throwIndexOverflow();
                throw null;
            }
            List<String> fields = StringUtils.split((String) cityLine, new char[]{'\t'});
            // The first column holds '|'-separated names, and the first of them becomes the city's
            // stored name.
            List<String> names = StringUtils.split(fields.get(0), new char[]{'|'});
            cityNames[cityIndex] = names.get(0);
            String[] subArray = citySubs;
            String sub = fields.get(1).intern();
            Intrinsics.checkNotNullExpressionValue(sub, "intern(...)");
            subArray[cityIndex] = sub;
            cityLatitudes[cityIndex] = Float.parseFloat(fields.get(2));
            cityLongitudes[cityIndex] = Float.parseFloat(fields.get(3));
            cityTimezoneIndexes[cityIndex] = Short.parseShort(fields.get(4));
            // Parsed as int, then narrowed to short, so a value outside -32768..32767 wraps; for
            // example, 40000 is stored as -25536.
            cityElevations[cityIndex] = (short) Integer.parseInt(fields.get(5));
            String[] countryArray = cityCountries;
            String country = fields.get(6).intern();
            Intrinsics.checkNotNullExpressionValue(country, "intern(...)");
            countryArray[cityIndex] = country;
            // Search keys for every name, plus each of its further parts.
            ArrayList<String> aliases = new ArrayList<>();
            // For names "New York|NYC", the keys are normalizeKey("New York"),
            // normalizeKey("York") and normalizeKey("NYC"). The first word of a multi-word name
            // gets no separate key.
            for (String alias : names) {
                aliases.add(normalizeKey(alias));
                List<String> parts = StringUtils.split(alias, new char[]{' '});
                if (parts.size() > 1) {
                    int partCount = parts.size();
                    for (int i = 1; i < partCount; i++) {
                        aliases.add(normalizeKey(parts.get(i)));
                    }
                }
            }
            cityAliases[cityIndex] = aliases.toArray(new String[0]);
            cityIndex = nextCityIndex;
        }

        List<String> airportLines = readLines(context, "airports.tsv");
        int airportCount = airportLines.size();
        String[] blankAirportCodes = new String[airportCount];
        for (int i = 0; i < airportCount; i++) {
            blankAirportCodes[i] = "";
        }
        airportCodes = blankAirportCodes;
        String[] blankSearchKeys = new String[airportCount];
        for (int i = 0; i < airportCount; i++) {
            blankSearchKeys[i] = "";
        }
        airportSearchKeys = blankSearchKeys;
        String[] blankAirportCities = new String[airportCount];
        for (int i = 0; i < airportCount; i++) {
            blankAirportCities[i] = "";
        }
        airportCities = blankAirportCities;
        String[] blankAirportNames = new String[airportCount];
        for (int i = 0; i < airportCount; i++) {
            blankAirportNames[i] = "";
        }
        airportNames = blankAirportNames;
        String[] blankAirportCountries = new String[airportCount];
        for (int i = 0; i < airportCount; i++) {
            blankAirportCountries[i] = "";
        }
        airportCountries = blankAirportCountries;
        airportLatitudes = new float[airportCount];
        airportLongitudes = new float[airportCount];
        airportTimezoneIndexes = new short[airportCount];
        airportElevations = new short[airportCount];
        int airportIndex = 0;
        for (Object airportLine : airportLines) {
            int nextAirportIndex = airportIndex + 1;
            if (airportIndex < 0) {
                ListBuilder.throwIndexOverflow();
                throw null;
            }
            // Airport columns, in order: code, city, name, country, latitude, longitude, timezone
            // index, elevation.
            List<String> fields = StringUtils.split((String) airportLine, new char[]{'\t'});
            airportCodes[airportIndex] = fields.get(0);
            // The search key comes from the code column only, not from the city or name.
            airportSearchKeys[airportIndex] = normalizeKey(fields.get(0));
            airportCities[airportIndex] = fields.get(1);
            airportNames[airportIndex] = fields.get(2);
            airportCountries[airportIndex] = fields.get(3);
            airportLatitudes[airportIndex] = Float.parseFloat(fields.get(4));
            airportLongitudes[airportIndex] = Float.parseFloat(fields.get(5));
            airportTimezoneIndexes[airportIndex] = Short.parseShort(fields.get(6));
            // Elevation is narrowed to short the same way as for cities.
            airportElevations[airportIndex] = (short) Integer.parseInt(fields.get(7));
            airportIndex = nextAirportIndex;
        }
        // Written last, so a reader that sees true through the volatile field also sees all the
        // arrays assigned above.
        loaded = true;
    }

    /**
     * Opens the asset as UTF-8 text with a 64 KiB buffer and returns all its lines. Any failure,
     * including a checked IOException from opening, is rethrown unchanged through sneakyThrow.
     */
    public static ArrayList<String> readLines(Context context, String assetName) {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName), "UTF-8"), 65536);
            ArrayList<String> lines;
            try {
                lines = Settings.readLines(bufferedReader);
            } catch (Throwable e) {
                // On a read failure, the reader is closed through closeFinally with the original
                // throwable, and that throwable is then rethrown.
                try {
                    throw e;
                } finally {
                    Settings.closeFinally(bufferedReader, e);
                }
            }
            bufferedReader.close();
            return lines;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds a kind-0 Place from zip row i. The float coordinates are widened to double, and the
     * sub field is the state. An index outside 0..zipCodes.length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Place zipAt(int i) {
        String code = zipCodes[i];
        String city = zipCities[i];
        String state = zipStates[i];
        double latitude = zipLatitudes[i];
        double longitude = zipLongitudes[i];
        String[] zones = timezones;
        if (zones != null) {
            return new Place(0, code, city, state, latitude, longitude, zones[zipTimezoneIndexes[i]], 0, "");
        }
        Intrinsics.throwUninitializedPropertyAccessException("");
        throw null;
    }

    /**
     * Builds a kind-2 Place from airport row i. The sub field is the airport name, or the country
     * when the name is empty. For example, name "" and country "FR" give sub "FR".
     */
    public static Place airportAt(int i) {
        String code = airportCodes[i];
        String city = airportCities[i];
        String[] zones = timezones;
        if (zones == null) {
            Intrinsics.throwUninitializedPropertyAccessException("");
            throw null;
        }
        return new Place(2, code, city, airportNames[i].length() > 0 ? airportNames[i] : airportCountries[i], airportLatitudes[i], airportLongitudes[i], zones[airportTimezoneIndexes[i]], airportElevations[i], airportCountries[i]);
    }

    // Search key: decomposed and lower-cased; letters go through a lookup table, digits stay, the rest is dropped.
    public static String normalizeKey(String text) {
        Intrinsics.checkNotNullParameter(text, "");
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        Intrinsics.checkNotNull(decomposed);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < decomposed.length(); i++) {
            // Lower-casing happens after decomposition. A letter with no a–z base, such as 'ß',
            // matches neither branch and is dropped.
            char lower = Character.toLowerCase(decomposed.charAt(i));
            if (lower >= 'a' && lower <= 'z') {
                sb.append("22233344455566677778889999".charAt(lower - 'a'));
            } else if ('0' <= lower && lower <= '9') {
                sb.append(lower);
            }
        }
        String key = sb.toString();
        Intrinsics.checkNotNullExpressionValue(key, "toString(...)");
        return key;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
