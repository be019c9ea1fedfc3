/*
 * Empty final class that declares no fields, constructors or methods.
 */
package d.d.b.c.k.a;

public final class vt {
}
