package d.d.b.c.k.a;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * a message with one string field, built by vu.
 */
public final class wu extends hs3 {
    private static final wu DEFAULT = new wu();
    private String zzd = "";

    public static wu H() {
        return DEFAULT;
    }

    public static void J(wu message, String value) {
        message.zzd = value;
    }

    @Override
    public tt3 d() {
        return DEFAULT;
    }

    @Override
    public hs3 y() {
        wu copy = new wu();
        copy.zzd = zzd;
        return copy;
    }
}
