package d.d.b.c.b.j0.b;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * an ad's info.
 */
public class f_2 {
}
