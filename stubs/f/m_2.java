/* Stand-in, under a renamed package, for part of the Kotlin standard library; hands the work on to org.jetbrains.kotlin:kotlin-stdlib. */
package f;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** mapOf, keeping the order of the pairs. */
public final class m_2 {
    private m_2() {
    }

    public static Map<Object, Object> s(tuple.LabelPair... pairs) {
        Pair<?, ?>[] converted = new Pair<?, ?>[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            converted[i] = pairs[i].toPair();
        }
        return (Map<Object, Object>) MapsKt.mapOf((Pair[]) converted);
    }
}
