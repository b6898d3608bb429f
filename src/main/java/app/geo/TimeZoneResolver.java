package app.geo;

import java.util.Map;
import java.util.TimeZone;

/*  Maps modern zone ids to older names, so a device whose zone database
    lacks the modern id can still resolve the zone through the older one. */

public abstract class TimeZoneResolver {
    /**
     * TimeZone.getTimeZone returns GMT for an id it does not know, so comparing getID with the
     * request shows whether the id resolved.
     */
    public static final TimeZone timeZone(String probeId) {
        k.b_2.e(probeId, "id");
        TimeZone local = TimeZone.getTimeZone(probeId);
        if (k.b_2.a(local.getID(), probeId)) {
            return local;
        }
        // Only modern ids are keys here, so an unknown id that has no alias falls straight
        // through.
        String legacy = (String) aliases.get(probeId);
        if (legacy != null) {
            TimeZone localLegacy = TimeZone.getTimeZone(legacy);
            if (k.b_2.a(localLegacy.getID(), legacy)) {
                return localLegacy;
            }
        }
        // If neither id resolves, this is the GMT zone from the first lookup. The result is never
        // null.
        return local;
    }

    /**
     * Some values are a different zone used as a fallback, not an older spelling (Europe/Kirov to
     * Europe/Moscow). Several keys share one value, such as Europe/Samara.
     */
    public static final Map aliases = f.m_2.s(new e.a_2("Europe/Kyiv", "Europe/Kiev"),
    new e.a_2("America/Nuuk", "America/Godthab"),
    new e.a_2("Asia/Yangon", "Asia/Rangoon"),
    new e.a_2("Pacific/Kanton", "Pacific/Enderbury"),
    new e.a_2("America/Ciudad_Juarez", "America/Ojinaga"),
    new e.a_2("Asia/Kolkata", "Asia/Calcutta"),
    new e.a_2("Asia/Kathmandu", "Asia/Katmandu"),
    new e.a_2("Asia/Ho_Chi_Minh", "Asia/Saigon"),
    new e.a_2("Atlantic/Faroe", "Atlantic/Faeroe"),
    new e.a_2("Pacific/Chuuk", "Pacific/Truk"),
    new e.a_2("Pacific/Pohnpei", "Pacific/Ponape"),
    new e.a_2("America/Atikokan", "America/Coral_Harbour"),
    new e.a_2("Asia/Qostanay", "Asia/Almaty"),
    new e.a_2("Europe/Kirov", "Europe/Moscow"),
    new e.a_2("Asia/Famagusta", "Asia/Nicosia"),
    new e.a_2("America/Punta_Arenas", "America/Santiago"),
    new e.a_2("Europe/Saratov", "Europe/Samara"),
    new e.a_2("Asia/Atyrau", "Asia/Aqtau"),
    new e.a_2("Europe/Ulyanovsk", "Europe/Samara"),
    new e.a_2("Europe/Astrakhan", "Europe/Samara"),
    new e.a_2("Asia/Barnaul", "Asia/Novosibirsk"),
    new e.a_2("Asia/Tomsk", "Asia/Novosibirsk"),
    new e.a_2("America/Fort_Nelson", "America/Dawson_Creek"));
}
