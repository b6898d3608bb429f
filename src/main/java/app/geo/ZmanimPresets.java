/*
 * Defines nineteen fixed setting definitions, each a Translator built from a key, a label and
 * option id and label pairs, plus five named profiles that map setting keys to option ids.
 * Everything is built once in the static initializer; findSetting then looks a definition up by
 * key. Option ids only mean something together with their setting key: 72 is a choice under alos,
 * mga, tzeis, rt and havdala alike. Each profile sets the thirteen keys from alos through candles
 * and leaves jlm, elev, showrt, round, sec and clock unset.
 */
package app.geo;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import tuple.LabelPair;
import util.ListBuilder;

public abstract class ZmanimPresets {
    /**
     * Kept as a field, unlike most settings, so callers can reach the havdala definition without a
     * key lookup; it is the same object as the one in settings.
     */
    public static final Translator havdalaSetting;
    /**
     * Its key is sec, not seconds; findSetting needs sec to find this same object.
     */
    public static final Translator secondsSetting;
    /**
     * Order here is the order the nineteen definitions are listed, from alos to clock; findSetting
     * returns the first key match, and the keys are all distinct.
     */
    public static final List<Translator> settings;
    /**
     * Five profiles, in order GRA, Chassidish, Yeshivish, Baal HaTanya and Strict MGA 90, each
     * built from two display strings and a key to option id map.
     */
    public static final List<LabeledMap> profiles;

