package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.belmetor.subscibers.likes.real.webs.UrlConstact;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Android's part for the start and the tests, under Robolectric: it starts the backend stand-in,
 * points UrlConstact's URL fields at it, sets the settings that the "likes" stand-in reads and the
 * device's ANDROID_ID, launches activities, opens the ones the app starts, and reads the toasts.
 */
public final class AppHost {
    public static final String CLIENT_ID = "local-client";
    public static final String CLIENT_SECRET = "local-secret";
    public static final String CLIENT_TOKEN = "local-client-token";
    public static final String ANDROID_ID = "a1b2c3d4e5f60718";

    private AppHost() {
    }

    /** Starts a backend stand-in and points the app at it. */
    public static Backend startBackend() throws Exception {
        System.setProperty("likes.client_id", CLIENT_ID);
        System.setProperty("likes.client_secret", CLIENT_SECRET);
        System.setProperty("likes.client_token", CLIENT_TOKEN);
        System.setProperty("likes.client_token_or_sign", CLIENT_TOKEN);
        Backend backend = new Backend(CLIENT_ID, CLIENT_SECRET, CLIENT_TOKEN);
        String old = UrlConstact.BASE_URL;
        for (Field field : UrlConstact.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                String value = (String) field.get(null);
                if (value.startsWith(old)) {
                    field.set(null, backend.baseUrl() + value.substring(old.length()));
                }
            }
        }
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        RecordingWebView.urls.clear();
        RecordingWebView.finishPages = true;
        return backend;
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The intent Android starts the app with: the manifest's launcher activity. */
    public static Intent launcherIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    public static void onMain(Runnable runnable) {
        InstrumentationRegistry.getInstrumentation().runOnMainSync(runnable);
    }

    /** Waits, in real time, for the condition; false when it never held. */
    public static boolean await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            boolean[] held = new boolean[1];
            onMain(() -> held[0] = condition.getAsBoolean());
            if (held[0]) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits for the app to start an activity, and takes its intent. */
    public static Intent awaitStartedActivity(long millis) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null, millis);
        return started[0];
    }

    /** The texts of the toasts shown so far. */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(app()).getShownToasts()) {
            ShadowToast shadow = Shadow.extract(toast);
            texts.add(String.valueOf((Object) ReflectionHelpers.getField(shadow, "text")));
        }
        return texts;
    }

    /** The object the app registered in its WebView under a JavaScript name. */
    public static Object bridge(WebView webView, String name) {
        return shadowOf(webView).getJavascriptInterface(name);
    }
}
