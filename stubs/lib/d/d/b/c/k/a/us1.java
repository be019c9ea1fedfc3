package d.d.b.c.k.a;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * wraps a source.
 */
public class us1 {
    public final nc3 a;

    public us1(nc3 source) {
        this.a = source;
    }
}