    /**
     * Linear scan over settings comparing Translator.key; an unknown key such as seconds throws
     * NoSuchElementException instead of returning null.
     */
    public static final Translator findSetting(String key) {
        Intrinsics.checkNotNullParameter(key, "k");
        for (Object t : settings) {
            if (Intrinsics.areEqual(((Translator) t).key, key)) {
                return (Translator) t;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    static {
        // Arguments are the key, the label, the (option id, option label) pairs, the default
        // option id and a flag. The fourteen settings through jlm, whose labels are Hebrew, pass
        // true for the flag (ShitahActivity end-aligns their titles), and the five from elev
        // onward pass false.
        Translator alosSetting = new Translator("alos", "עלות השחר", ListBuilder.listOf(new LabelPair[]{new LabelPair("16.1", "16.1°"), new LabelPair("72", "72 min"), new LabelPair("72z", "72 min zmaniyos"), new LabelPair("90", "90 min"), new LabelPair("90z", "90 min zmaniyos"), new LabelPair("19.8", "19.8°"), new LabelPair("16.9", "16.9° (Baal HaTanya)"), new LabelPair("18", "18°")}), "16.1", true);
        Translator mishySetting = new Translator("mishy", "משיכיר", ListBuilder.listOf(new LabelPair[]{new LabelPair("11.5", "11.5°"), new LabelPair("11", "11°"), new LabelPair("10.2", "10.2°"), new LabelPair("9.5", "9.5°"), new LabelPair("a18", "עלות + 18 דק׳")}), "11.5", true);
        Translator mgaSetting = new Translator("mga", "מג״א – ק״ש ותפילה", ListBuilder.listOf(new LabelPair[]{new LabelPair("72", "72 min"), new LabelPair("72z", "72 min zmaniyos"), new LabelPair("90", "90 min"), new LabelPair("90z", "90 min zmaniyos"), new LabelPair("16.1", "16.1°"), new LabelPair("19.8", "19.8°"), new LabelPair("18", "18°")}), "72", true);
        // Here gra is both the setting key and its default option id, and the bh option is what
        // the Baal HaTanya profile selects.
        Translator graSetting = new Translator("gra", "גר״א – ק״ש ותפילה", ListBuilder.listOf(new LabelPair[]{new LabelPair("gra", "GRA: sunrise to sunset"), new LabelPair("bh", "Baal HaTanya (netz/shkia amiti)")}), "gra", true);
        Translator chatzosSetting = new Translator("chatzos", "חצות", ListBuilder.listOf(new LabelPair[]{new LabelPair("transit", "Sun at its highest"), new LabelPair("mid", "Half of the day")}), "transit", true);
        // The max option is chosen by three of the five profiles; GRA and Baal HaTanya keep the
        // default gra.
        Translator mgSetting = new Translator("mg", "מנחה גדולה", ListBuilder.listOf(new LabelPair[]{new LabelPair("gra", "6½ hours (GRA)"), new LabelPair("30", "30 min after chatzos"), new LabelPair("max", "Later of the two"), new LabelPair("mga", "6½ hours (MGA)")}), "gra", true);
        Translator mkSetting = new Translator("mk", "מנחה קטנה", ListBuilder.listOf(new LabelPair[]{new LabelPair("gra", "9½ hours (GRA)"), new LabelPair("mga", "9½ hours (MGA)")}), "gra", true);
        Translator plagSetting = new Translator("plag", "פלג המנחה", ListBuilder.listOf(new LabelPair[]{new LabelPair("gra", "10¾ hours (GRA)"), new LabelPair("mga", "10¾ hours (MGA)")}), "gra", true);
        Translator tzeisSetting = new Translator("tzeis", "צאת הכוכבים", ListBuilder.listOf(new LabelPair[]{new LabelPair("8.5", "8.5°"), new LabelPair("7.083", "7.083° (3 stars)"), new LabelPair("6", "6° (Baal HaTanya)"), new LabelPair("6.45", "6.45° (Israel)"), new LabelPair("42", "42 min"), new LabelPair("50", "50 min"), new LabelPair("60", "60 min"), new LabelPair("72", "72 min"), new LabelPair("72z", "72 min zmaniyos")}), "8.5", true);
        Translator rtSetting = new Translator("rt", "רבינו תם", ListBuilder.listOf(new LabelPair[]{new LabelPair("72", "72 min"), new LabelPair("72z", "72 min zmaniyos"), new LabelPair("90", "90 min"), new LabelPair("16.1", "16.1°")}), "72", true);
        // Two option ids, rt and tzeis, equal other setting keys; Chassidish and Strict MGA pick
        // rt, and no profile picks tzeis here, though Baal HaTanya picks tzeis for fast.
        havdalaSetting = new Translator("havdala", "מוצאי שבת / יו״ט", ListBuilder.listOf(new LabelPair[]{new LabelPair("50", "50 min"), new LabelPair("42", "42 min"), new LabelPair("72", "72 min"), new LabelPair("8.5", "8.5°"), new LabelPair("rt", "Rabbeinu Tam"), new LabelPair("tzeis", "Same as צאת")}), "50", true);
        // The default 6.45 differs from the tzeis default 8.5, and every profile but GRA overrides
        // it: 50, 8.5, tzeis and 50.
        Translator fastSetting = new Translator("fast", "סוף הצום", ListBuilder.listOf(new LabelPair[]{new LabelPair("7.083", "7.083°"), new LabelPair("tzeis", "Same as צאת"), new LabelPair("8.5", "8.5°"), new LabelPair("6.45", "6.45° (hebcal)"), new LabelPair("42", "42 min"), new LabelPair("50", "50 min")}), "6.45", true);
        Translator candlesSetting = new Translator("candles", "הדלקת נרות", ListBuilder.listOf(new LabelPair[]{new LabelPair("18", "18 min before shkia"), new LabelPair("20", "20 min"), new LabelPair("22", "22 min"), new LabelPair("24", "24 min"), new LabelPair("30", "30 min"), new LabelPair("40", "40 min"), new LabelPair("15", "15 min")}), "18", true);
        Translator jlmSetting = new Translator("jlm", "ירושלים: נרות 40 דק׳", ListBuilder.listOf(new LabelPair[]{new LabelPair("on", "On (Jerusalem only)"), new LabelPair("off", "Off")}), "on", true);
        Translator elevSetting = new Translator("elev", "Sunrise / sunset", ListBuilder.listOf(new LabelPair[]{new LabelPair("sea", "Sea level"), new LabelPair("elev", "Adjusted for elevation")}), "sea", false);
        Translator showrtSetting = new Translator("showrt", "Show ר״ת every day", ListBuilder.listOf(new LabelPair[]{new LabelPair("on", "Yes"), new LabelPair("off", "Only on Shabbos")}), "on", false);
        Translator roundSetting = new Translator("round", "Rounding", ListBuilder.listOf(new LabelPair[]{new LabelPair("strict", "Stringent"), new LabelPair("near", "Nearest minute")}), "strict", false);
        secondsSetting = new Translator("sec", "Seconds", ListBuilder.listOf(new LabelPair[]{new LabelPair("off", "Hide"), new LabelPair("on", "Show")}), "off", false);
        Translator clockSetting = new Translator("clock", "Clock", ListBuilder.listOf(new LabelPair[]{new LabelPair("12", "12-hour"), new LabelPair("24", "24-hour")}), "12", false);
        // Listing order is the one settings exposes; a definition built above but left out here
        // would be unreachable through findSetting.
        settings = ListBuilder.listOf(new Translator[]{alosSetting, mishySetting, mgaSetting, graSetting, chatzosSetting, mgSetting, mkSetting, plagSetting, tzeisSetting, rtSetting, havdalaSetting, fastSetting, candlesSetting, jlmSetting, elevSetting, showrtSetting, roundSetting, secondsSetting, clockSetting});
        // Every value in the GRA map equals the default id passed to its setting above, so this
        // profile reproduces the defaults for its thirteen keys.
        Map graMap = MapsKt.mapOf(new Pair("alos", "16.1"), new Pair("mishy", "11.5"), new Pair("mga", "72"), new Pair("gra", "gra"), new Pair("chatzos", "transit"), new Pair("mg", "gra"), new Pair("mk", "gra"), new Pair("plag", "gra"), new Pair("tzeis", "8.5"), new Pair("rt", "72"), new Pair("havdala", "50"), new Pair("fast", "6.45"), new Pair("candles", "18"));
        LabeledMap graProfile = new LabeledMap("GRA (standard / hebcal)", "גר״א", graMap);
        Map chassidishMap = MapsKt.mapOf(new Pair("alos", "72"), new Pair("mishy", "11"), new Pair("mga", "72"), new Pair("gra", "gra"), new Pair("chatzos", "transit"), new Pair("mg", "max"), new Pair("mk", "gra"), new Pair("plag", "gra"), new Pair("tzeis", "50"), new Pair("rt", "72"), new Pair("havdala", "rt"), new Pair("fast", "50"), new Pair("candles", "18"));
        LabeledMap chassidishProfile = new LabeledMap("Chassidish / Brooklyn common", "חסידיש", chassidishMap);
        Map yeshivishMap = MapsKt.mapOf(new Pair("alos", "72"), new Pair("mishy", "11.5"), new Pair("mga", "72"), new Pair("gra", "gra"), new Pair("chatzos", "transit"), new Pair("mg", "max"), new Pair("mk", "gra"), new Pair("plag", "gra"), new Pair("tzeis", "8.5"), new Pair("rt", "72"), new Pair("havdala", "50"), new Pair("fast", "8.5"), new Pair("candles", "18"));
        LabeledMap yeshivishProfile = new LabeledMap("Yeshivish / Litvish", "ישיבתי", yeshivishMap);
        // The only profile that moves gra and chatzos off their defaults, to bh and mid.
        Map bhtMap = MapsKt.mapOf(new Pair("alos", "16.9"), new Pair("mishy", "10.2"), new Pair("mga", "72"), new Pair("gra", "bh"), new Pair("chatzos", "mid"), new Pair("mg", "gra"), new Pair("mk", "gra"), new Pair("plag", "gra"), new Pair("tzeis", "6"), new Pair("rt", "72"), new Pair("havdala", "8.5"), new Pair("fast", "tzeis"), new Pair("candles", "18"));
        LabeledMap bhtProfile = new LabeledMap("Baal HaTanya / Chabad", "בעל התניא", bhtMap);
        // Strict MGA is the only profile using mga for mk and plag, and 90 for alos and mga.
        Map mgaStrictMap = MapsKt.mapOf(new Pair("alos", "90"), new Pair("mishy", "11.5"), new Pair("mga", "90"), new Pair("gra", "gra"), new Pair("chatzos", "transit"), new Pair("mg", "max"), new Pair("mk", "mga"), new Pair("plag", "mga"), new Pair("tzeis", "72"), new Pair("rt", "72"), new Pair("havdala", "rt"), new Pair("fast", "50"), new Pair("candles", "18"));
        profiles = ListBuilder.listOf(new LabeledMap[]{graProfile, chassidishProfile, yeshivishProfile, bhtProfile, new LabeledMap("Strict MGA 90", "מג״א 90", mgaStrictMap)});
    }
}
