package app.geo;

import k.c_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceTsvMapper extends c_2 implements Function1 {
    public static final PlaceTsvMapper INSTANCE = new PlaceTsvMapper();

    @Override
    public final Object invoke(Object obj) {
        Place place = (Place) obj;
        Intrinsics.checkNotNullParameter(place, "");
        return place.toTsvRow();
    }
}
