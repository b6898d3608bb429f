/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package text;

import java.util.List;

import kotlin.text.StringsKt;

/** split on any of the given characters. */
public final class StringUtils {
    private StringUtils() {
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}
