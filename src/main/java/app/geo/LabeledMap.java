package app.geo;

import java.util.Map;

public final class LabeledMap {
    public final String key, label;
    public final Map<String, String> values;

    public LabeledMap(String key, String label, Map<String, String> values) {
        this.key = key;
        this.label = label;
        this.values = values;
    }
}
