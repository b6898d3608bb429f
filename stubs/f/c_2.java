/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package f;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** listOf (r) and throwIndexOverflow (s). */
public final class c_2 {
    private c_2() {
    }

    @SafeVarargs
    public static <T> List<T> r(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static void s() {
        CollectionsKt.throwIndexOverflow();
    }
}
