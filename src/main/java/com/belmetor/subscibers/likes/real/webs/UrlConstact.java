/*
 * Holds the backend endpoint URLs, the ad identifiers and native accessors for client credentials.
 * Each URL is built by appending a path to BASE_URL when the class initializes, so changing
 * BASE_URL at runtime does not update them. The static block loads the "likes" native library,
 * which must succeed before any native method can be called.
 */
package com.belmetor.subscibers.likes.real.webs;

import android.content.Context;

public class UrlConstact {
    public static String BASE_URL = "https://app-backend.example/";
    public static String ADMOB_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String ADMOB_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static String GOODS_URL = BASE_URL + "api/v/goods";
    public static String USERS_URL = BASE_URL + "api/v/users";
    public static String USERS_WITH_POSTS_URL = BASE_URL + "api/v2/users?include=posts,account";
    /**
     * Format template: String.format(YOUTUBE_USER_URL, "abc") gives the base followed by
     * api/youtube/users/abc?include=account.
     */
    public static String YOUTUBE_USER_URL = BASE_URL + "api/youtube/users/%s?include=account";
    public static String POSTS_URL = BASE_URL + "api/posts";
    public static String AUTHORIZATIONS_V_URL = BASE_URL + "api/v/authorizations";
    public static String AUTHORIZATIONS_URL = BASE_URL + "api/authorizations";
    public static String CURRENT_AUTHORIZATION_URL = BASE_URL + "api/authorizations/current";
    public static String VERSIONS_URL = BASE_URL + "api/versions/";
    public static String ORDERS_URL = BASE_URL + "api/orders";;
    public static String GOOGLE_PAY_NOTIFICATIONS_URL = BASE_URL + "api/payments/google-pay/notifications";

    public static native String getClientId(Context context);
    public static native String getClientSecret(Context context);
    public static native String getClientToken(Context context);
    public static native String getSafeKey(Context context);
    public static native String getClientTokenOrSign(Context context);

    static {
        // Runs once when the class initializes; if the library is missing, this throws
        // UnsatisfiedLinkError.
        System.loadLibrary("likes");
    }
}
