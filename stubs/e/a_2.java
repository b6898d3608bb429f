/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package e;

/** Kotlin's Pair under its short name. */
public final class a_2 extends tuple.LabelPair {
    public a_2(Object first, Object second) {
        super(first, second);
    }
}
