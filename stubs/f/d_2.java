/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package f;

/** collectionSizeOrDefault(iterable, 10). */
public final class d_2 {
    private d_2() {
    }

    public static int t(Iterable<?> iterable) {
        return util.Iterables.collectionSizeOrDefault(iterable);
    }
}
