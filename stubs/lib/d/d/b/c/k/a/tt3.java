package d.d.b.c.k.a;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * a message, which knows its type's default instance.
 */
public interface tt3 {
    tt3 d();
}
