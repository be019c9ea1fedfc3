package d.d.b.c.k.a;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * told when a future fails (a) or succeeds (b).
 */
public interface yb3 {
    void a(Throwable throwable);

    void b(Object result);
}
