package com.belmetor.subscibers.likes.real;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.http.SslCertificate;

import androidx.test.core.app.ActivityScenario;

import app.billing.JsBridge;
import app.user.UserPrefs;

import billing.internal.BillingImpl;

import com.belmetor.subscibers.likes.real.webs.AppLicat;
import com.belmetor.subscibers.likes.real.webs.InsWebHomeActivity;

import host.AppHost;
import host.Backend;
import host.RecordingWebView;

import io.sentry.Sentry;
import io.sentry.protocol.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.function.Supplier;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, and UserPrefs read from this
 * test's application (its instance outlives one test's application inside Robolectric's sandbox).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Backend backend;

    @Before
    public void startHost() throws Exception {
        // Clearing the singleton makes UserPrefs bind to this test's application instead of an
        // earlier test's.
        ReflectionHelpers.setStaticField(UserPrefs.class, "instance", null);
        backend = AppHost.startBackend();
    }

    protected static final String CLIENT_INFO = "{\"maintenance_mode\":false,\"contact_email\":\"support@example.com\","
            + "\"meta\":{\"web_app_url\":\"http://127.0.0.1/web/\"},\"client\":{\"share_content\":\"Share me\"}}";

    /** Launches the web home as LaunchActivity leaves it: with the client info saved. */
    protected ActivityScenario<InsWebHomeActivity> launchHome() {
        AppLicat.getInstance().saveClientInfo(CLIENT_INFO);
        return ActivityScenario.launch(new Intent(AppHost.app(), InsWebHomeActivity.class));
    }

    protected InsWebHomeActivity openHome() {
        launchHome();
        // ActivityScenario.launch returns once the activity is resumed, so getInstance already
        // refers to it.
        return InsWebHomeActivity.getInstance();
    }

    /** The page's call of a bridge method, made on the main thread. */
    protected static <T> T page(Supplier<T> call) {
        // The array carries the result out of the lambda that runs on the main thread.
        Object[] result = new Object[1];
        AppHost.onMain(() -> result[0] = call.get());
        // Unchecked cast: a wrong T fails where the caller uses the value, not here.
        return (T) result[0];
    }

    protected static JsBridge obtain() {
        return (JsBridge) AppHost.bridge(InsWebHomeActivity.webView, "obtain");
    }

    protected static boolean awaitUrl(String url) {
        // Waits up to 20 s for the page to be sent this exact URL.
        return AppHost.await(() -> RecordingWebView.urls.contains(url), 20000);
    }

    protected static User sentryUser() {
        User[] user = new User[1];
        // The user is copied out of the scope callback through the array.
        Sentry.configureScope(scope -> user[0] = scope.getUser());
        return user[0];
    }

    /** A certificate that is not the pinned one: the first of the JDK's trusted roots. */
    protected static SslCertificate otherCertificate() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            // A null password loads the store without checking its integrity.
            trusted.load(in, null);
        }
        // The first alias is whichever the store lists first; any root other than the pinned one
        // serves.
        return new SslCertificate((X509Certificate) trusted.getCertificate(trusted.aliases().nextElement()));
    }

    /** The filter that the billing client's receiver is registered with, or null when none is. */
    protected static IntentFilter billingFilter() {
        // The first receiver that is a BillingImpl decides the answer.
        for (ShadowApplication.Wrapper wrapper : shadowOf(AppHost.app()).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof BillingImpl) {
                return wrapper.getIntentFilter();
            }
        }
        return null;
    }

    /** Makes an app installed that handles the intent. */
    protected static void installHandler(Intent intent, String packageName) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = packageName;
        handler.activityInfo.name = "Main";
        // Without this entry the intent resolves to no app.
        shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    @After
    public void stopHost() {
        // Stops this test's backend so the next test starts a fresh one.
        backend.stop();
    }
}
