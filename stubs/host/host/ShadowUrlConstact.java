package host;

import android.content.Context;

import com.belmetor.subscibers.likes.real.webs.UrlConstact;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library "likes" behind UrlConstact's native methods: a Robolectric
 * shadow (named in robolectric.properties) whose natives answer settings (system properties) that
 * the start and the tests set. It holds no real value and decodes nothing.
 */
@Implements(UrlConstact.class)
public class ShadowUrlConstact {
    @Implementation
    public static String getClientId(Context context) {
        return System.getProperty("likes.client_id", "");
    }

    @Implementation
    public static String getClientSecret(Context context) {
        return System.getProperty("likes.client_secret", "");
    }

    @Implementation
    public static String getClientToken(Context context) {
        return System.getProperty("likes.client_token", "");
    }

    @Implementation
    public static String getSafeKey(Context context) {
        return System.getProperty("likes.safe_key", "");
    }

    @Implementation
    public static String getClientTokenOrSign(Context context) {
        return System.getProperty("likes.client_token_or_sign", "");
    }
}
