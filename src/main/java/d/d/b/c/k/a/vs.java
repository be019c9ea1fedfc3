/*
 * jr callback that turns I(true) into ys.g and I(false) into ys.h on the held ys.
 */
package d.d.b.c.k.a;

public final class vs implements jr {
    public final ys a;
    public vs(ys target) {
        this.a = target;
    }

    @Override
    public final void I(boolean enabled) {
        if (enabled) {
            ys.g(a);
        } else {
            ys.h(a);
        }
    }
}
