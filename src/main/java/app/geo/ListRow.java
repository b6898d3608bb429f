/*
 * Immutable pair of a row id and group name; the constructor rejects null for either.
 */
package app.geo;

import kotlin.jvm.internal.Intrinsics;

public final class ListRow {
    public final String group;
    public final String rowId;

    public ListRow(String id, String group) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(group, "group");
        this.rowId = id;
        this.group = group;
    }

}
