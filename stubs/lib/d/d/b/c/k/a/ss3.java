package d.d.b.c.k.a;

import java.nio.ByteBuffer;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * the shared empty buffer.
 */
public final class ss3 {
    public static final ByteBuffer e = ByteBuffer.wrap(new byte[0]);
}
