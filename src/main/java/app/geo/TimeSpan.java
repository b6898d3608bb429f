/*
 * Immutable span with an id, a label, start and end times in milliseconds, and an integer level.
 * Only id and label are checked for null, and the bounds are stored as given.
 */
package app.geo;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSpan {
    public final String id;
    public final String label;
    public final long startMillis, endMillis;
    public final int level;

    public TimeSpan(String id, String label, long startMillis, long endMillis, int level) {
        Intrinsics.checkNotNullParameter(id, "");
        Intrinsics.checkNotNullParameter(label, "label");
        this.id = id;
        this.label = label;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.level = level;
    }
}
