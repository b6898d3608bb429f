/*
 * Recolours one list row when it gains or loses the cursor. Mode 1 rows recolour two texts and
 * mode 2 rows recolour a title and an optional summary, each restoring the original colours from
 * the row's tag array. Every mode swaps the background between the highlight colour and
 * transparent.
 */
package app.geo;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import ui.SelectionCallback;

/**
 * Called with a Boolean "selected" flag for one list row. Mode 1 rows come from createRow, mode 2
 * rows from createSection (their tags hold the text views and the colours they were made with);
 * mode 0 rows only change their background.
 */
public final class RowHighlighter extends Lambda implements SelectionCallback {
    public final View view;
    public final int mode;

    public RowHighlighter(View view, int mode) {
        // The Kotlin Lambda base takes the function's arity; invoke receives the single selected
        // flag.
        super(1);
        this.view = view;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1) {
        boolean selected = ((Boolean) p1).booleanValue();
        // This highlight value is the same one the screen tests read back as the selected row's
        // background.
        this.view.setBackgroundColor(selected ? -14791028 : Color.TRANSPARENT);
        // Only modes 1 and 2 cast the tag, so mode 0 rows may carry any tag or none.
        Object[] tag = this.mode == 0 ? null : (Object[]) this.view.getTag();
        if (this.mode == 1) {
            // left view, right view, left colour, right colour
            ((TextView) tag[0]).setTextColor(selected ? Color.WHITE : ((Integer) tag[2]).intValue());
            ((TextView) tag[1]).setTextColor(selected ? Color.WHITE : ((Integer) tag[3]).intValue());
        } else if (this.mode == 2) {
            // title view, summary view or null, title colour; summaries are made grey
            ((TextView) tag[0]).setTextColor(selected ? Color.WHITE : ((Integer) tag[2]).intValue());
            if (tag[1] != null) ((TextView) tag[1]).setTextColor(selected ? Color.WHITE : 0xff555555);
        }
        // Returns Unit because the callback is used as a Kotlin function returning Unit.
        return Unit.INSTANCE;
    }
}
