/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package util;

import kotlin.collections.MapsKt;

/** The hash capacity that holds the given number of entries. */
public final class MapSizes {
    private MapSizes() {
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
