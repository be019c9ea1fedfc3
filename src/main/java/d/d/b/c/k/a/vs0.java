package d.d.b.c.k.a;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * yb3 回调：成功时把解析得到的 gmsg 参数 Map 交给 xs0 处理，失败时记录日志。
 */
public final class vs0 implements yb3 {

    // 处理结果的 xs0 实例
    public final xs0 d_4;
    public final String b;
    public final Uri c;
    public final List a;

    /**
     * 构造函数
     *
     * @param owner      处理结果的 xs0 实例。
     * @param paramNames 连同结果一起交给 xs0.I 的列表。
     * @param gmsgName   连同结果一起交给 xs0.I 的字符串。
     * @param uri        出错时写入日志的 URI。
     */
    public vs0(xs0 owner, List paramNames, String gmsgName, Uri uri) {
        // b() casts its result to Map, so any other type throws ClassCastException. a(Throwable)
        // logs only the URI and drops the throwable.
        this.d_4 = owner;
        this.a = paramNames;
        this.b = gmsgName;
        this.c = uri;
    }

    /**
     * 失败回调：记录一条 gmsg 参数解析失败的日志。
     *
     * @param throwable 导致失败的异常对象。
     */
    @Override
    public final void a(Throwable throwable) {
        // The double String.valueOf turns a null URI into "null", so concat never receives null.
        om0.g("Failed to parse gmsg params for: ".concat(String.valueOf(String.valueOf(c))));
    }

    /**
     * 成功回调：把结果转发给 d_4 处理。
     *
     * @param obj 回调结果，按 Map 处理。
     */
    @Override
    public final void b(Object obj) {
        // 将结果（强制转换为 Map）和列表、字符串一起传递给 xs0 的 I 方法进行处理。
        xs0.I(this.d_4, (Map) obj, this.a, this.b);
    }
}
