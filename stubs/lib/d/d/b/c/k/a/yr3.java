package d.d.b.c.k.a;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * the extension fields of a message, by field number.
 */
public class yr3 {
    public final Map<Integer, Object> a;

    public yr3(Map<Integer, Object> a) {
        this.a = new TreeMap<>(a);
    }
}
