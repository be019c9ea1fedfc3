package com.belmetor.subscibers.likes.real;

import android.content.Intent;

import app.billing.JsBridge;
import app.user.UserPrefs;

import com.belmetor.subscibers.likes.real.webs.AppLicat;
import com.belmetor.subscibers.likes.real.webs.InsWebHomeActivity;

import host.AppHost;
import host.Backend;
import host.RecordingWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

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
        ReflectionHelpers.setStaticField(UserPrefs.class, "instance", null);
        backend = AppHost.startBackend();
    }

    protected static final String CLIENT_INFO = "{\"maintenance_mode\":false,\"contact_email\":\"support@example.com\","
            + "\"meta\":{\"web_app_url\":\"http://127.0.0.1/web/\"},\"client\":{\"share_content\":\"Share me\"}}";

    /** Opens the web home as LaunchActivity leaves it: with the client info saved. */
    protected InsWebHomeActivity openHome() {
        AppLicat.getInstance().saveClientInfo(CLIENT_INFO);
        AppHost.launch(new Intent(AppHost.app(), InsWebHomeActivity.class));
        return InsWebHomeActivity.getInstance();
    }

    /** The page's call of a bridge method, made on the main thread. */
    protected static <T> T page(Supplier<T> call) {
        Object[] result = new Object[1];
        AppHost.onMain(() -> result[0] = call.get());
        return (T) result[0];
    }

    protected static JsBridge obtain() {
        return (JsBridge) AppHost.bridge(InsWebHomeActivity.webView, "obtain");
    }

    protected static boolean awaitUrl(String url) {
        return AppHost.await(() -> RecordingWebView.urls.contains(url), 20000);
    }

    @After
    public void stopHost() {
        backend.stop();
    }
}
