package d.d.b.c.b.j0.a;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * an adapter's video controller.
 */
public class o2 {
}
