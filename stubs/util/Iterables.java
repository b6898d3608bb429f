/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package util;

import kotlin.collections.CollectionsKt;

/** The size of a collection, or 10 for any other iterable. */
public final class Iterables {
    private Iterables() {
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
