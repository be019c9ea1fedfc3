/*
 * Interface of five void callbacks. c and c1 share a boolean, int, string, boolean shape, and c1
 * adds a second string.
 */
package d.d.b.c.k.a;

public interface vt0 {

    void I0(d.d.b.c.b.j0.b.f_2 info, boolean flag);

    void P0(boolean first, int value, boolean second);

    void V0(d.d.b.c.b.j0.c.t0 adRequest, q32 adConfig, wu1 adListener, qw2 adData, String adUnitId, String adType, int errorCode);

    void c(boolean flag, int value, String text, boolean flag2);

    void c1(boolean flag, int value, String text, String text2, boolean flag2);
}
