/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package text;

/** Screens for toDoubleOrNull: a signed decimal number, with an optional fraction and exponent. */
public final class Patterns {
    public static final DecimalRegex decimal = new DecimalRegex("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

    private Patterns() {
    }
}
