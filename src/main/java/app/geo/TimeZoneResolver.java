/*
 * Resolves a zone id to a TimeZone, falling back to an older alias from the aliases table when the
 * platform does not recognise the id. TimeZone.getTimeZone returns GMT for unknown ids, so a
 * result whose getID differs from the request marks a miss.
 */
package app.geo;

import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/*  Maps modern zone ids to older names, so a device whose zone database
    lacks the modern id can still resolve the zone through the older one. */

public abstract class TimeZoneResolver {
    public static final TimeZone timeZone(String probeId) {
        Intrinsics.checkNotNullParameter(probeId, "id");
        TimeZone local = TimeZone.getTimeZone(probeId);
        // An exact id match means the platform knew the id. Example: if Europe/Kyiv is unknown,
        // local is GMT, so the alias Europe/Kiev is tried and returned when it matches.
        if (Intrinsics.areEqual(local.getID(), probeId)) {
            return local;
        }
        String legacy = (String) aliases.get(probeId);
        if (legacy != null) {
            TimeZone localLegacy = TimeZone.getTimeZone(legacy);
            if (Intrinsics.areEqual(localLegacy.getID(), legacy)) {
                return localLegacy;
            }
        }
        // Reached when there is no alias or the alias is also unknown, so the caller may get GMT;
        // ids the platform rewrites, such as custom GMT offsets, also land here.
        return local;
    }

    public static final Map aliases = MapsKt.mapOf(new Pair("Europe/Kyiv", "Europe/Kiev"),
    new Pair("America/Nuuk", "America/Godthab"),
    new Pair("Asia/Yangon", "Asia/Rangoon"),
    new Pair("Pacific/Kanton", "Pacific/Enderbury"),
    new Pair("America/Ciudad_Juarez", "America/Ojinaga"),
    new Pair("Asia/Kolkata", "Asia/Calcutta"),
    new Pair("Asia/Kathmandu", "Asia/Katmandu"),
    new Pair("Asia/Ho_Chi_Minh", "Asia/Saigon"),
    new Pair("Atlantic/Faroe", "Atlantic/Faeroe"),
    new Pair("Pacific/Chuuk", "Pacific/Truk"),
    new Pair("Pacific/Pohnpei", "Pacific/Ponape"),
    new Pair("America/Atikokan", "America/Coral_Harbour"),
    new Pair("Asia/Qostanay", "Asia/Almaty"),
    new Pair("Europe/Kirov", "Europe/Moscow"),
    new Pair("Asia/Famagusta", "Asia/Nicosia"),
    new Pair("America/Punta_Arenas", "America/Santiago"),
    new Pair("Europe/Saratov", "Europe/Samara"),
    new Pair("Asia/Atyrau", "Asia/Aqtau"),
    new Pair("Europe/Ulyanovsk", "Europe/Samara"),
    new Pair("Europe/Astrakhan", "Europe/Samara"),
    new Pair("Asia/Barnaul", "Asia/Novosibirsk"),
    new Pair("Asia/Tomsk", "Asia/Novosibirsk"),
    new Pair("America/Fort_Nelson", "America/Dawson_Creek"));
}
