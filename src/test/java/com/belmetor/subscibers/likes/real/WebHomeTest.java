/*
 * Tests the web home activity. It loads the client's web app URL into a JavaScript-enabled web
 * view with the bridge attached, and it shows a loading dialog until the page finishes. It keeps
 * an error code and an error flag, set from load errors, HTTP errors and page titles. Also
 * covered: the restart toast when no client info exists, reload and the back key, a relaunch after
 * which destroying the old instance leaves the new web view and billing in place, and an SSL error
 * for a certificate that is not pinned.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.test.core.app.ActivityScenario;

import app.billing.LoadingDialog;

import com.belmetor.subscibers.likes.real.webs.InsWebHomeActivity;

import host.AppHost;
import host.RecordingWebView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Map;

public class WebHomeTest extends AppTestCase {

    /**
     * Smallest main-frame GET request for the given URL, enough for the client callbacks used
     * below.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Resource error with the given code and a fixed description.
     */
    private static WebResourceError error(int code) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return "failed"; }
        };
    }

    @Test
    public void homeLoadsItsPageAndShowsTheLoadingDialogUntilItFinishes() {
        // Stops the recording web view from finishing pages by itself, so the dialog stays up
        // until onPageFinished is called below.
        RecordingWebView.finishPages = false;
        InsWebHomeActivity home = openHome();
        WebView webView = InsWebHomeActivity.webView;
        assertNotNull(home.titleView);
        assertNotNull(InsWebHomeActivity.failLayout);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(obtain());
        assertEquals("https://web.example", shadowOf(webView).getLastLoadedUrl());
        LoadingDialog dialog = InsWebHomeActivity.getProgressDialog(home);
        assertTrue(page(() -> dialog.getDialog() != null && dialog.getDialog().isShowing()));

        // Calling onPageFinished on the main looper closes the loading dialog.
        AppHost.onMain(() -> shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://web.example"));
        assertFalse(page(() -> dialog.getDialog() != null && dialog.getDialog().isShowing()));
    }

    @Test
    public void withoutClientInfoItAsksForARestart() {
        // A bare launch with no client info from registration shows the restart toast.
        ActivityScenario.launch(new android.content.Intent(AppHost.app(), InsWebHomeActivity.class));
        assertEquals("Something unexpected happened, please restart the application!", AppHost.toasts().get(0));
    }

    @Test
    public void reloadAndBackKey() {
        InsWebHomeActivity home = openHome();
        // Sets an error code first. The reload click must reset it to 0 and load the home URL
        // again.
        InsWebHomeActivity.setErrorCode(home, 500);
        RecordingWebView.urls.clear();
        AppHost.onMain(() -> InsWebHomeActivity.reloadView.performClick());
        assertEquals(0, InsWebHomeActivity.getErrorCode(home));
        assertTrue(RecordingWebView.urls.contains("https://web.example"));

        // The back key is consumed, so onKeyUp returns true, and the page is told through back().
        assertTrue(page(() -> home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))));
        assertTrue(RecordingWebView.urls.contains("javascript:back();"));
    }

    @Test
    public void theOldHomeDestroyedAfterARelaunchLeavesTheNewOneItsWebViewAndBilling() {
        ActivityScenario<InsWebHomeActivity> old = launchHome();
        InsWebHomeActivity first = InsWebHomeActivity.getInstance();
        // The relaunch starts a new home from the first instance. After the new one is running,
        // closing the old one must keep the same static web view, and billingFilter must still
        // return a value.
        AppHost.onMain(() -> InsWebHomeActivity.relaunchActivity(first));
        ActivityScenario.launch(AppHost.awaitStartedActivity(5000));
        WebView live = InsWebHomeActivity.webView;
        old.close();
        assertSame(live, InsWebHomeActivity.webView);
        assertNotNull(billingFilter());
    }

    @Test
    public void pageErrorsHttpErrorsAndErrorTitlesSetTheErrorState() {
        InsWebHomeActivity home = openHome();
        WebView webView = InsWebHomeActivity.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A connect error for logo.png leaves the code at 0. A host-lookup error for the page root
        // sets it to ERROR_HOST_LOOKUP. An HTTP 503 for /api then sets it to 503.
        AppHost.onMain(() -> client.onReceivedError(webView, request("https://web.example/logo.png"), error(WebViewClient.ERROR_CONNECT)));
        assertEquals(0, InsWebHomeActivity.getErrorCode(home));
        AppHost.onMain(() -> client.onReceivedError(webView, request("https://web.example/"), error(WebViewClient.ERROR_HOST_LOOKUP)));
        assertEquals(WebViewClient.ERROR_HOST_LOOKUP, InsWebHomeActivity.getErrorCode(home));
        AppHost.onMain(() -> client.onReceivedHttpError(webView, request("https://web.example/api"),
                new WebResourceResponse("text/html", "UTF-8", 503, "Unavailable", null, new ByteArrayInputStream(new byte[0]))));
        assertEquals(503, InsWebHomeActivity.getErrorCode(home));

        // errorFlag is still false after those errors; only the title check below sets it.
        assertFalse(ReflectionHelpers.<Boolean>getField(home, "errorFlag"));
        // The page title Server Error sets errorFlag, read by reflection.
        AppHost.onMain(() -> shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Server Error"));
        assertTrue(ReflectionHelpers.<Boolean>getField(home, "errorFlag"));
    }

    @Test
    public void anSslErrorProceedsOnlyForThePinnedCertificate() throws Exception {
        SslCertificate certificate = otherCertificate();
        // The test certificate is not the pinned one, so the SSL error handler is never told to
        // proceed.
        assertFalse(InsWebHomeActivity.isTrustedCertificate(certificate));

        openHome();
        WebView webView = InsWebHomeActivity.webView;
        boolean[] proceeded = new boolean[1];
        AppHost.onMain(() -> shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
                    @Override
                    public void proceed() {
                        proceeded[0] = true;
                    }
                },
                new SslError(SslError.SSL_UNTRUSTED, certificate, "https://web.example")));
        assertFalse(proceeded[0]);
    }
}
