package d.d.b.c.k.a;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * a message builder: t is the message being built; while u is set, the next change copies it
 * first (v), so the instance it started from is left as it was.
 */
public class ds3 {
    protected Object t;
    protected boolean u;

    public ds3(hs3 defaultInstance) {
        this.t = defaultInstance;
        this.u = true;
    }

    public void v() {
        this.t = ((hs3) t).y();
    }
}
