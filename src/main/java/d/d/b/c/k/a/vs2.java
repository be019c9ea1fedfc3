package d.d.b.c.k.a;

import android.content.Context;
import android.view.View;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.List;

/**
 * 对 ya0 的封装：所有调用都委托给注入的 ya0 实例，
 * 调用中抛出的任何异常都会被封装为 fs2 重新抛出。
 */
public final class vs2 {

    // 实际执行调用的 ya0 实例。
    private final ya0 a;

    /**
     * 构造函数。
     *
     * @param remote 实际执行调用的 {@code ya0} 实例。
     */
    public vs2(ya0 remote) {
        // Every method catches Throwable, including RuntimeException and Error, and rethrows it
        // inside an fs2, so callers handle only fs2.
        this.a = remote;
    }

    /**
     * Every Context is wrapped with ObjectWrapper.wrap before it reaches a; this applies in A, z, u, k, l, m
     * and o through t.
     */
    public final void A(Context context) throws fs2 {
        try {
            // 将 Context 经 ObjectWrapper.wrap 包装后传入
            this.a.h4(ObjectWrapper.wrap(context));
        } catch (Throwable e) {
            // 捕获所有异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void B() throws fs2 {
        try {
            this.a.O();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final boolean C() throws fs2 {
        try {
            return this.a.K();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final boolean a() throws fs2 {
        try {
            return this.a.i0();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final gb0 b() throws fs2 {
        try {
            return this.a.M();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final hb0 c() throws fs2 {
        try {
            return this.a.E();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    /**
     * The result of a.k() is unwrapped with ObjectWrapper.unwrap and cast to View. A failed cast is also
     * rethrown as fs2.
     */
    public final View d() throws fs2 {
        try {
            // 通过 ObjectWrapper.unwrap 取出被包装的对象并转换为 View
            return (View) ObjectWrapper.unwrap(this.a.k());
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final d.d.b.c.b.j0.a.o2 e() throws fs2 {
        try {
            return this.a.e();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final eb0 f() throws fs2 {
        try {
            return this.a.i();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final kb0 g() throws fs2 {
        try {
            return this.a.j();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    /**
     * This may return null, so callers must check the result.
     */
    @androidx.annotation.Nullable // 可能返回 null
    public final dd0 h() throws fs2 {
        try {
            return this.a.m();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    /**
     * This may also return null, just as h() can.
     */
    @androidx.annotation.Nullable // 可能返回 null
    public final dd0 i() throws fs2 {
        try {
            return this.a.o();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void j() throws fs2 {
        try {
            this.a.n();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void v() throws fs2 {
        try {
            this.a.n0();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void w() throws fs2 {
        try {
            this.a.N();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void x(boolean state) throws fs2 {
        try {
            this.a.Y3(state);
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void y() throws fs2 {
        try {
            this.a.G();
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void z(Context context) throws fs2 {
        try {
            this.a.S3(ObjectWrapper.wrap(context)); // 将 Context 经 ObjectWrapper.wrap 包装后传入
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void u(Context context) throws fs2 {
        try {
            this.a.A1(ObjectWrapper.wrap(context)); // 将 Context 经 ObjectWrapper.wrap 包装后传入
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    /**
     * The str argument is not forwarded; null is passed in its place.
     */
    public final void k(Context context, d.d.b.c.b.j0.a.r4 request, String str, xh0 callback, String extra) throws fs2 {
        try {
            // 第三个参数固定传 null，str 不被使用
            this.a.k6(ObjectWrapper.wrap(context), request, null, callback, extra);
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void l(Context context, b70 settings, List entries) throws fs2 {
        try {
            this.a.q1(ObjectWrapper.wrap(context), settings, entries);
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void m(Context context, xh0 callback, List entries) throws fs2 {
        try {
            this.a.D2(ObjectWrapper.wrap(context), callback, entries);
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    /**
     * This is the only loading call here that takes no Context.
     */
    public final void n(d.d.b.c.b.j0.a.r4 request, String str) throws fs2 {
        try {
            this.a.j5(request, str);
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void o(Context context, d.d.b.c.b.j0.a.w4 adSize, d.d.b.c.b.j0.a.r4 request, String str, String extra, bb0 listener) throws fs2 {
        try {
            this.a.V4(ObjectWrapper.wrap(context), adSize, request, str, extra, listener);
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void p(Context context, d.d.b.c.b.j0.a.w4 adSize, d.d.b.c.b.j0.a.r4 request, String str, String extra, bb0 listener) throws fs2 {
        try {
            this.a.Q2(ObjectWrapper.wrap(context), adSize, request, str, extra, listener);
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void q(Context context, d.d.b.c.b.j0.a.r4 request, String str, String extra, bb0 listener) throws fs2 {
        try {
            this.a.Y0(ObjectWrapper.wrap(context), request, str, extra, listener);
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void r(Context context, d.d.b.c.b.j0.a.r4 request, String str, String extra, bb0 listener, a10 options, List entries) throws fs2 {
        try {
            this.a.y3(ObjectWrapper.wrap(context), request, str, extra, listener, options, entries);
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void s(Context context, d.d.b.c.b.j0.a.r4 request, String str, bb0 listener) throws fs2 {
        try {
            this.a.g6(ObjectWrapper.wrap(context), request, str, listener);
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }

    public final void t(Context context, d.d.b.c.b.j0.a.r4 request, String str, bb0 listener) throws fs2 {
        try {
            this.a.o2(ObjectWrapper.wrap(context), request, str, listener);
        } catch (Throwable e) {
            // 捕获异常并封装为 fs2 异常
            throw new fs2(e);
        }
    }
}
