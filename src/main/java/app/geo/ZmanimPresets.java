package app.geo;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Option lists for each zmanim setting, plus named profiles that assign an option id to each
 * halachic setting key.
 */
public abstract class ZmanimPresets {
    public static final Translator havdalaSetting;
    public static final Translator secondsSetting;
    public static final List<Translator> settings;
    public static final List<LabeledMap> profiles;

    /**
     * Linear scan by key. Throws NoSuchElementException if no setting has this key, so callers may
     * pass only keys defined below.
     */
    public static final Translator findSetting(String key) {
        k.b_2.e(key, "k");
        for (Object t : settings) {
            if (k.b_2.a(((Translator) t).key, key)) {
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
        Translator alosSetting = new Translator("alos", "עלות השחר", f.c_2.r(new e.a_2[]{new e.a_2("16.1", "16.1°"), new e.a_2("72", "72 min"), new e.a_2("72z", "72 min zmaniyos"), new e.a_2("90", "90 min"), new e.a_2("90z", "90 min zmaniyos"), new e.a_2("19.8", "19.8°"), new e.a_2("16.9", "16.9° (Baal HaTanya)"), new e.a_2("18", "18°")}), "16.1", true);
        // Option ids are not always numbers ("a18", "72z"), so callers cannot parse every id
        // numerically.
        Translator mishySetting = new Translator("mishy", "משיכיר", f.c_2.r(new e.a_2[]{new e.a_2("11.5", "11.5°"), new e.a_2("11", "11°"), new e.a_2("10.2", "10.2°"), new e.a_2("9.5", "9.5°"), new e.a_2("a18", "עלות + 18 דק׳")}), "11.5", true);
        Translator mgaSetting = new Translator("mga", "מג״א – ק״ש ותפילה", f.c_2.r(new e.a_2[]{new e.a_2("72", "72 min"), new e.a_2("72z", "72 min zmaniyos"), new e.a_2("90", "90 min"), new e.a_2("90z", "90 min zmaniyos"), new e.a_2("16.1", "16.1°"), new e.a_2("19.8", "19.8°"), new e.a_2("18", "18°")}), "72", true);
        Translator graSetting = new Translator("gra", "גר״א – ק״ש ותפילה", f.c_2.r(new e.a_2[]{new e.a_2("gra", "GRA: sunrise to sunset"), new e.a_2("bh", "Baal HaTanya (netz/shkia amiti)")}), "gra", true);
        Translator chatzosSetting = new Translator("chatzos", "חצות", f.c_2.r(new e.a_2[]{new e.a_2("transit", "Sun at its highest"), new e.a_2("mid", "Half of the day")}), "transit", true);
        Translator mgSetting = new Translator("mg", "מנחה גדולה", f.c_2.r(new e.a_2[]{new e.a_2("gra", "6½ hours (GRA)"), new e.a_2("30", "30 min after chatzos"), new e.a_2("max", "Later of the two"), new e.a_2("mga", "6½ hours (MGA)")}), "gra", true);
        Translator mkSetting = new Translator("mk", "מנחה קטנה", f.c_2.r(new e.a_2[]{new e.a_2("gra", "9½ hours (GRA)"), new e.a_2("mga", "9½ hours (MGA)")}), "gra", true);
        Translator plagSetting = new Translator("plag", "פלג המנחה", f.c_2.r(new e.a_2[]{new e.a_2("gra", "10¾ hours (GRA)"), new e.a_2("mga", "10¾ hours (MGA)")}), "gra", true);
        Translator tzeisSetting = new Translator("tzeis", "צאת הכוכבים", f.c_2.r(new e.a_2[]{new e.a_2("8.5", "8.5°"), new e.a_2("7.083", "7.083° (3 stars)"), new e.a_2("6", "6° (Baal HaTanya)"), new e.a_2("6.45", "6.45° (Israel)"), new e.a_2("42", "42 min"), new e.a_2("50", "50 min"), new e.a_2("60", "60 min"), new e.a_2("72", "72 min"), new e.a_2("72z", "72 min zmaniyos")}), "8.5", true);
        Translator rtSetting = new Translator("rt", "רבינו תם", f.c_2.r(new e.a_2[]{new e.a_2("72", "72 min"), new e.a_2("72z", "72 min zmaniyos"), new e.a_2("90", "90 min"), new e.a_2("16.1", "16.1°")}), "72", true);
        // The "rt" and "tzeis" options name other settings by their keys instead of giving a fixed
        // value.
        havdalaSetting = new Translator("havdala", "מוצאי שבת / יו״ט", f.c_2.r(new e.a_2[]{new e.a_2("50", "50 min"), new e.a_2("42", "42 min"), new e.a_2("72", "72 min"), new e.a_2("8.5", "8.5°"), new e.a_2("rt", "Rabbeinu Tam"), new e.a_2("tzeis", "Same as צאת")}), "50", true);
        // The default need not be the first option. Here it is "6.45", the fourth.
        Translator fastSetting = new Translator("fast", "סוף הצום", f.c_2.r(new e.a_2[]{new e.a_2("7.083", "7.083°"), new e.a_2("tzeis", "Same as צאת"), new e.a_2("8.5", "8.5°"), new e.a_2("6.45", "6.45° (hebcal)"), new e.a_2("42", "42 min"), new e.a_2("50", "50 min")}), "6.45", true);
        Translator candlesSetting = new Translator("candles", "הדלקת נרות", f.c_2.r(new e.a_2[]{new e.a_2("18", "18 min before shkia"), new e.a_2("20", "20 min"), new e.a_2("22", "22 min"), new e.a_2("24", "24 min"), new e.a_2("30", "30 min"), new e.a_2("40", "40 min"), new e.a_2("15", "15 min")}), "18", true);
        Translator jlmSetting = new Translator("jlm", "ירושלים: נרות 40 דק׳", f.c_2.r(new e.a_2[]{new e.a_2("on", "On (Jerusalem only)"), new e.a_2("off", "Off")}), "on", true);
        Translator elevSetting = new Translator("elev", "Sunrise / sunset", f.c_2.r(new e.a_2[]{new e.a_2("sea", "Sea level"), new e.a_2("elev", "Adjusted for elevation")}), "sea", false);
        Translator showrtSetting = new Translator("showrt", "Show ר״ת every day", f.c_2.r(new e.a_2[]{new e.a_2("on", "Yes"), new e.a_2("off", "Only on Shabbos")}), "on", false);
        Translator roundSetting = new Translator("round", "Rounding", f.c_2.r(new e.a_2[]{new e.a_2("strict", "Stringent"), new e.a_2("near", "Nearest minute")}), "strict", false);
        secondsSetting = new Translator("sec", "Seconds", f.c_2.r(new e.a_2[]{new e.a_2("off", "Hide"), new e.a_2("on", "Show")}), "off", false);
        Translator clockSetting = new Translator("clock", "Clock", f.c_2.r(new e.a_2[]{new e.a_2("12", "12-hour"), new e.a_2("24", "24-hour")}), "12", false);
        // All keys are distinct, so findSetting's first match is the only match.
        settings = f.c_2.r(new Translator[]{alosSetting, mishySetting, mgaSetting, graSetting, chatzosSetting, mgSetting, mkSetting, plagSetting, tzeisSetting, rtSetting, havdalaSetting, fastSetting, candlesSetting, jlmSetting, elevSetting, showrtSetting, roundSetting, secondsSetting, clockSetting});
        f.c_2.r(new String[]{"alos", "mishy", "mga", "gra", "chatzos", "mg", "mk", "plag", "tzeis", "rt", "havdala", "fast", "candles"});
        // Each profile sets exactly the thirteen keys alos through candles. The six from jlm
        // onward never appear in a profile. Every value must be an option id of the setting with
        // that key.
        Map graMap = f.m_2.s(new e.a_2("alos", "16.1"), new e.a_2("mishy", "11.5"), new e.a_2("mga", "72"), new e.a_2("gra", "gra"), new e.a_2("chatzos", "transit"), new e.a_2("mg", "gra"), new e.a_2("mk", "gra"), new e.a_2("plag", "gra"), new e.a_2("tzeis", "8.5"), new e.a_2("rt", "72"), new e.a_2("havdala", "50"), new e.a_2("fast", "6.45"), new e.a_2("candles", "18"));
        // The GRA profile equals every setting's default: alos 16.1, tzeis 8.5, fast 6.45, candles
        // 18, and so on.
        LabeledMap graProfile = new LabeledMap("GRA (standard / hebcal)", "גר״א", graMap);
        // "max" for mg is the option labelled "Later of the two", and havdala "rt" points at the
        // rt setting.
        Map chassidishMap = f.m_2.s(new e.a_2("alos", "72"), new e.a_2("mishy", "11"), new e.a_2("mga", "72"), new e.a_2("gra", "gra"), new e.a_2("chatzos", "transit"), new e.a_2("mg", "max"), new e.a_2("mk", "gra"), new e.a_2("plag", "gra"), new e.a_2("tzeis", "50"), new e.a_2("rt", "72"), new e.a_2("havdala", "rt"), new e.a_2("fast", "50"), new e.a_2("candles", "18"));
        LabeledMap chassidishProfile = new LabeledMap("Chassidish / Brooklyn common", "חסידיש", chassidishMap);
        Map yeshivishMap = f.m_2.s(new e.a_2("alos", "72"), new e.a_2("mishy", "11.5"), new e.a_2("mga", "72"), new e.a_2("gra", "gra"), new e.a_2("chatzos", "transit"), new e.a_2("mg", "max"), new e.a_2("mk", "gra"), new e.a_2("plag", "gra"), new e.a_2("tzeis", "8.5"), new e.a_2("rt", "72"), new e.a_2("havdala", "50"), new e.a_2("fast", "8.5"), new e.a_2("candles", "18"));
        LabeledMap yeshivishProfile = new LabeledMap("Yeshivish / Litvish", "ישיבתי", yeshivishMap);
        // Here fast is "tzeis", so it follows this profile's tzeis value, "6".
        Map bhtMap = f.m_2.s(new e.a_2("alos", "16.9"), new e.a_2("mishy", "10.2"), new e.a_2("mga", "72"), new e.a_2("gra", "bh"), new e.a_2("chatzos", "mid"), new e.a_2("mg", "gra"), new e.a_2("mk", "gra"), new e.a_2("plag", "gra"), new e.a_2("tzeis", "6"), new e.a_2("rt", "72"), new e.a_2("havdala", "8.5"), new e.a_2("fast", "tzeis"), new e.a_2("candles", "18"));
        LabeledMap bhtProfile = new LabeledMap("Baal HaTanya / Chabad", "בעל התניא", bhtMap);
        Map mgaStrictMap = f.m_2.s(new e.a_2("alos", "90"), new e.a_2("mishy", "11.5"), new e.a_2("mga", "90"), new e.a_2("gra", "gra"), new e.a_2("chatzos", "transit"), new e.a_2("mg", "max"), new e.a_2("mk", "mga"), new e.a_2("plag", "mga"), new e.a_2("tzeis", "72"), new e.a_2("rt", "72"), new e.a_2("havdala", "rt"), new e.a_2("fast", "50"), new e.a_2("candles", "18"));
        // The list order is the order in which profiles are listed.
        profiles = f.c_2.r(new LabeledMap[]{graProfile, chassidishProfile, yeshivishProfile, bhtProfile, new LabeledMap("Strict MGA 90", "מג״א 90", mgaStrictMap)});
    }
}
