/*
 * Plain mutable holder for an n51, a tr2, an x81 and a long.
 */
package d.d.b.c.k.a;

public final class vt2 {
    public n51 c;
    public tr2 b;
    public x81 a;
    public long d;
}
