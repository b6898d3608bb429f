/*
 * Builds a screen from a header, a top area, a scrolling body of rows, an info line and a
 * two-label soft-key bar, all created in onCreate. Rows go into body through addItem, which also
 * records each one in entries, paired with a selection callback. Rows that can be selected have
 * their entries position recorded in selectableIndices. selectItem works on positions in that
 * second list: it marks the single chosen entry and scrolls it into view. onKeyDown turns up and
 * down keys into wrapping calls to selectItem and passes other keys to hook methods that
 * subclasses override.
 */
package app.geo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ui.SelectionCallback;
import tuple.LabelPair;
import util.ListBuilder;

/**
 * Base activity with a header, a top area, a scrollable list of rows, an info line
 * and a soft-key bar. Selection and actions are driven by key presses.
 */
public abstract class PagedActivity extends Activity {
	/**
	 * Each element is a LabelPair of a row view (first) and its SelectionCallback (second), in
	 * body order.
	 */
	public final java.util.ArrayList<Object> entries = new java.util.ArrayList<Object>();
	/**
	 * Positions into entries of the selectable rows, in insertion order; selectedIndex indexes
	 * this list, not entries.
	 */
	public final java.util.ArrayList<Integer> selectableIndices = new java.util.ArrayList<Integer>();
	public TextView header;
	public LinearLayout top;
	public ScrollView scroll;
	public LinearLayout body;
	public TextView info;
	public TextView softLeft;
	public TextView softRight;
	/**
	 * Position in selectableIndices of the current selection, set only by selectItem.
	 */
	public int selectedIndex;

