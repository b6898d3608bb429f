package app.geo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public abstract class SettingRows {
    public static final ArrayList<ListRow> rows;
    public static final Set<String> allRowIds;
    public static final List<String> categories = f.c_2.r(new String[]{"Every day", "Shabbos & Yom Tov", "Fasts", "Erev Pesach"});

    /**
     * Returns the same list object, not a copy, when nothing is hidden. The row title is the id
     * checked against hidden.
     */
    public static final List filterRows(List ev, Set hidden) {
        if (hidden.isEmpty()) {
            return ev;
        }
        Collection dest = new ArrayList();
        for (Object element : ev) {
            CalendarEvent row = (CalendarEvent) element;
            String str = row.title;
            k.b_2.e(str, "rowId");
            // "candles2" is checked as "candles", so hiding candles removes both candle rows.
            boolean areEqual = str.equals("candles2");
            String rowId = str;
            if (areEqual) {
                rowId = "candles";
            }
            if (!hidden.contains(rowId)) {
                dest.add(element);
            }
        }
        return (List) dest;
    }

    static {
        // Each block takes its group from categories by index (0 to 3), so reordering categories
        // relabels these rows.
        Iterable list = f.c_2.r(new String[]{"alos", "mishy", "netz", "szs_mga", "szs_gra", "szt_mga", "szt_gra", "chatzos", "mg", "mk", "plag", "shkia", "tzeis", "rt", "chatzos_l"});
        ArrayList result = new ArrayList(f.d_2.t(list));
        for (Object id : list)
            result.add(new ListRow((String) id, (String) categories.get(0)));
        Iterable list2 = f.c_2.r(new String[]{"candles", "havdala"});
        ArrayList result2 = new ArrayList(f.d_2.t(list2));
        for (Object id : list2)
            result2.add(new ListRow((String) id, (String) categories.get(1)));
        ArrayList merged = f.b_2.w(result, result2);
        Iterable list3 = f.c_2.r(new String[]{"fast_start", "fast_end"});
        ArrayList arraylist = new ArrayList(f.d_2.t(list3));
        for (Object id : list3)
            arraylist.add(new ListRow((String) id, (String) categories.get(2)));
        ArrayList merged2 = f.b_2.w(merged, arraylist);
        Iterable list4 = f.c_2.r(new String[]{"ach_mga", "ach_gra", "bi_mga", "bi_gra"});
        ArrayList arraylist2 = new ArrayList(f.d_2.t(list4));
        for (Object id : list4)
            arraylist2.add(new ListRow((String) id, (String) categories.get(3)));
        // rows stays in block order: 15 daily, 2 Shabbos, 2 fast, then 4 Erev Pesach rows.
        ArrayList list5 = f.b_2.w(merged2, arraylist2);
        rows = list5;
        ArrayList ids = new ArrayList(f.d_2.t(rows));
        for (Object element : rows) {
            ListRow r = (ListRow) element;
            ids.add(r.rowId);
        }
        // 23 ids in total. Ids are unique, so the set has the same count as rows.
        allRowIds = f.b_2.y(ids);
    }

}
