package d.d.b.c.k.a;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * told when a setting is switched.
 */
public interface jr {
    void I(boolean enabled);
}
