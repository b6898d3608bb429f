/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package util;

import java.util.AbstractCollection;
import java.util.Iterator;

import kotlin.collections.ArraysKt;

/** An array seen as a read-only collection. */
public final class ArrayCollection<T> extends AbstractCollection<T> {
    private final T[] values;

    public ArrayCollection(T[] values) {
        this.values = values;
    }

    @Override
    public Iterator<T> iterator() {
        return ArraysKt.asList(values).iterator();
    }

    @Override
    public int size() {
        return values.length;
    }
}
