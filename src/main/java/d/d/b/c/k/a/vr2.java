package d.d.b.c.k.a;

/**
 * 在静态上下文中创建一个 xr2 实例，并通过 a() 返回。
 */
 public final class vr2 {

    /**
     * 静态持有的 xr2 实例
     */
    private static final xr2 a = new xr2();

    /**
     * 返回静态持有的 xr2 实例
     */
    public static xr2 a() {
        // The same instance is returned on every call; it is created once, when the class is
        // initialized.
        return a;
    }
}
