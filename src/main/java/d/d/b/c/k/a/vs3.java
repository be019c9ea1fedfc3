package d.d.b.c.k.a;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * 依次读取一组 ByteBuffer 内容的输入流。
 */
public final class vs3 extends InputStream {

    /** 用于遍历传入的 ByteBuffer 集合 */
    private Iterator s;

    /** 非数组后备缓冲区时由 ov3.m 取得、供 ov3.i 读取使用的值 */
    private long A;

    /** 总的缓冲区数量 */
    private int u;

    /** 当前正在读取的缓冲区索引 */
    private int v;

    /** 当前正在读取的缓冲区 */
    private ByteBuffer t;

    /** 当前缓冲区的读取位置 */
    private int w;

    /** 是否为数组后备缓冲区 */
    private boolean x;

    /** 若缓冲区由数组实现，则保存对数组的引用 */
    private byte[] y;

    /** 若为数组后备缓冲区，记录 arrayOffset */
    private int z;

    /**
     * 构造函数
     * @param iterable 可迭代的 ByteBuffer 集合
     */
    public vs3(Iterable iterable) {
        // 保存 iterable 的迭代器以在后续切换缓冲区
        this.s = iterable.iterator();

        // 统计缓冲区数量
        this.u = 0;
        // The iterable is walked a second time only to count its buffers. It must yield the same
        // sequence both times, because reaching the end depends on v == u.
        Iterator iterator2 = iterable.iterator();
        while (iterator2.hasNext()) {
            ByteBuffer byteBuffer = (ByteBuffer) iterator2.next();
            // 累加缓冲区数量
            this.u++;
        }

        // 初始化当前缓冲区索引为 -1，准备处理第一个缓冲区
        this.v = -1;
        // v starts at -1 so that the first d() call makes it 0. With no buffers, v == u == 0, so
        // every read returns -1, and t is given ss3.e so it is never null.
        if (!this.d()) {
            // 没有任何缓冲区时，使用 ss3.e 占位并初始化读取状态
            this.t = ss3.e;
            this.v = 0;
            this.w = 0;
            this.A = 0;
        }
    }

    /**
     * 前进当前缓冲区的读取位置
     * @param n 要前进的字节数
     */
    private final void c(int n) {
        // 将当前缓冲区读取位置加上 n
        this.w += n;
        // 如果读取位置已达到当前缓冲的限制，尝试切换到下一个缓冲区
        if (this.w == this.t.limit()) {
            // Moving to the next buffer as soon as one is used up lets v reach u right after the
            // last byte.
            this.d();
        }
    }

    /**
     * 切换到下一个 ByteBuffer（如果存在）
     * @return 如果切换成功返回 true，否则 false
     */
    private final boolean d() {
        // 增加当前缓冲区索引以指向下一个缓冲区
        ++this.v;
        // 如果迭代器中没有更多缓冲区，返回 false
        if (!this.s.hasNext()) {
            // v is still incremented here, so after the last buffer v == u marks the end of the
            // stream.
            return false;
        }
        // 获取下一个 ByteBuffer，读取位置从其 position 开始
        this.t = (ByteBuffer) this.s.next();
        // Reading starts at the buffer's own position, not at 0, and runs to its limit.
        this.w = this.t.position();

        // 判断缓冲区是否由数组支持，若支持则保存数组及 arrayOffset
        if (this.t.hasArray()) {
            this.x = true;
            this.y = this.t.array();
            // The array may begin before the buffer's data, so arrayOffset is added to every
            // index. Position 4 with arrayOffset 10 reads array[14].
            this.z = this.t.arrayOffset();
        } else {
            // 否则通过 ov3.m 取得读取所需的值
            this.x = false;
            this.A = ov3.m(this.t);
            this.y = null;
        }
        return true;
    }

    /**
     * 读取单个字节
     * @return 读取的字节值，如果到达流末尾返回 -1
     * @throws IOException IO 错误（保留以符合接口签名）
     */
    @Override
    public final int read() throws IOException {
        // 如果当前索引等于缓冲区总数，表示已读到流末尾
        if (this.v == this.u) {
            return -1;
        }
        // 如果当前缓冲区为数组后备，直接从数组读取并前进一个字节
        if (this.x) {
            // The array path reads by index and never moves the buffer's position.
            int value = this.y[this.w + this.z];
            this.c(1);
            // 将有符号的 byte 转为无符号的整数返回
            return value & 0xFF;
        } else {
            // 否则通过 ov3.i 读取
            int value = ov3.i(this.w + this.A);
            this.c(1);
            return value & 0xFF;
        }
    }

    /**
     * 读取多个字节到给定数组（最多读到当前缓冲区末尾）
     * @param bytes 目标数组
     * @param offset 目标数组的偏移位置
     * @param length 请求读取的字节数
     * @return 实际读取的字节数，若到达流末尾返回 -1
     * @throws IOException IO 错误（保留以符合接口签名）
     */
    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        // 如果当前索引等于缓冲区总数，说明已经没有更多数据
        if (this.v == this.u) {
            return -1;
        }
        // 计算当前缓冲区可读取的剩余长度
        int remaining = this.t.limit() - this.w;
        // 实际要读取的字节数不能超过当前缓冲区剩余大小
        if (length > remaining) {
            // Reads never cross into the next buffer, so fewer bytes than requested may come back
            // before the end; callers must loop.
            length = remaining;
        }
        // 如果是数组后备缓冲区，直接从数组复制到目标数组
        if (this.x) {
            System.arraycopy(this.y, this.w + this.z, bytes, offset, length);
            this.c(length);
        } else {
            // 非数组后备缓冲区：保存当前 position，临时设置为读取位置，然后读取并还原
            int savedPosition = this.t.position();
            // get() advances the position, so the original position is restored afterwards and the
            // buffer looks unread from outside.
            ByteBuffer buffer = (ByteBuffer) ((Buffer) this.t).position(this.w);
            this.t.get(bytes, offset, length);
            ByteBuffer buffer2 = (ByteBuffer) ((Buffer) this.t).position(savedPosition);
            this.c(length);
        }
        return length;
    }
}