	/**
	 * With speakRight the right text is laid out right-to-left at full size; otherwise it is plain
	 * text one sp smaller with end gravity. The tag holds both text views and their colors, so
	 * code holding only the row can reach them.
	 */
	public final FrameLayout createRow(CharSequence lt, CharSequence rt, int lColor, int rColor, boolean speakRight, float textSize) {
		FrameLayout row = new FrameLayout(this);
		row.setPadding(dpToPx(5), dpToPx(4), dpToPx(8), dpToPx(4));
		row.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		TextView left = createText(lt, textSize, lColor, true);
		TextView right = speakRight ? createEndText(rt, textSize, rColor, false) : createText(rt, textSize - 1, rColor, false);
		if (!speakRight)
			right.setGravity(Gravity.END);
		row.addView(left, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
		row.addView(right, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
		row.setTag(new Object[] { left, right, Integer.valueOf(lColor), Integer.valueOf(rColor) });
		return row;
	}

	// extraFlags marks the arguments that fall back to their defaults
	public static LinearLayout createSection(PagedActivity activity, CharSequence title, CharSequence summary, boolean rightToLeft, int extraFlags) {
		// Bit 2 drops the summary and bit 4 forces a left-to-right title; for example, extraFlags 6
		// applies both defaults.
		if ((extraFlags & 2) != 0) summary = null;
		if ((extraFlags & 4) != 0) rightToLeft = false;
		// A right-to-left title uses end-aligned text at 17sp without bold; otherwise the title is
		// 16sp bold. The tag holds the title view, the summary view (or null) and the title color.
		LinearLayout section = new LinearLayout(activity);
		section.setOrientation(LinearLayout.VERTICAL);
		section.setPadding(activity.dpToPx(5), activity.dpToPx(4), activity.dpToPx(8), activity.dpToPx(4));
		int titleColor = 0xff111111;
		TextView titleView = rightToLeft
				? activity.createEndText(title, 17, titleColor, false)
				: activity.createText(title, 16, titleColor, true);
		section.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView summaryView = null;
		if (summary != null) {
			summaryView = activity.createText(summary, 13, 0xff555555, false);
			if (rightToLeft) summaryView.setGravity(Gravity.END);
			section.addView(summaryView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		section.setTag(new Object[] { titleView, summaryView, Integer.valueOf(titleColor) });
		return section;
	}

	/**
	 * When no callback is given, a RowHighlighter for the view is used, so every entry has a
	 * callback for selectItem to call.
	 */
	public final void addItem(View view, boolean selectable, SelectionCallback callback) {
		if (callback == null) callback = new RowHighlighter(view, 0);
		body.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The entry's position is recorded before it is appended, so it equals that entry's index;
		// e.g. after a header at 0 the first row gets 1.
		if (selectable) selectableIndices.add(Integer.valueOf(entries.size()));
		entries.add(new LabelPair(view, callback));
	}

	/**
	 * All three must be cleared together, or selectableIndices would point at stale or missing
	 * entries.
	 */
	public final void clearItems() {
		body.removeAllViews();
		entries.clear();
		selectableIndices.clear();
	}

	/**
	 * The cast truncates; e.g. 5dp at density 1.5 gives 7.5, so 7px.
	 */
	public final int dpToPx(float dp) {
		return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * These hooks return false by default, which lets onKeyDown pass the key on to the default
	 * handling.
	 */
	public boolean onDigitKey(int digit) {
		return false;
	}

	public boolean onPoundKey() {
		return false;
	}

	public boolean onStarKey() {
		return false;
	}

	/**
	 * Soft-right and F2 also reach this, so by default they close the screen.
	 */
	public void onBackKey() {
		finish();
	}

	public boolean onSideKey(int direction) {
		return false;
	}

	public void onMenuKey() {
	}

	public void onItemSelected(int index) {
	}

	public void onSelectionChanged(int index) {
	}

	/**
	 * Scrolls the least distance that brings the view fully into sight.
	 */
	public final void scrollToView(View view) {
		int visibleHeight = scroll.getHeight();
		// A height of zero or less means the scroll view is not laid out yet, so positions are not
		// yet meaningful.
		if (visibleHeight <= 0) return;
		int targetY = view.getTop();
		int targetBottom = view.getBottom();
		// The first selectable row scrolls to the very top, so any header above it stays visible.
		if (!selectableIndices.isEmpty() && view.equals(((LabelPair) entries.get(((Integer) selectableIndices.get(0)).intValue())).first)) {
			scroll.scrollTo(0, 0);
			return;
		}
		int scrollY = scroll.getScrollY();
		// E.g. scrollY 100, height 200, view spanning 250 to 330: the bottom passes 300, so it
		// scrolls to 130.
		if (targetY < scrollY) scroll.scrollTo(0, targetY);
		else if (targetBottom > scrollY + visibleHeight) scroll.scrollTo(0, targetBottom - visibleHeight);
	}

	public final TextView createEndText(CharSequence text, float textSize, int textColor, boolean bold) {
		TextView view = createText(text, textSize, textColor, bold);
		view.setTextDirection(View.TEXT_DIRECTION_RTL);
		view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		return view;
	}

	/**
	 * Section headers are added as non-selectable items, so arrow keys skip over them.
	 */
	public final void addHeader(String headerText) {
		TextView header = createText(headerText, 13, 0xff8a4b00, true);
		header.setPadding(dpToPx(5), dpToPx(6), dpToPx(5), dpToPx(1));
		addItem(header, false, null);
	}

	/**
	 * The index is a position in selectableIndices; e.g. with selectableIndices [1, 2], index 1
	 * selects entries[2].
	 */
	public final void selectItem(int index) {
		// With nothing selectable, subclasses are told -1 and no callback or scroll is touched.
		if (selectableIndices.isEmpty()) {
			onSelectionChanged(-1);
			return;
		}
		int clamped = Settings.clamp(index, selectableIndices.size() - 1);
		int viewPos = 0;
		for (Object entry : entries) {
			// viewPos goes negative only after int overflow.
			if (viewPos < 0) {
				ListBuilder.throwIndexOverflow();
				throw null;
			}
			// Every entry's callback is called, true for the one chosen entry and false for all
			// others, so a previous highlight is cleared.
			boolean shouldSelect = selectableIndices.get(clamped) != null && viewPos == ((Integer) selectableIndices.get(clamped)).intValue();
			((SelectionCallback) ((LabelPair) entry).second).setSelected(shouldSelect);
			viewPos++;
		}
		selectedIndex = clamped;
		View selectedView = (View) ((LabelPair) entries.get(selectableIndices.get(clamped).intValue())).first;
		// The scroll is done both now and in a task posted to the scroll view, so it also applies
		// once a layout pending at this point has run.
		scroll.post(new ViewPresenterTask(this, selectedView));
		scrollToView(selectedView);
		onSelectionChanged(clamped);
	}

	public final TextView createText(CharSequence text, float textSize, int textColor, boolean bold) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setTextColor(textColor);
		if (bold) {
			view.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		}
		view.setIncludeFontPadding(false);
		return view;
	}

	public final TextView getHeader() {
		return header;
	}

	public final LinearLayout getTop() {
		return top;
	}

	public final ScrollView getScroll() {
		return scroll;
	}

	public final TextView getInfo() {
		return info;
	}

	public final TextView getSoftLeft() {
		return softLeft;
	}

	public final TextView getSoftRight() {
		return softRight;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as the window feature cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// Direction is forced left-to-right, so start and end gravities used in the layout always
		// mean left and right.
		root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

		header = createText("", 16, 0xff000000, true);
		header.setBackgroundColor(0xffffc107);
		header.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(4));
		header.setMaxLines(1);
		header.setEllipsize(TextUtils.TruncateAt.END);

		top = new LinearLayout(this);
		top.setOrientation(LinearLayout.VERTICAL);
		top.setPadding(dpToPx(5), dpToPx(2), dpToPx(5), dpToPx(2));

		scroll = new ScrollView(this);
		scroll.setVerticalScrollBarEnabled(true);
		scroll.setFocusable(false);
		scroll.setSmoothScrollingEnabled(false);
		body = new LinearLayout(this);
		body.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		info = createText("", 13, 0xff555555, false);
		info.setPadding(dpToPx(5), dpToPx(2), dpToPx(5), dpToPx(2));
		info.setMaxLines(2);
		info.setEllipsize(TextUtils.TruncateAt.END);

		FrameLayout softBar = new FrameLayout(this);
		softBar.setBackgroundColor(0xffe6e6e6);
		softBar.setPadding(dpToPx(6), dpToPx(3), dpToPx(6), dpToPx(3));
		softLeft = createText("", 14, 0xff1a1a1a, true);
		softRight = createText("", 14, 0xff1a1a1a, true);
		softBar.addView(softLeft, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
		softBar.addView(softRight, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));

		root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 lets the list take all the height the other four parts leave.
		root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(info, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(softBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// count is the number of selectable rows; up and down wrap around within it.
		int count = selectableIndices.size();
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			if (count > 0) {
				int previous = selectedIndex;
				// E.g. count 3 and selectedIndex 0: previous becomes 3, so selectItem(2) wraps to
				// the last row.
				if (previous == 0) previous = count;
				selectItem(previous - 1);
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (count > 0) {
				// E.g. count 3 and selectedIndex 2 wraps to 0.
				int next = selectedIndex == count - 1 ? 0 : selectedIndex + 1;
				selectItem(next);
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// Side keys that the hook does not take fall through to the default handling.
			if (onSideKey(-1)) return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (onSideKey(1)) return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
			if (count > 0) onItemSelected(selectedIndex);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_F1) {
			onMenuKey();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_SOFT_RIGHT || keyCode == KeyEvent.KEYCODE_F2) {
			onBackKey();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_STAR) {
			if (onStarKey()) return true;
		} else if (keyCode == KeyEvent.KEYCODE_POUND) {
			if (onPoundKey()) return true;
		} else if (KeyEvent.KEYCODE_0 <= keyCode && keyCode < KeyEvent.KEYCODE_9 + 1 && onDigitKey(keyCode - KeyEvent.KEYCODE_0)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
