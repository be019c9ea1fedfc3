package d.d.b.c.k.a;

/**
 * ry3 的实现：a() 取出 bn0.a，交给 az3.b 后包装为 us1 返回。
 */
public final class vs1 implements ry3 {

    private final fz3 a;

    /**
     * 构造函数
     *
     * @param factory 注入的 fz3 实例
     */
    public vs1(fz3 factory) {
        this.a = factory;
    }

    @Override
    public final Object a() {
        // Every call passes the same bn0.a to az3.b and returns a new us1 around it.
        nc3 source = bn0.a;
        az3.b(source);
        // 创建并返回一个包装了 source 的 us1 实例
        return new us1(source);
    }
}
