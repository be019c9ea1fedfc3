package d.d.b.c.h.f0;

import com.google.common.hash.Hashing;

/**
 * Stand-in for a piece of the Google Mobile Ads SDK (an ad service that is not rebuilt here):
 * MurmurHash3 x86_32 of a byte range with a seed, handed on to Guava.
 */
public final class t {
    public static int a(byte[] bytes, int offset, int length, int seed) {
        return Hashing.murmur3_32_fixed(seed).hashBytes(bytes, offset, length).asInt();
    }
}
