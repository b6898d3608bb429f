/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin collection functions: joinToString, toSet, toList, getOrNull and plus (merge). */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Bit 1 is ignored here: where Kotlin's default would then use ", ", this stub keeps the
     * separator passed in.
     */
    public static <T> String joinToString(Iterable<? extends T> iterable, CharSequence separator, Function1 transform, int mask) {
        // Bit 32 of mask means "no transform"; the other bits keep the defaults.
        return CollectionsKt.joinToString(iterable, separator, "", "", -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> T getOrNull(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static <T> ArrayList<T> merge(List<? extends T> first, List<? extends T> second) {
        return new ArrayList<T>(CollectionsKt.plus(first, second));
    }
}
