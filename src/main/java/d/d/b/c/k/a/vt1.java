package d.d.b.c.k.a;

/**
 * 在静态上下文中创建一个 wt1 实例，并通过 a() 返回。
 */
public final class vt1 {

    private static final wt1 a = new wt1();

    public static wt1 a() {
        // The same instance is returned on every call; it is created once, when the class is
        // initialized.
        return a;
    }
}
