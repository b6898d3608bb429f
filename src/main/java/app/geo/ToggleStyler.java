/*
 * Restyles a row's background, check box and label for a selected or unselected state, as a
 * one-argument Kotlin function taking a Boolean.
 */
package app.geo;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import ui.SelectionCallback;

public final class ToggleStyler extends Lambda implements SelectionCallback {
    public final FrameLayout background;
    public final CheckBoxView checkBox;
    public final TextView label;

    public final int offColor;

    public ToggleStyler(FrameLayout frameLayout, CheckBoxView checkBoxView, TextView textView, int offColor) {
        super(1);
        this.background = frameLayout;
        this.checkBox = checkBoxView;
        this.label = textView;
        this.offColor = offColor;
    }

    @Override
    public final Object invoke(Object p1) {
        boolean selected = ((Boolean) p1).booleanValue();
        this.background.setBackgroundColor(selected ? -14791028 : Color.TRANSPARENT);
        // When unselected, the check box color follows its checked state as read now, so a later
        // change to that state is not reflected until invoke runs again.
        this.checkBox.setColor(selected ? Color.WHITE : this.checkBox.getChecked() ? -15658735 : -11184811);
        this.label.setTextColor(selected ? Color.WHITE : this.offColor);
        return Unit.INSTANCE;
    }
}
