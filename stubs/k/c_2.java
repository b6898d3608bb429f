/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package k;

/** Kotlin's lambda base class (kotlin.jvm.internal.Lambda). */
public abstract class c_2 extends kotlin.jvm.internal.Lambda {
    public c_2() {
        super(1);
    }

    public c_2(int arity) {
        super(arity);
    }
}
