/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package f;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** plus (w), toSet (y) and joinToString (v). */
public final class b_2 {
    private b_2() {
    }

    public static <T> ArrayList<T> w(Collection<? extends T> first, Iterable<? extends T> second) {
        return new ArrayList<T>(CollectionsKt.plus(first, second));
    }

    public static <T> Set<T> y(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** Kotlin's joinToString; bit 32 of mask means "no transform", the other bits keep the defaults. */
    public static <T> String v(Iterable<? extends T> iterable, CharSequence separator, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, separator, "", "", -1, "...", (mask & 32) != 0 ? null : transform);
    }
}
