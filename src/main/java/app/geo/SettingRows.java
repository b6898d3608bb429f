/*
 * Builds, once at class load, a fixed catalogue of ListRow entries, each row id tagged with one of
 * four category names, plus the set of all those ids. filterRows uses a set of hidden ids to drop
 * CalendarEvent items whose title names a hidden row. The static block reads categories by index,
 * so that list must be initialized before the block runs, which its textual position above the
 * block ensures.
 */
package app.geo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import util.CollectionUtils;
import util.Iterables;
import util.ListBuilder;

public abstract class SettingRows {
    public static final ArrayList<ListRow> rows;
    public static final Set<String> allRowIds;
    public static final List<String> categories = ListBuilder.listOf(new String[]{"Every day", "Shabbos & Yom Tov", "Fasts", "Erev Pesach"});

    /**
     * Returns ev itself, not a copy, when nothing is hidden; otherwise a new list in the same
     * order. Every element must be a CalendarEvent with a non-null title, or the cast or the null
     * check throws. Example: hidden {candles} with titles candles2 and havdala keeps only havdala.
     */
    public static final List filterRows(List ev, Set hidden) {
        if (hidden.isEmpty()) {
            return ev;
        }
        Collection dest = new ArrayList();
        for (Object element : ev) {
            CalendarEvent row = (CalendarEvent) element;
            String str = row.title;
            Intrinsics.checkNotNullParameter(str, "rowId");
            // The title candles2 has no row of its own, so it is shown or hidden together with
            // candles.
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
        Iterable list = ListBuilder.listOf(new String[]{"alos", "mishy", "netz", "szs_mga", "szs_gra", "szt_mga", "szt_gra", "chatzos", "mg", "mk", "plag", "shkia", "tzeis", "rt", "chatzos_l"});
        ArrayList result = new ArrayList(Iterables.collectionSizeOrDefault(list));
        for (Object id : list)
            result.add(new ListRow((String) id, (String) categories.get(0)));
        Iterable list2 = ListBuilder.listOf(new String[]{"candles", "havdala"});
        ArrayList result2 = new ArrayList(Iterables.collectionSizeOrDefault(list2));
        for (Object id : list2)
            result2.add(new ListRow((String) id, (String) categories.get(1)));
        ArrayList merged = CollectionUtils.merge(result, result2);
        Iterable list3 = ListBuilder.listOf(new String[]{"fast_start", "fast_end"});
        ArrayList arraylist = new ArrayList(Iterables.collectionSizeOrDefault(list3));
        for (Object id : list3)
            arraylist.add(new ListRow((String) id, (String) categories.get(2)));
        ArrayList merged2 = CollectionUtils.merge(merged, arraylist);
        Iterable list4 = ListBuilder.listOf(new String[]{"ach_mga", "ach_gra", "bi_mga", "bi_gra"});
        ArrayList arraylist2 = new ArrayList(Iterables.collectionSizeOrDefault(list4));
        for (Object id : list4)
            arraylist2.add(new ListRow((String) id, (String) categories.get(3)));
        ArrayList list5 = CollectionUtils.merge(merged2, arraylist2);
        rows = list5;
        ArrayList ids = new ArrayList(Iterables.collectionSizeOrDefault(rows));
        for (Object element : rows) {
            ListRow r = (ListRow) element;
            ids.add(r.rowId);
        }
        allRowIds = CollectionUtils.toSet(ids);
    }

}
