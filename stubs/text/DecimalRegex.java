/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package text;

import java.util.regex.Pattern;

/** The regular expression with which Kotlin screens a decimal number before parsing it. */
public final class DecimalRegex {
    public final Pattern pattern;

    public DecimalRegex(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
