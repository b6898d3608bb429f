/* Stand-in for the selection callback of the phone's list rows: PagedActivity.addItem takes one per row. */
package ui;

/** Told whether its row is the selected one. */
public interface SelectionCallback {
    void setSelected(boolean selected);
}
