package d.d.b.c.k.a;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * handles a gmsg with its parsed parameters, keeping the last one.
 */
public class xs0 {
    public Map params;
    public List paramNames;
    public String gmsgName;

    public static void I(xs0 owner, Map params, List paramNames, String gmsgName) {
        owner.params = params;
        owner.paramNames = paramNames;
        owner.gmsgName = gmsgName;
    }
}
