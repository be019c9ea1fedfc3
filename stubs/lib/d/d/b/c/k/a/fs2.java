package d.d.b.c.k.a;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * the exception that wraps any failure of a mediation adapter.
 */
public class fs2 extends Exception {
    public fs2(Throwable cause) {
        super(cause);
    }
}
