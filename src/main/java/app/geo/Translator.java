/*
 * Holds a key, a label, a list of LabelPair entries, a default value and a right-to-left flag.
 * translate searches the entries in order, comparing each pair's first to the input; the first
 * match wins, and a null input can match a null first.
 */
package app.geo;

import java.util.Iterator;
import java.util.List;

import tuple.LabelPair;
import kotlin.jvm.internal.Intrinsics;

public final class Translator {
	public final String key;
	public final String label;
	public final List entries;
	public final String defaultValue;
	public final boolean rightToLeft;

	public Translator(String key, String label, List entries, String defaultValue, boolean rightToLeft) {
		this.key = key;
		this.label = label;
		this.entries = entries;
		this.defaultValue = defaultValue;
		this.rightToLeft = rightToLeft;
	}

	// Returns the value paired with the given key, or the key itself when there is none
	public final String translate(String str) {
		Iterator it = this.entries.iterator();
		Object obj = null;
		while (true) {
			if (!it.hasNext()) {
				break;
			}
			Object next = it.next();
			if (Intrinsics.areEqual(((LabelPair) next).first, str)) {
				obj = next;
				break;
			}
		}
		LabelPair pair = (LabelPair) obj;
		// No match, or a match whose second is null, returns the input unchanged; e.g. entries
		// [("a", "x")] map "a" to "x" and leave "b" as "b".
		if (pair != null) {
			String value = (String) pair.second;
			if (value != null) {
				str = value;
			}
		}
		return str;
	}
}
