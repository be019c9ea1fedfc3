package d.d.b.c.k.a;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * one fragment of a byte string, over the array it is given.
 */
public class uq3 extends yq3 {
    public uq3(byte[] bytes) {
        super(bytes);
    }
}
