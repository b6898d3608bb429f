/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package j;

/** Kotlin's one-argument function; as a row callback it is handed the selected flag. */
public interface a_2 extends ui.SelectionCallback {
    Object a(Object p1);

    @Override
    default void setSelected(boolean selected) {
        a(Boolean.valueOf(selected));
    }
}
