/*
 * Tests the like exchange started from the web page. The page hands a post JSON to the bridge, and
 * the app stores it, opens the post link and points the web view at the link with /?__a=1. It then
 * reads the HTML that comes back through the bridge. Three cases are covered: a rise in like count
 * ends with a success notice, a login page or an empty page reports the post to the backend, and a
 * negative count drops the post.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.user.UserPrefs;

import com.belmetor.subscibers.likes.real.webs.InsWebHomeActivity;

import host.AppHost;
import host.RecordingWebView;

import org.junit.Test;

public class ExchangeLikesTest extends AppTestCase {
    private static final String LINK = "https://www.instagram.com/p/abc";
    /**
     * Post JSON passed to exchangeLikes. Its id p1 comes back in the success notice and in the
     * reported post_ids field, and its link is the URL the app opens.
     */
    private static final String POST = "{\"id\":\"p1\",\"link\":\"" + LINK + "\"}";

    /**
     * Starts an exchange and waits until the web view is sent to the post link with /?__a=1
     * appended. Returns the object registered under local_obj on the last recorded web view, which
     * later receives the fetched HTML.
     */
    private InsWebHomeActivity.PostHtmlBridge startExchange() {
        openHome();
        page(() -> {
            obtain().exchangeLikes(POST);
            return null;
        });
        assertTrue(awaitUrl(LINK + "/?__a=1"));
        return (InsWebHomeActivity.PostHtmlBridge) AppHost.bridge(RecordingWebView.last, "local_obj");
    }

    /**
     * Passes one fetched page of HTML to the bridge through page(...).
     */
    private static void fetched(InsWebHomeActivity.PostHtmlBridge bridge, String html) {
        page(() -> {
            bridge.handleFetchedPost(html);
            return null;
        });
    }

    @Test
    public void moreLikesOnThePostCompleteTheExchange() {
        InsWebHomeActivity.PostHtmlBridge bridge = startExchange();
        assertEquals(POST, UserPrefs.getInstance().getPostJson());
        Intent opened = AppHost.awaitStartedActivity(1000);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(LINK), opened.getData());

        // A like count of 10 followed by one of 12 leads to noticeExchangeLikesSuccess for p1 and
        // clears the stored post JSON.
        fetched(bridge, "<head>{\"items\":[{\"like_count\":10}]}</head>");
        fetched(bridge, "<head>{\"items\":[{\"like_count\":12}]}</head>");
        assertTrue(awaitUrl("javascript:noticeExchangeLikesSuccess('p1');"));
        assertEquals("", UserPrefs.getInstance().getPostJson());
    }

    @Test
    public void aLoginPageOrAnEmptyPageReportsThePost() {
        InsWebHomeActivity.PostHtmlBridge bridge = startExchange();
        // A canonical link to the login page gives the re-login toast and clears the stored post.
        // The backend then gets one report with post_ids p1 and form_exchange_likes 1.
        fetched(bridge, "<head><link rel=\"canonical\" href=\"https://www.instagram.com/accounts/login/\"></head>");
        assertEquals("Something went wrong, please logout and re-login the app.", AppHost.toasts().get(0));
        assertEquals("", UserPrefs.getInstance().getPostJson());
        assertTrue(AppHost.await(() -> backend.exchanges.size() == 1, 10000));
        assertEquals("p1", backend.exchanges.get(0).get("post_ids"));
        assertEquals("1", backend.exchanges.get(0).get("form_exchange_likes"));

        // Stores the post again, because the first failure cleared it. A head with no JSON in it
        // then gives a different toast and a second report.
        UserPrefs.getInstance().savePostJson(POST);
        fetched(bridge, "<head><head></head><body></body></head>");
        assertEquals("Something went wrong, please comeback and try next post.", AppHost.toasts().get(1));
        assertTrue(AppHost.await(() -> backend.exchanges.size() == 2, 10000));
    }

    @Test
    public void negativeLikesDropThePost() {
        InsWebHomeActivity.PostHtmlBridge bridge = startExchange();
        // A count of -1 gives the switch-user toast and clears the stored post. No backend report
        // is checked here.
        fetched(bridge, "<head>{\"items\":[{\"like_count\":-1}]}</head>");
        assertEquals("Something went wrong, please switch to another Instagram User and re-login the app.", AppHost.toasts().get(0));
        assertEquals("", UserPrefs.getInstance().getPostJson());
    }
}
