package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belmetor.subscibers.likes.real.webs.AppLicat;
import com.belmetor.subscibers.likes.real.webs.UrlConstact;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import d.e.a.f_2;
import d.e.a.v;
import d.e.a.x;
import d.e.a.y;
import d.e.a.z;

import app.AppConfig;
import app.user.UserPrefs;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpManager {

    private final v client;
    private final Handler mainHandler;
    private final Gson gson;
    private static OkHttpManager instance;
    private Context context;
    private static final String TAG = "OkHttpClientManager";
    private OkHttpManager() {
        client = new v();

        client.R(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER))
                .O(0L, TimeUnit.MILLISECONDS);


        mainHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }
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

    public void get(String url, HttpCallback HttpCallback) {
        String accessToken = UserPrefs.getInstance().getAccessToken();
        if (accessToken.equals("")) {
            accessToken = UrlConstact.getClientToken(AppLicat.getInstance());
        }
        x request = new x.b_2()
                .v(url)
                .m("Authorization", "Bearer " + accessToken)
                .i()

                .g();
        enqueue(HttpCallback, request);
    }

    public void postForm(String url, Map<String, String> params, HttpCallback HttpCallback) {
        NameValuePair[] nameValuePairs = toPairs(params);
        String accessToken = UserPrefs.getInstance().getAccessToken();
        if (accessToken.equals("")) {
            accessToken = UrlConstact.getClientToken(AppLicat.getInstance());
        }
        Log.e("token ", " : ***");
        x request = buildBearerRequest(url, accessToken, nameValuePairs);
        enqueue(HttpCallback, request);
    }

    public void postWithHeaders(String url, Map<String, String> params, HttpCallback HttpCallback) {
        NameValuePair[] nameValuePairs = toPairs(params);
        x request = buildDefaultRequest(url, nameValuePairs);
        enqueue(HttpCallback, request);
    }

    private x buildBearerRequest(String url, String accessToken, NameValuePair[] pairs) {
        NameValuePair[] safePairs = pairs == null ? new NameValuePair[0] : pairs;
        d.e.a.o formBuilder = new d.e.a.o();
        for (NameValuePair pair : safePairs) {
            formBuilder.a(pair.name, pair.value == null ? "" : pair.value);
        }
        y requestBody = formBuilder.c();


        return new x.b_2()
                .v(url)

                .m("Authorization", "Bearer " + accessToken)
                .j(requestBody)
                .g();
    }

    private x buildDefaultRequest(String url, NameValuePair[] pairs) {
        NameValuePair[] safePairs = pairs == null ? new NameValuePair[0] : pairs;
        d.e.a.o formBuilder = new d.e.a.o();

        for (NameValuePair pair : safePairs) {
            formBuilder.a(pair.name, pair.value == null ? "" : pair.value);
        }
        y requestBody = formBuilder.c();

        return new x.b_2()
                .v(url)
                .f("Authorization", UrlConstact.getClientToken(AppLicat.getInstance()))
                .f("App-Version", String.valueOf(AppConfig.VERSION_CODE))
                .f("Device-Number", UserPrefs.getInstance().getUserOaid())
                .p(requestBody)
                .g();
    }

    private void enqueue(final HttpCallback callback, final x request) {
        client.J(request).e(new f_2() {

            @Override
            public void onFailure(x request, IOException exception) {
                notifyFailure(request, exception, callback);
            }


            @Override
            public void onResponse(z response) {
                if (!response.v()) {
                    String string = "";
                    try {
                        string = response.k()
                                .D();
                        Log.i("like", "=========deliveryResult======= response.code()================" + response.o());
                        Log.e("response", "string: " + response);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    notifyFailure(request, new Exception(), callback);
                    return;
                }
                try {
                    String string = response.k()
                            .D();
                    Log.e("response", "string: " + response);
                    if (callback.type == String.class) {
                        notifySuccess(string, callback);
                        return;
                    }
                } catch (IOException exception) {
                    notifyFailure(response.B(), exception, callback);
                } catch (JsonParseException exception) {
                    notifyFailure(response.B(), exception, callback);
                } catch (Exception exception) {
                    notifyFailure(response.B(), exception, callback);
                }
            }
        });
    }

    private NameValuePair[] toPairs(Map<String, String> params) {
        if (params == null) {
            return new NameValuePair[0];
        }

        NameValuePair[] nameValuePairs = new NameValuePair[params.size()];

        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Log.e("getValue", entry.getKey() + " : " + entry.getValue());
            nameValuePairs[i] = new NameValuePair(entry.getKey(), entry.getValue());
            i++;
        }
        return nameValuePairs;
    }

    private void notifyFailure(final x request, final Exception e, final HttpCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    private void notifySuccess(final Object result, final HttpCallback HttpCallback) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (HttpCallback != null) {
                    HttpCallback.onResponse(result);
                }
            }
        });
    }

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
