/*
 * Compile-time build constants: application id, build type, flavor, version code and name, and
 * base addresses. JsBridge and OkHttpManager read VERSION_CODE.
 */
package app;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.belmetor.subscibers.likes.real";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production";
    /**
     * Sent as a decimal string, so 10 becomes "10" in the App-Version header and in getAppVersion.
     */
    public static final int VERSION_CODE = 10;
    public static final String VERSION_NAME = "1.10";
    public static final String BASE_URL = "https://service.example/";
    public static final String SENTRY_DSN = "https://SENTRY_PUBLIC_KEY@tracker.example/6";
    public static final String YOUTUBE_URL = "https://video.service.example";
}
