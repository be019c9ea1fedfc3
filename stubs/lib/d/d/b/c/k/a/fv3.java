package d.d.b.c.k.a;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * the fields of a message that its type does not know, by field number.
 */
public final class fv3 {
    private final Map<Integer, Object> fields;

    public fv3(Map<Integer, Object> fields) {
        this.fields = new TreeMap<>(fields);
    }

    /** Prints each field as "number: value" at the given indent. */
    public void g(StringBuilder sb, int indent) {
        for (Map.Entry<Integer, Object> field : fields.entrySet()) {
            vt3.b(sb, indent, String.valueOf(field.getKey()), field.getValue());
        }
    }
}
