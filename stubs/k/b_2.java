/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package k;

/** Intrinsics under short names: e = checkNotNullParameter, a = areEqual. */
public final class b_2 {
    private b_2() {
    }

    public static void e(Object value, String name) {
        runtime.Kotlin.checkNotNullParameter(value, name);
    }

    public static boolean a(Object first, Object second) {
        return runtime.Kotlin.areEqual(first, second);
    }
}
