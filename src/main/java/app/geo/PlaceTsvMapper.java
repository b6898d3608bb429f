/*
 * Singleton one-argument function that casts its argument to Place and returns that place's
 * toTsvRow string. A non-Place argument fails with ClassCastException.
 */
package app.geo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlaceTsvMapper extends Lambda implements Function1 {
    public static final PlaceTsvMapper INSTANCE = new PlaceTsvMapper();

    public PlaceTsvMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Place place = (Place) obj;
        Intrinsics.checkNotNullParameter(place, "");
        return place.toTsvRow();
    }
}
