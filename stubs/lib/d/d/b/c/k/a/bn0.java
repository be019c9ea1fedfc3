package d.d.b.c.k.a;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * holds the shared source.
 */
public class bn0 {
    public static final nc3 a = new nc3();
}
