/*
 * Tests loginByUsername on the page bridge against the test backend. A successful login stores the
 * name, user id "1", login type 2 and an access token. It also sends noticeLogin and
 * noticeUserToken to the page and sets the Sentry user. If a token is already stored, a second
 * login sends both notices without a new authorization request. A login answered after the home
 * has closed still saves the user, and a refused login shows the server's text and keeps login
 * type 0.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ActivityScenario;

import app.billing.JsBridge;
import app.user.UserPrefs;

import com.belmetor.subscibers.likes.real.webs.InsWebHomeActivity;

import host.AppHost;
import host.RecordingWebView;


import org.junit.Test;

public class LoginTest extends AppTestCase {

    @Test
    public void loginSavesTheUserAndHandsTheNewTokenToThePage() {
        openHome();
        obtain().loginByUsername("alice");
        assertTrue(awaitUrl("javascript:noticeLogin();"));
        UserPrefs prefs = UserPrefs.getInstance();
        assertEquals("alice", prefs.getName());
        assertEquals("1", prefs.getUserId());
        assertEquals(2, prefs.getLoginType());
        String token = prefs.getStoredAccessToken();
        assertFalse(token.isEmpty());
        // The page receives the same token that was stored.
        assertTrue(RecordingWebView.urls.contains("javascript:noticeUserToken('" + token + "');"));
        assertEquals("alice", sentryUser().getUsername());
    }

    @Test
    public void withAStoredTokenBothNoticesComeAtOnce() {
        openHome();
        obtain().loginByUsername("alice");
        assertTrue(awaitUrl("javascript:noticeLogin();"));
        String token = UserPrefs.getInstance().getStoredAccessToken();
        // Clears the recorded URLs so the checks below see only the second login.
        RecordingWebView.urls.clear();

        obtain().loginByUsername("alice");
        assertTrue(awaitUrl("javascript:noticeUserToken('" + token + "');"));
        assertTrue(RecordingWebView.urls.contains("javascript:noticeLogin();"));
        // Only one POST to /api/authorizations is made across the two logins, because the second
        // login reuses the stored token.
        assertEquals(1, backend.requests.stream().filter(r -> r.startsWith("POST /api/authorizations ")).count());
    }

    @Test
    public void aLoginAnsweredAfterTheHomeIsGoneStillSavesTheUserAndToken() {
        ActivityScenario<InsWebHomeActivity> home = launchHome();
        // The bridge is taken before the home is closed so that it can still be called afterwards
        // on the main looper.
        JsBridge bridge = obtain();
        home.close();
        AppHost.onMain(() -> bridge.loginByUsername("alice"));
        // Success here is judged only by the stored token and login type, because the page is
        // gone.
        assertTrue(AppHost.await(() -> !UserPrefs.getInstance().getStoredAccessToken().isEmpty(), 20000));
        assertEquals(2, UserPrefs.getInstance().getLoginType());
        AppHost.onMain(() -> { }); // the main looper still runs
    }

    @Test
    public void aRefusedLoginShowsTheServersMessage() {
        // A wrong client secret makes authorization fail. The page gets noticeLoginFailed, the
        // server message becomes a toast, the login type stays 0 and no Sentry user is set.
        System.setProperty("likes.client_secret", "wrong-secret");
        openHome();
        obtain().loginByUsername("alice");
        assertTrue(awaitUrl("javascript:noticeLoginFailed();"));
        assertEquals("Client authentication failed.", AppHost.toasts().get(0));
        assertEquals(0, UserPrefs.getInstance().getLoginType());
        assertNull(sentryUser());
    }
}
