package d.d.b.c.k.a;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * an immutable byte string.
 */
public class yq3 {
    public static final yq3 t = new yq3(new byte[0]);

    final byte[] bytes;

    yq3(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The UTF-8 bytes of a string. */
    public static yq3 P(String text) {
        return new yq3(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The fragments joined into one byte string. */
    public static yq3 M(Iterable<? extends yq3> fragments) {
        int size = 0;
        for (yq3 fragment : fragments) {
            size += fragment.bytes.length;
        }
        byte[] joined = new byte[size];
        int at = 0;
        for (yq3 fragment : fragments) {
            System.arraycopy(fragment.bytes, 0, joined, at, fragment.bytes.length);
            at += fragment.bytes.length;
        }
        return size == 0 ? t : new yq3(joined);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof yq3 && Arrays.equals(bytes, ((yq3) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
