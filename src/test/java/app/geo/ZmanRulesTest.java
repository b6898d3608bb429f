/*
 * Checks the zman rules one by one for a fixed date, 2026-12-18, by building ZmanTimes from a
 * place and a flat list of setting pairs. The rules covered are proportional versus fixed-minute
 * versus degree offsets, day spans, mincha, candle lighting, havdala, per-day items, time
 * formatting, and parsing of stored rows and keypad search keys. Each assertion recomputes the
 * expected value from the same object's sunrise, sunset or day length rather than from fixed clock
 * times.
 */
package app.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import org.junit.Test;

import tuple.LabelPair;

public class ZmanRulesTest {
    private static final Place JERUSALEM = new Place(1, "", "Jerusalem", "Jerusalem", 31.769, 35.2163, "Asia/Jerusalem", 786, "IL");
    private static final long MINUTE = 60000L;

    /**
     * Settings come as alternating key and value; an odd count would make settings[i + 1] throw.
     */
    private static ZmanTimes times(Place place, String... settings) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < settings.length; i += 2) map.put(settings[i], settings[i + 1]);
        return new ZmanTimes(new ZmanimCalendar(place, map), 2026, 12, 18);
    }

    @Test
    public void dawnAndNightfallByMinutesProportionalMinutesOrDegrees() {
        ZmanTimes t = times(Place.NEW_YORK);
        // A "z" suffix scales by the day's length: 72 of 720 minutes is a tenth of the day, and 90
        // of 720 is an eighth.
        assertEquals(t.sunrise - t.dayLength / 10, (long) t.beforeSunrise("72z"));
        assertEquals(t.sunrise - t.dayLength / 8, (long) t.beforeSunrise("90z"));
        assertEquals(t.sunset + t.dayLength / 10, (long) t.afterSunset("72z"));
        // Without a suffix the value is fixed clock minutes after sunset.
        assertEquals(t.sunset + 72 * MINUTE, (long) t.afterSunset("72"));
        assertEquals(t.getSunriseAtAngle(16.1), t.beforeSunrise("16.1"));
        // A deeper sun angle comes earlier in the morning, so 16.1° precedes 11.5°.
        assertTrue(t.beforeSunrise("16.1") < t.beforeSunrise("11.5"));
        // Near the pole in winter the sun never rises: no time, not an error.
        assertNull(times(new Place(1, "", "Longyearbyen", "", 78.22, 15.65, "Arctic/Longyearbyen", 0, "NO")).sunrise);
    }

    @Test
    public void customZmanOptions() {
        ZmanTimes a18 = times(Place.NEW_YORK, "mishy", "a18", "alos", "72");
        // "a18" with alos at 72 puts the custom time 18 minutes after the 72-minute dawn.
        assertEquals(a18.beforeSunrise("72") + 18 * MINUTE, (long) a18.getCustomTime());
        ZmanTimes degrees = times(Place.NEW_YORK, "mishy", "10.2");
        assertEquals(degrees.getSunriseAtAngle(10.2), degrees.getCustomTime());
        // A value that parses as neither form yields null rather than an exception.
        assertNull(times(Place.NEW_YORK, "mishy", "x").getCustomTime());
    }

    @Test
    public void daySpansAndMincha() {
        ZmanTimes gra = times(Place.NEW_YORK);
        assertEquals(gra.sunrise, gra.getDaySpan().first);
        ZmanTimes bh = times(Place.NEW_YORK, "gra", "bh");
        // The "bh" setting moves both ends of the day span to the 1.583° sun angle, so its start
        // differs from plain sunrise.
        assertEquals(bh.getSunriseAtAngle(1.583), bh.getDaySpan().first);
        assertEquals(bh.getSunsetAtAngle(1.583), bh.getDaySpan().second);
        assertNotEquals(gra.getDaySpan().first, bh.getDaySpan().first);

        ZmanTimes mga = times(Place.NEW_YORK, "mga", "90", "mg", "mga");
        LabelPair span = mga.getSpanWithOffsets();
        // With "mga" at 90, the span is stretched 90 minutes on each side of sunrise and sunset,
        // and mincha is taken at 6.5 on that span.
        assertEquals(mga.sunrise - 90 * MINUTE, (long) (Long) span.first);
        assertEquals(mga.sunset + 90 * MINUTE, (long) (Long) span.second);
        assertEquals(ZmanTimes.interpolate(span, 6.5), mga.getMinchaTime());
        ZmanTimes thirty = times(Place.NEW_YORK, "mg", "30");
        assertEquals(thirty.getMidday() + 30 * MINUTE, (long) thirty.getMinchaTime());
        ZmanTimes max = times(Place.NEW_YORK, "mg", "max");
        // "max" picks the later of the 30-minute rule and the default rule.
        assertEquals(Math.max(thirty.getMinchaTime(), gra.getMinchaTime()), (long) max.getMinchaTime());
        ZmanTimes mid = times(Place.NEW_YORK, "chatzos", "mid");
        assertEquals(ZmanTimes.interpolate(gra.getDaySpan(), 6), mid.getMidday());
    }

    @Test
    public void candleMinutesAndHavdala() {
        assertEquals(40, times(JERUSALEM).getCandleMinutes());
        // Jerusalem defaults to 40 minutes; turning the "jlm" setting off drops back to 18.
        assertEquals(18, times(JERUSALEM, "jlm", "off").getCandleMinutes());
        assertEquals(22, times(Place.NEW_YORK, "candles", "22").getCandleMinutes());
        // The unparseable "2x" falls back to 18 minutes.
        assertEquals(18, times(Place.NEW_YORK, "candles", "2x").getCandleMinutes());
        ZmanTimes ny = times(Place.NEW_YORK, "candles", "22");
        assertEquals(ny.sunset - 22 * MINUTE, (long) ny.getCandleLighting());

        ZmanTimes rt = times(Place.NEW_YORK, "havdala", "rt", "rt", "90");
        assertEquals(rt.sunset + 90 * MINUTE, (long) rt.getHavdalah());
        ZmanTimes tzeis = times(Place.NEW_YORK, "havdala", "tzeis", "tzeis", "42");
        assertEquals(tzeis.sunset + 42 * MINUTE, (long) tzeis.getHavdalah());
    }

    @Test
    public void daysListTheirOwnZmanim() {
        ZmanimCalendar ny = new ZmanimCalendar(Place.NEW_YORK, new HashMap<String, String>());
        // Per-day items appear only on their day: "ach_gra" exists on 2027-04-21 but not on the
        // day before.
        ZmanimCalendar erevPesach = ny.zmanimFor(2027, 4, 21);
        assertNotNull(erevPesach.findItem("ach_gra"));
        assertNull(ny.zmanimFor(2027, 4, 20).findItem("ach_gra"));
        ZmanimCalendar shabbos = ny.zmanimFor(2026, 12, 19);
        assertEquals("מוצאי שבת", shabbos.findItem("havdala").hebrewName);
        assertEquals("ויגש", shabbos.geo);
        assertEquals("שבת", shabbos.dayName);
        ZmanimCalendar fast = ny.zmanimFor(2026, 12, 20);
        assertNotNull(fast.findItem("fast_end"));
        // On the fast day, the field named settings holds the day's event names.
        assertEquals(Collections.singletonList("עשרה בטבת"), fast.settings);
        ZmanimCalendar bh = new ZmanimCalendar(Place.NEW_YORK, new HashMap<>(Collections.singletonMap("gra", "bh")));
        assertEquals("סוף זמן ק״ש בעה״ת", bh.zmanimFor(2026, 12, 18).findItem("szs_gra").hebrewName);
        // Hiding candles hides the second candle lighting too.
        assertEquals(0, SettingRows.filterRows(new java.util.ArrayList<>(Arrays.asList(
                new CalendarEvent("candles2", "", 1L, null, 0, true))), Collections.singleton("candles")).size());
    }

    @Test
    public void timesRoundAndShowInTheChosenClock() {
        TimeZone ny = TimeZone.getTimeZone("America/New_York");
        long at = 1797584829000L; // 2026-12-18 04:07:09 America/New_York
        LinkedHashMap<String, String> settings = new LinkedHashMap<>();
        TimeFormatter strict = new TimeFormatter(ny, settings);
        // The day argument picks the rounding: -1 rounds 4:07:09 down to 4:07 and 1 rounds it up
        // to 4:08. Nine seconds earlier the time is exactly 4:07:00, so rounding up leaves it
        // unchanged.
        assertEquals("4:07 AM", strict.formatTime(at, -1));
        assertEquals("4:08 AM", strict.formatTime(at, 1));
        assertEquals("4:07 AM", strict.formatTime(at - 9000L, 1));
        assertEquals("4:07 PM", strict.formatTime(at + 12 * 3600000L, 0));
        assertEquals("--:--", strict.formatTime(null, 0));
        settings.put("round", "near");
        // With "near", the 9 seconds round to the closer minute, giving 4:07.
        assertEquals("4:07 AM", new TimeFormatter(ny, settings).formatTime(at, 1));
        settings.put("clock", "24");
        settings.put("sec", "on");
        assertEquals("04:07:09", new TimeFormatter(ny, settings).formatTime(at, 1));
    }

    @Test
    public void storedRowsAndSearchKeys() {
        assertNull(Settings.parsePlace("1\tx\tMonsey"));
        // A row whose latitude field is not a number is rejected as null instead of throwing.
        assertNull(Settings.parsePlace("1\t\tMonsey\tNY\tnorth\t-74.0\tAmerica/New_York\t0\tUS"));
        assertNull(Settings.parsePlace(""));
        assertEquals(Place.BROOKLYN, Settings.parsePlace(Place.BROOKLYN.toTsvRow()));
        // Keys are phone-keypad digits: M-O-N-S-E-Y gives 6-6-6-7-3-9, ü in Zürich counts as u
        // (8), and the apostrophe in O'Hare is dropped.
        assertEquals("666739", GeoDatabase.normalizeKey("Monsey"));
        assertEquals("987424", GeoDatabase.normalizeKey("Zürich"));
        assertEquals("64273", GeoDatabase.normalizeKey("O'Hare"));
        // Either zone id is accepted, since which one the runtime reports can vary.
        assertTrue(Arrays.asList("Europe/Kyiv", "Europe/Kiev").contains(TimeZoneResolver.timeZone("Europe/Kyiv").getID()));
        // An unknown zone id falls back to GMT.
        assertEquals("GMT", TimeZoneResolver.timeZone("Mars/Olympus").getID());
        assertEquals("72 min", ZmanimPresets.findSetting("alos").translate("72"));
        // A value with no known label passes through unchanged.
        assertEquals("unknown", ZmanimPresets.findSetting("alos").translate("unknown"));
    }
}
