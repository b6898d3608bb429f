/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** A sequence that may be iterated only once. */
public final class OnceSequence<T> implements Sequence<T> {
    private final Sequence<T> once;

    public OnceSequence(Sequence<T> sequence) {
        this.once = SequencesKt.constrainOnce(sequence);
    }

    @Override
    public Iterator<T> iterator() {
        return once.iterator();
    }
}
