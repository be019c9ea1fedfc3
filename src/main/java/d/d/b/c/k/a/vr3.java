/*
 * Hook class for extendable messages of type es3. h accepts a tt3 only when it is an es3. c hands
 * the registry lookup to tr3.c.
 */
package d.d.b.c.k.a;

import java.io.IOException;

/**
 * ur3 的实现，只处理 es3 类型的消息；除 c 与 h 外，其余方法都直接抛出异常。
 */
public final class vr3 extends ur3 {

    @Override
    public final yr3 a(Object message) {
        yr3 fields = ((es3) message).zzb;
        throw null;
    }

    @Override
    public final yr3 b(Object message) {
        es3 es = (es3) message;
        throw null;
    }

    /**
     * The registry, the containing type and the field number are passed through unchanged, and
     * tr3.c's result is returned as is.
     */
    @Override
    public final Object c(tr3 registry, tt3 containingType, int fieldNumber) {
        return registry.c(containingType, fieldNumber); // 交由 tr3.c 按编号查找
    }

    @Override
    public final Object d(eu3 reader, Object extension, tr3 registry, yr3 fields, Object containingType, ev3 wireType) throws IOException {
        throw null;
    }

    @Override
    public final void e(Object message) {
        yr3 fields = ((es3) message).zzb;
        throw null;
    }

    @Override
    public final void f(eu3 reader, Object message, tr3 registry, yr3 fields) throws IOException {
        throw null;
    }

    @Override
    public final void g(yq3 data, Object message, tr3 registry, yr3 fields) throws IOException {
        throw null;
    }

    /**
     * Only es3 instances pass this test, matching the es3 casts made in a, b and e.
     */
    @Override
    public final boolean h(tt3 message) {
        return message instanceof es3; // 判断 message 是否是 es3
    }
}
