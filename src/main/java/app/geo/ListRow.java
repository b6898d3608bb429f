package app.geo;

/**
 * Pairs a row id with the category name it is grouped under in SettingRows.
 */
public final class ListRow {
    public final String group;
    public final String rowId;

    public ListRow(String id, String group) {
        k.b_2.e(id, "id");
        k.b_2.e(group, "group");
        this.rowId = id;
        this.group = group;
    }

}
