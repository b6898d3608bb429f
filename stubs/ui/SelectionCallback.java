/* Stand-in for the selection callback of the phone's list rows: PagedActivity.addItem takes one per row. */
package ui;

import kotlin.jvm.functions.Function1;

/** Told whether its row is the selected one; a row's styler is a Kotlin function of the selected flag. */
public interface SelectionCallback extends Function1 {
    default void setSelected(boolean selected) {
        invoke(Boolean.valueOf(selected));
    }
}
