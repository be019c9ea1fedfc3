package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/** Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): the advertising id answers as on a device without
 * Google Play services, so callers fall back to their own id.
 */
public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services is not available on this device");
    }

    public static final class Info {
        public String getId() {
            return null;
        }
    }
}
