/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package tuple;

/** Kotlin's Pair with public fields. */
public class LabelPair {
    /**
     * Unlike Kotlin's Pair, a data class, this class keeps Object's identity equals and hashCode.
     */
    public final Object first;
    public final Object second;

    public LabelPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public kotlin.Pair<Object, Object> toPair() {
        return new kotlin.Pair<Object, Object>(first, second);
    }

    @Override
    public String toString() {
        return toPair().toString();
    }
}
