package d.d.b.c.b.j0.c;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * an ad request.
 */
public class t0 {
}
