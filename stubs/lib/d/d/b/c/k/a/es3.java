package d.d.b.c.k.a;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * a message that carries extension fields (zzb).
 */
public abstract class es3 extends hs3 {
    public yr3 zzb = new yr3(java.util.Collections.emptyMap());
}
