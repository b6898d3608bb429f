/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package util;

import java.util.Set;

/** Kotlin's empty set. */
public final class EmptySets {
    public static final Set EMPTY = kotlin.collections.SetsKt.emptySet();

    private EmptySets() {
    }
}
