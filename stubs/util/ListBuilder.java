/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package util;

import java.util.List;

/** listOf and throwIndexOverflow. */
public final class ListBuilder {
    private ListBuilder() {
    }

    public static <T> List<T> listOf(T[] elements) {
        return f.c_2.r(elements);
    }

    public static void throwIndexOverflow() {
        f.c_2.s();
    }
}
