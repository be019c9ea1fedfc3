package d.d.b.c.k.a;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件转发器：将触摸事件转发到内部持有的 bs1 实例处理
 * 实现 View.OnTouchListener 接口，用于监听视图的触摸事件。
 */
public final class vr1 implements View.OnTouchListener {

    /** 实际处理触摸事件的 bs1 实例 */
    public final bs1 s;

    /**
     * 构造方法，传入一个 bs1 处理器
     *
     * @param handler 被转发的 bs1 处理器
     */
    public vr1(bs1 handler) {
        // The handler is stored by reference. onTouch forwards every event to s.h and returns
        // false, so the view's own handling still runs.
        this.s = handler;
    }

    /**
     * 触摸事件回调
     *
     * 说明：
     * - 该方法将 view 与 motionEvent 两个参数转发给内部 s 处理（调用 bs1.h）。
     * - 返回值固定为 false，这意味着该监听器不会消费事件。
     *
     * @param view 触发触摸事件的视图
     * @param motionEvent 具体的触摸事件对象
     * @return 始终返回 false，表示不消费该事件
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 将触摸事件转发给实际的处理器 bs1
        this.s.h(view, motionEvent);

        // 固定返回 false：表示不消费事件
        return false;
    }
}
