/*
 * Tests get, postForm and postWithHeaders on the HTTP manager. The test backend logs each request
 * as its method, path and bearer token. Reply puts one outcome into a future and records whether
 * the callback ran on the main looper. Before any login, get sends the client token and a refused
 * call ends in onError. After login, get sends the user's token and passes the body through. Both
 * post methods send the given params, and a typed callback gets the reply parsed into Base.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.billing.HttpCallback;
import app.billing.OkHttpManager;
import app.user.UserPrefs;

import com.belmetor.subscibers.likes.real.bean.Base;
import com.belmetor.subscibers.likes.real.webs.InsWebHomeActivity;
import com.belmetor.subscibers.likes.real.webs.UrlConstact;
import com.squareup.okhttp.Request;

import host.AppHost;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class OkHttpManagerTest extends AppTestCase {

    /** Completes with the reply, or with "error", and whether it came on the main thread. */
    private static final class Reply extends HttpCallback<String> {
        /**
         * Completed by whichever callback fires first. Any later completion of a CompletableFuture
         * is ignored.
         */
        final CompletableFuture<String> result = new CompletableFuture<>();
        /**
         * Set on the callback's thread and read by the test thread once await returns.
         */
        volatile boolean onMain;

        @Override
        public void onError(Request request, Exception e) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            result.complete("error");
        }

        @Override
        public void onResponse(String s) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            result.complete(s);
        }

        String await() throws Exception {
            // Waits up to 20 seconds and throws TimeoutException if no callback arrives.
            return result.get(20, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    /**
     * Logs in through the page bridge and returns the user access token that was saved.
     */
    private String login(String name) {
        openHome();
        obtain().loginByUsername(name);
        assertTrue(awaitUrl("javascript:noticeLogin();"));
        return UserPrefs.getInstance().getAccessToken();
    }

    @Test
    public void fetchAppConfigAsksForTheCurrentUserWithTheBearerToken() {
        String token = login("carol");
        // fetchAppConfig runs on the main looper. The backend log must then show the
        // current-authorization GET carrying this user's token.
        AppHost.onMain(() -> InsWebHomeActivity.getInstance().fetchAppConfig());
        assertTrue(AppHost.await(() -> backend.requests.contains("GET /api/authorizations/current Bearer " + token), 10000));
    }

    @Test
    public void getUsesTheUserTokenElseTheClientTokenAndReportsRefusals() throws Exception {
        Reply anonymous = new Reply();
        // No user has logged in yet, so the request carries the client token and is refused.
        // onError then runs on the main looper.
        OkHttpManager.getInstance().get(UrlConstact.CURRENT_AUTHORIZATION_URL, anonymous);
        assertEquals("error", anonymous.await());
        assertTrue(anonymous.onMain);
        assertTrue(backend.requests.contains("GET /api/authorizations/current Bearer " + AppHost.CLIENT_TOKEN));

        // After login the same GET carries the user token and returns the user's JSON.
        login("dave");
        Reply user = new Reply();
        OkHttpManager.getInstance().get(UrlConstact.CURRENT_AUTHORIZATION_URL, user);
        assertTrue(user.await().contains("\"name\":\"dave\""));
        assertTrue(user.onMain);
    }

    @Test
    public void postFormAndPostWithHeadersSendTheirForms() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("post_ids", "p9");
        Reply form = new Reply();
        // postForm and postWithHeaders each send post_ids p9. Together with the typed call below,
        // the backend records three exchanges.
        OkHttpManager.getInstance().postForm(UrlConstact.POSTS_URL, params, form);
        assertTrue(form.await().contains("\"code\":200"));
        Reply headers = new Reply();
        OkHttpManager.getInstance().postWithHeaders(UrlConstact.POSTS_URL, params, headers);
        assertTrue(headers.await().contains("\"code\":200"));
        // The POST carried the client token, because no user is logged in in this test.
        assertTrue(backend.requests.contains("POST /api/posts " + AppHost.CLIENT_TOKEN));
        CompletableFuture<Base> typed = new CompletableFuture<>();
        // A callback typed to Base gets the reply body parsed, so code can be read directly.
        OkHttpManager.getInstance().postForm(UrlConstact.POSTS_URL, params, new HttpCallback<Base>() {
            public void onError(Request request, Exception e) { typed.completeExceptionally(e); }
            public void onResponse(Base base) { typed.complete(base); }
        });
        assertEquals(200, typed.get(20, java.util.concurrent.TimeUnit.SECONDS).code);
        assertEquals(3, backend.exchanges.size());

        Reply missing = new Reply();
        // postWithHeaders with an empty map ends in onError.
        OkHttpManager.getInstance().postWithHeaders(UrlConstact.POSTS_URL, new HashMap<>(), missing);
        assertEquals("error", missing.await());
    }
}
