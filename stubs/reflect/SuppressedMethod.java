/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package reflect;

import java.lang.reflect.Method;

/** Throwable.addSuppressed looked up by reflection, or null where the platform lacks it. */
public final class SuppressedMethod {
    public static final Method addSuppressed = find();

    private SuppressedMethod() {
    }

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
