package d.d.b.c.k.a;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * a target that is switched on (g) or off (h).
 */
public class ys {
    public boolean enabled;

    public static void g(ys target) {
        target.enabled = true;
    }

    public static void h(ys target) {
        target.enabled = false;
    }
}
