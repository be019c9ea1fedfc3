/*
 * Robolectric tests for JsBridge, the object that the web home's WebView exposes as 'obtain'; each
 * test starts from the web home opened with CLIENT_INFO saved. They cover the rate-us flow with
 * its check on return, the bridge's query answers before and after a username login, and its
 * actions: clipboard copy, opening URLs, mail, share and log-out. Calls that touch the UI go
 * through page(), which runs them on the main thread. Started intents are collected with
 * AppHost.awaitStartedActivity, and the page's script loads with RecordingWebView.urls.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ActivityScenario;
import androidx.lifecycle.Lifecycle;

import app.billing.JsBridge;
import app.user.UserPrefs;

import com.belmetor.subscibers.likes.real.webs.InsWebHomeActivity;

import host.AppHost;
import host.RecordingWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class BridgeTest extends AppTestCase {

    @Test
    public void rateUsOpensTheMarketAndNoticesOnReturnAfter15Seconds() {
        // A handler for the market URL in the store's package is installed so that the intent
        // resolves and is started.
        String url = "market://details?id=com.belmetor.subscibers.likes.real";
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.android.vending"), "com.android.vending");
        ActivityScenario<InsWebHomeActivity> home = launchHome();

        // sendFive is called on the main thread, as the page would call it.
        page(() -> {
            obtain().sendFive(url);
            return null;
        });
        Intent opened = AppHost.awaitStartedActivity(1000);
        assertEquals("com.android.vending", opened.getPackage());
        assertEquals(Uri.parse(url), opened.getData());

        // Leaving and returning at once, less than 15 s after the call, must not trigger
        // noticeFive.
        leaveAndComeBack(home);
        assertFalse(RecordingWebView.urls.contains("javascript:noticeFive();"));
        // Moving the clock on by 16 s, past the 15 s limit, makes the next return load
        // javascript:noticeFive();.
        AppHost.onMain(() -> ShadowSystemClock.advanceBy(Duration.ofSeconds(16)));
        leaveAndComeBack(home);
        assertTrue(RecordingWebView.urls.contains("javascript:noticeFive();"));
    }

    private static void leaveAndComeBack(ActivityScenario<InsWebHomeActivity> home) {
        // Moving to CREATED pauses and stops the activity; moving to RESUMED starts and resumes it
        // again, as leaving the app and coming back would.
        home.moveToState(Lifecycle.State.CREATED);
        home.moveToState(Lifecycle.State.RESUMED);
    }

    @Test
    public void queriesAnswerFromTheSavedState() {
        openHome();
        JsBridge bridge = obtain();
        // getAppInfo answers the exact JSON that launchHome saved.
        assertEquals(CLIENT_INFO, bridge.getAppInfo());
        // checkApp answers '1' or '0' as text, by whether the package is installed.
        assertEquals("1", bridge.checkApp(AppHost.app().getPackageName()));
        assertEquals("0", bridge.checkApp("com.example.absent"));
        assertEquals(AppHost.ANDROID_ID, bridge.getDeviceNumber());
        assertEquals("10", bridge.getAppVersion());
        assertEquals(AppHost.CLIENT_TOKEN, bridge.getToken());
        assertEquals(AppHost.CLIENT_ID, bridge.getCid());
        // The login type is 0 before any login and 2 after loginByUsername.
        assertEquals(0, bridge.getLoginType());

        bridge.loginByUsername("bob");
        // The login completes asynchronously and tells the page through javascript:noticeLogin();,
        // which is awaited for up to 20 s.
        assertTrue(awaitUrl("javascript:noticeLogin();"));
        assertEquals(2, bridge.getLoginType());
        // The saved user info now carries the name from the login.
        assertTrue(bridge.getUserInfoData().contains("\"name\":\"bob\""));
    }

    @Test
    public void actionsCopyOpenMailShareAndLogOut() {
        openHome();
        JsBridge bridge = obtain();
        page(() -> {
            bridge.copyText("CODE42");
            return null;
        });
        ClipboardManager clipboard = (ClipboardManager) AppHost.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the clipboard's first item, and a 'Copied' toast is shown.
        assertEquals("CODE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", AppHost.toasts().get(0));

        page(() -> {
            bridge.downloadApp("https://play.example/app");
            return null;
        });
        // downloadApp and openInBrowser each start an activity whose data is the given URL.
        assertEquals(Uri.parse("https://play.example/app"), AppHost.awaitStartedActivity(1000).getData());
        page(() -> {
            bridge.openInBrowser("https://web.example/help");
            return null;
        });
        assertEquals(Uri.parse("https://web.example/help"), AppHost.awaitStartedActivity(1000).getData());
        page(() -> {
            bridge.sendEmail();
            return null;
        });
        Intent mail = AppHost.awaitStartedActivity(1000);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The recipient is contact_email from CLIENT_INFO.
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        page(() -> {
            bridge.shareApp();
            return null;
        });
        // shareApp wraps a share intent in a chooser; its text is client.share_content from
        // CLIENT_INFO.
        Intent chooser = AppHost.awaitStartedActivity(1000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Share me", share.getStringExtra(Intent.EXTRA_TEXT));

        UserPrefs.getInstance().saveUsername("bob");
        // loginOut clears the saved username to an empty string; it is called directly, not
        // through page().
        bridge.loginOut();
        assertEquals("", UserPrefs.getInstance().getUsername());
    }
}
