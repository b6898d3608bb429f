/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package e;

/** Kotlin's Unit. */
public final class d_2 {
    public static final Object a = kotlin.Unit.INSTANCE;

    private d_2() {
    }
}
