/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package compat;

import android.os.Build;

/** The platform's API level, as Kotlin's platform implementations read it. */
public final class ApiLevel {
    public static final Integer sdkInt = Integer.valueOf(Build.VERSION.SDK_INT);

    private ApiLevel() {
    }
}
