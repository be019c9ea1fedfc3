/*
 * A lazily created singleton around an OkHttp client that sends asynchronous GET and form-encoded
 * POST requests. Every request goes through enqueue. Non-2xx responses, transport errors and parse
 * errors are reported through notifyFailure, and a success body is returned raw when callback.type
 * is String.class, otherwise converted by Gson into that type. Both outcomes are posted to the
 * main thread, so callbacks can touch the UI. get and postForm send "Bearer <token>" from
 * UserPrefs, falling back to the client token. postWithHeaders sends the client token bare, with
 * version and device headers.
 */
package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belmetor.subscibers.likes.real.webs.AppLicat;
import com.belmetor.subscibers.likes.real.webs.UrlConstact;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import app.AppConfig;
import app.user.UserPrefs;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpManager {

    /**
     * One client shared by all requests, so they share its cookie store and connection pool.
     */
    private final OkHttpClient client;
    private final Handler mainHandler;
    private final Gson gson;
    private static OkHttpManager instance;
    private Context context;
    private static final String TAG = "OkHttpClientManager";
    private OkHttpManager() {
        client = new OkHttpClient();

        // The cookie manager keeps cookies only from the host that set them. A connect timeout of
        // 0 means no connect timeout at all.
        client.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER))
                .setConnectTimeout(0L, TimeUnit.MILLISECONDS);


        // Bound to the main looper; every callback is posted through this handler.
        mainHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }
    /**
     * Creates the instance on first use. The lock is taken only while the instance is still null,
     * and the second check stops two racing threads from both creating one.
     */
    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    public void get(String url, HttpCallback callback) {
        String accessToken = UserPrefs.getInstance().getAccessToken();
        // An empty stored user token means no user login, so the client token from UrlConstact is
        // used instead.
        if (accessToken.equals("")) {
            accessToken = UrlConstact.getClientToken(AppLicat.getInstance());
        }
        // The token is sent as "Authorization: Bearer <token>" on a plain GET with no body.
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", "Bearer " + accessToken)
                .get()

                .build();
        enqueue(callback, request);
    }

    public void postForm(String url, Map<String, String> params, HttpCallback callback) {
        // The map becomes pairs first, so a null map gives an empty form body.
        NameValuePair[] nameValuePairs = toPairs(params);
        String accessToken = UserPrefs.getInstance().getAccessToken();
        if (accessToken.equals("")) {
            accessToken = UrlConstact.getClientToken(AppLicat.getInstance());
        }
        Log.e("token ", " : ***");
        // Same bearer-token fallback as get, applied to a form POST.
        Request request = buildBearerRequest(url, accessToken, nameValuePairs);
        enqueue(callback, request);
    }

    public void postWithHeaders(String url, Map<String, String> params, HttpCallback callback) {
        NameValuePair[] nameValuePairs = toPairs(params);
        // No bearer prefix here. buildDefaultRequest sends the client token bare plus version and
        // device headers.
        Request request = buildDefaultRequest(url, nameValuePairs);
        enqueue(callback, request);
    }

    private Request buildBearerRequest(String url, String accessToken, NameValuePair[] pairs) {
        // A null array becomes an empty form, and each null value is sent as an empty string. For
        // example, {a=null} is encoded as "a=".
        NameValuePair[] safePairs = pairs == null ? new NameValuePair[0] : pairs;
        FormEncodingBuilder formBuilder = new FormEncodingBuilder();
        for (NameValuePair pair : safePairs) {
            formBuilder.add(pair.name, pair.value == null ? "" : pair.value);
        }
        RequestBody requestBody = formBuilder.build();


        // header() replaces any existing Authorization value, so exactly one is sent.
        return new Request.Builder()
                .url(url)

                .header("Authorization", "Bearer " + accessToken)
                .post(requestBody)
                .build();
    }

    private Request buildDefaultRequest(String url, NameValuePair[] pairs) {
        NameValuePair[] safePairs = pairs == null ? new NameValuePair[0] : pairs;
        FormEncodingBuilder formBuilder = new FormEncodingBuilder();

        for (NameValuePair pair : safePairs) {
            formBuilder.add(pair.name, pair.value == null ? "" : pair.value);
        }
        RequestBody requestBody = formBuilder.build();

        // App-Version carries VERSION_CODE, for example "10", and Device-Number carries the stored
        // OAID from UserPrefs.
        return new Request.Builder()
                .url(url)
                .addHeader("Authorization", UrlConstact.getClientToken(AppLicat.getInstance()))
                .addHeader("App-Version", String.valueOf(AppConfig.VERSION_CODE))
                .addHeader("Device-Number", UserPrefs.getInstance().getUserOaid())
                .post(requestBody)
                .build();
    }

    private void enqueue(final HttpCallback callback, final Request request) {
        // OkHttp runs these callbacks on its own worker thread. Both paths hand off to the main
        // thread through notifySuccess or notifyFailure.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException exception) {
                // Covers transport failures, such as a refused connection, where no response
                // exists.
                notifyFailure(request, exception, callback);
            }


            @Override
            public void onResponse(Response response) {
                // A non-2xx response becomes an Exception whose message includes the code and
                // body. For example, a 404 with body "x" gives "code 404: x". If reading the body
                // fails, it stays "".
                if (!response.isSuccessful()) {
                    String body = "";
                    try {
                        body = response.body()
                                .string();
                        Log.i("like", "=========deliveryResult======= response.code()================" + response.code());
                        Log.e("response", "string: " + response);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    notifyFailure(request, new Exception("code " + response.code() + ": " + body), callback);
                    return;
                }
                try {
                    String body = response.body()
                            .string();
                    Log.e("response", "string: " + response);
                    // Callers that ask for String get the raw body. Any other type goes through
                    // Gson, and an empty body yields null rather than an error.
                    if (callback.type == String.class) {
                        notifySuccess(body, callback);
                        return;
                    }
                    notifySuccess(gson.fromJson(body, callback.type), callback);
                } catch (IOException exception) {
                    // Read, JSON and any other errors are all reported as failures against the
                    // response's request.
                    notifyFailure(response.request(), exception, callback);
                } catch (JsonParseException exception) {
                    notifyFailure(response.request(), exception, callback);
                } catch (Exception exception) {
                    notifyFailure(response.request(), exception, callback);
                }
            }
        });
    }

    /**
     * Copies map entries in iteration order into an array of the map's size; a null map gives an
     * empty array.
     */
    private NameValuePair[] toPairs(Map<String, String> params) {
        if (params == null) {
            return new NameValuePair[0];
        }

        NameValuePair[] nameValuePairs = new NameValuePair[params.size()];

        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each key and value is logged as it is copied.
            Log.e("getValue", entry.getKey() + " : " + entry.getValue());
            nameValuePairs[i] = new NameValuePair(entry.getKey(), entry.getValue());
            i++;
        }
        return nameValuePairs;
    }

    /**
     * Posts the error to the main thread. A null callback drops it silently.
     */
    private void notifyFailure(final Request request, final Exception e, final HttpCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    /**
     * Posts the parsed or raw result to the main thread; a null callback is skipped.
     */
    private void notifySuccess(final Object result, final HttpCallback callback) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }

    /**
     * Unchecked exception offering the four usual constructor forms.
     */
    public static class HttpException extends RuntimeException {
        public HttpException() {
            super();
        }

        public HttpException(String msg) {
            super(msg);
        }

        public HttpException(String module, Throwable throwable) {

            super(module, throwable);
        }

        public HttpException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * A mutable form field. buildBearerRequest and buildDefaultRequest send a null value as an
     * empty string.
     */
    public static class NameValuePair {
        public String name;
        public String value;

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public NameValuePair() {
        }
    }
}
