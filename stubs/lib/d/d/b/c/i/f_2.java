package d.d.b.c.i;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * wraps an object (R1) to hand it across, and unwraps it (G0).
 */
public class f_2 {
    private final Object value;

    private f_2(Object value) {
        this.value = value;
    }

    public static f_2 R1(Object value) {
        return new f_2(value);
    }

    public static Object G0(f_2 wrapper) {
        return wrapper.value;
    }
}
