/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package ranges;

/** Kotlin's IntProgression, with its last element as a field. */
public final class IntProgression {
    public final int first;
    public final int last;
    public final int step;
    private final kotlin.ranges.IntProgression progression;

    public IntProgression(int first, int last, int step) {
        this.progression = kotlin.ranges.IntProgression.Companion.fromClosedRange(first, last, step);
        this.first = progression.getFirst();
        this.last = progression.getLast();
        this.step = progression.getStep();
    }

    @Override
    public String toString() {
        return progression.toString();
    }
}
