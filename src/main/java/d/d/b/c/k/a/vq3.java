package d.d.b.c.k.a;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * ByteString 输出流
 *
 * 功能 / 结构
 * - 把写入的字节收集起来，最终通过 d() 构建成 yq3。
 * - 内部使用 ArrayList（元素为 uq3 片段）保存已写满的缓冲区，以及一个内部缓冲区 v 存放当前写入的数据。
 * - 缓冲区写满时自动分配新的缓冲区，并把旧缓冲区加入片段列表。
 */
public final class vq3 extends OutputStream {

    /** 缓冲区恰好写满时，d() 用来替换内部缓冲区的空数组 */
    private static final byte[] x;

    static {
        // Shared zero-length array. After d() hands a full buffer over as a fragment, v points
        // here, so the next write sees w == v.length and allocates a fresh buffer instead of
        // writing into the fragment's array.
        x = new byte[0];
    }

    /** 已生成的片段集合（每个为 uq3） */
    private final ArrayList t;

    /** 新缓冲区的最小大小 */
    private final int s;

    /** 当前正在填充的内部缓冲区 */
    private byte[] v;

    /** 已转入片段列表的字节数 */
    private int u;

    /** 当前缓冲区内的写入指针 */
    private int w;

    /**
     * The first buffer and the minimum size of every later buffer are both fixed at 128 bytes.
     */
    public vq3(int initialCapacity) {
        this.t = new ArrayList<uq3>();
        this.s = 128;
        this.v = new byte[128];
    }

    /**
     * 将当前缓冲区作为一个 uq3 片段添加到 t，并分配新的内部缓冲区。
     * 方法为内部使用，只在同步方法中调用。
     */
    private final void f(int minSize) {
        // Callers only get here when v is full, so the whole array becomes a fragment. The next
        // buffer's size is the largest of minSize, half the bytes moved so far, and 128. With u =
        // 256 and minSize = 300, that gives 300; with minSize = 1, it gives 128.
        this.t.add(new uq3(v));

        // 更新已转入片段的字节数
        this.u += v.length;

        // 已转入字节数的一半（无符号右移）
        int half = u >>> 1;

        // 取需要写入的长度与 half 中的较大者
        int wanted = Math.max(minSize, half);

        // 最小也应保证为 s
        int size = Math.max(s, wanted);

        // 分配新的缓冲数组
        v = new byte[size];

        // 新缓冲区写入位置重置
        w = 0;
    }

    /**
     * 根据已写入的字节构建并返回 yq3。
     * 此方法为同步方法，会把当前内部缓冲区的数据作为 uq3 加入 t，并复位写入位置。
     */
    public final synchronized yq3 d() {
        // 当前缓冲区中尚未转入片段的字节数
        int size = this.w;

        // A partly filled buffer is copied at its exact length, so the fragment does not share the
        // array that later writes keep filling. An empty buffer (w == 0) adds no fragment.
        if (size < v.length) {
            // 缓冲区未写满：为最后一段创建一个精确大小的新数组并拷贝已写入的数据
            if (size > 0) {
                // 创建大小为已写入字节数的新数组
                byte[] last = new byte[size];
                // 从 v 复制已写入部分到新数组
                System.arraycopy(v, 0, last, 0, Math.min(v.length, size));
                // 使用新数组构造 uq3 并加入 t
                t.add(new uq3(last));
            }
        } else {
            // 缓冲区恰好写满：直接作为片段加入，并换成空数组
            t.add(new uq3(this.v));
            // The full array now belongs to the fragment; swapping in x keeps later writes out of
            // it.
            this.v = x;
        }

        // 将尚未转入的 w 计入 u
        this.u += w;

        // 清零写入位置
        w = 0;

        // 将 t 中的片段合成一个 yq3 并返回
        return yq3.M(t);
    }

    /**
     * 重置输出流内部状态，清除所有已生成片段并复位位置。
     */
    public final synchronized void e() {
        // 清空已生成片段
        t.clear();
        // 已转入字节数清零
        this.u = 0;
        // 缓冲位置清零
        this.w = 0;
    }

    /**
     * 返回描述当前输出流的字符串，包含对象哈希和当前已写入大小。
     */
    @Override
    public final String toString() {
        // The reported size comes from c(), which is u + w.
        return String.format("<ByteString.Output@%s size=%d>", // 格式化为带大小信息的描述字符串
                Integer.toHexString(System.identityHashCode(this)), // 使用对象哈希码以便区分实例
                this.c()); // 调用 c() 获取已写入的字节数
    }

    /**
     * 写入单个字节到内部缓冲区（同步，必要时会换新缓冲区）。
     */
    @Override
    public final synchronized void write(int value) {
        // 如果当前缓冲区已满，则换新缓冲区（至少容纳 1 字节）
        if (this.w == v.length) {
            // The buffer is replaced only when it is completely full; f() moves the old one into
            // t.
            this.f(1);
        }

        // 将字节写入 v，并递增写入位置
        v[this.w++] = (byte) value;
    }

    /**
     * 将 byte 数组的一段写入输出流（同步）。会在必要时跨缓冲区边界进行复制。
     */
    @Override
    public final synchronized void write(byte[] data, int offset, int length) {
        // 直接访问内部缓冲引用以简化逻辑
        byte[] current = this.v;
        // 当前缓冲剩余空间
        int free = current.length - this.w;
        // 如果请求写入的字节数小于等于剩余空间，直接复制到当前缓冲
        if (length <= free) {
            // length == free also takes this branch and fills the buffer exactly; the next write
            // then triggers f().
            System.arraycopy(data, offset, current, this.w, length);
            // 更新写入位置
            this.w += length;
        } else {
            // 先把能填满的部分复制到当前缓冲
            System.arraycopy(data, offset, current, this.w, free);
            // 计算还需要写入的剩余字节数
            int rest = length - free;
            // 换新缓冲并至少保证大小为 rest
            this.f(rest);
            // 从源数组偏移（offset + free）处将剩余字节复制到新缓冲的开头
            System.arraycopy(data, offset + free, this.v, 0, rest);
            // 更新缓冲位置为剩余字节数
            this.w = rest;
        }
    }

    /**
     * 返回当前已写入的字节数（已转入片段的大小加上当前缓冲中的字节数）。
     */
    public final synchronized int c() {
        // Bytes already moved into fragments plus bytes in the current buffer.
        return this.u + this.w;
    }
}
