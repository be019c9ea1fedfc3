package d.d.b.c.k.a;

public final class vu extends ds3 implements ut3 {

    // 私有构造函数，以 wu.H() 的结果初始化父类 ds3
    private vu() {
        super(wu.H());
    }

    public vu(yt ignored) {
        super(wu.H());
    }

    /**
     * When u is set, v() runs once before the write and the flag is cleared; the builder itself is
     * returned for chaining.
     */
    public final vu w(String str) {
        // u 为 true 时先调用 v()，再清除该标志
        if (this.u) {
            v();
            this.u = false;
        }
        // 将 t 转换为 wu 类型，交给 wu.J 写入 str
        wu.J((wu) this.t, str);
        // 返回构建器本身以支持链式调用
        return this;
    }
}
