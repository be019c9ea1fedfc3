package d.d.b.c.k.a;

import java.util.Map;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * a registry of message extensions, keyed by containing type and field number.
 */
public class tr3 {
    private final Map<String, Object> extensions;

    public tr3(Map<String, Object> extensions) {
        this.extensions = extensions;
    }

    public Object c(tt3 containingType, int fieldNumber) {
        return extensions.get(containingType.getClass().getName() + "#" + fieldNumber);
    }
}
