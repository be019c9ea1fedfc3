/*
 * Hosts the app's main web page in a shared static WebView and connects it to native services. The
 * page calls in through a JsBridge registered under the name "obtain". Native code answers by
 * loading javascript: URLs that call page functions such as noticeLogin, noticeUserToken,
 * noticePay and noticeWatchAds. Login is two chained HTTP posts: a user lookup, then a
 * password-grant token request when no access token is stored, and both report back to the page.
 * On each resume a saved post is rechecked in a hidden WebView, so its like count can be compared
 * with a baseline taken on the previous check, and rewarded ads are loaded on demand or preloaded
 * after dismissal.
 */
package com.belmetor.subscibers.likes.real.webs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.AppConfig;
import app.billing.HttpCallback;
import app.billing.JsBridge;
import app.billing.LoadingDialog;
import app.billing.OkHttpManager;
import app.user.DeviceUtils;
import app.user.UserPrefs;

import com.belmetor.subscibers.likes.real.R;
import com.belmetor.subscibers.likes.real.bean.Base;
import com.belmetor.subscibers.likes.real.bean.InstaMediaBean;
import com.belmetor.subscibers.likes.real.bean.InstaUserInfoBean;
import com.belmetor.subscibers.likes.real.bean.OrderBean;
import com.belmetor.subscibers.likes.real.bean.TokenBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.bumptech.glide.load.HttpException;
import com.squareup.okhttp.Request;

import io.sentry.Sentry;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InsWebHomeActivity extends BaseActivity {
    /**
     * Latest created activity, set in onCreate and compared in onDestroy so only the newest
     * instance clears the shared WebView and ends billing.
     */
    private static InsWebHomeActivity instance;
    /**
     * Static so static helpers such as notifyPayment can reach it; the current instance nulls it
     * in onDestroy, which is why callbacks test it for null and relaunch.
     */
    public static WebView webView;
    public static LinearLayout failLayout;
    public static TextView reloadView;
    private final MainWebViewClient webPageClient = new MainWebViewClient();
    private final MainChromeClient chromeClient = new MainChromeClient();
    private LoadingDialog progressDialog;
    /**
     * Last load error code; reset to 0 before each load of url and overwritten by
     * MainWebViewClient error callbacks.
     */
    private int errorCode;
    /**
     * Home page address, assigned in onCreate and reused by the reload button.
     */
    private String url;
    private String loginUrl;
    /**
     * Set by openRateUs; together with rateUsPending it lets checkRateUs fire noticeFive once, and
     * only after more than 15000 ms have passed.
     */
    private long lastRateUsTime;
    private boolean rateUsPending;
    /**
     * True while a user-triggered ad load is in flight, so repeated showAd calls do not start
     * parallel loads.
     */
    private boolean adLoading;
    private WebView cachedWebView;
    private boolean loginPending;
    private String pendingUrl;
    /**
     * Ad ready to show; cleared when showing fails or the ad is dismissed.
     */
    private RewardedAd rewardedAd;
    public TextView titleView;
    /**
     * Like count recorded by the first post check; likesBaselineSet tells handleLikeUpdate whether
     * the next check records or compares.
     */
    public long baselineLikes;
    public boolean likesBaselineSet;
    /**
     * Set by MainChromeClient when a received page title looks like an error page.
     */
    private boolean errorFlag = false;
    /**
     * startLogin sets this to 2 on a successful user lookup.
     */
    public int loginState = 1;
    private String TAG = "InsWebHomeActivity";
    private static final String FRAGMENTS_STATE_KEY = "android:support:fragments";
    /**
     * Replaced through setTempWebView and set to null when startLogin succeeds.
     */
    private static WebView tempWebView;


    /**
     * Returns null for null or empty text, a one-item list holding the whole text for a null or
     * empty regex, and otherwise every non-overlapping match in order; for example text "a1b22"
     * with regex "\\d+" gives ["1", "22"].
     */
    public static ArrayList<String> findMatches(String text, String regex) {

        if (text == null || text.isEmpty())
            return null;

        ArrayList<String> list = new ArrayList<>();

        if (regex == null || regex.isEmpty()) {
            list.add(text);
            return list;
        }

        // The pattern is compiled on every call, and a malformed regex throws
        // PatternSyntaxException to the caller.
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(text);
        while (m.find())
            list.add(m.group());

        return list;
    }

    public static InsWebHomeActivity getInstance() {
        return instance;
    }


    /**
     * Parses the post saved in preferences as JSON on every call, so callers that call it twice
     * parse twice; it yields null when the stored JSON is empty, which is how savePostJson("")
     * clears the saved post.
     */
    private InstaUserInfoBean.PostsBean.DataBean getSavedUserData() {
        if (UserPrefs.getInstance().getPostJson() == "") {
            return null;
        }
        return new Gson().fromJson(UserPrefs.getInstance().getPostJson(), InstaUserInfoBean.PostsBean.DataBean.class);
    }

    /**
     * Binds the views, configures the main WebView and registers the bridge. onCreate calls it
     * before the first loadUrl, so both clients and the "obtain" interface are in place when the
     * page starts loading.
     */
    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initWebView() {
        titleView = findViewById(R.id.title_recent);
        webView = findViewById(R.id.webView);
        failLayout = findViewById(R.id.layoutFail);
        reloadView = findViewById(R.id.tvReload);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reload button repeats onCreate's start sequence: reset errorCode, show the
                // same dialog that onPageFinished dismisses, then load url again.
                errorCode = 0;
                progressDialog.show(getSupportFragmentManager(), getClass().getName());
                webView.loadUrl(url);
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from Lollipop; compatibility mode lets an HTTPS page
        // load some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.requestFocus();

        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setGeolocationEnabled(true);

        // Both clients must be set before any load so that page progress, titles and errors reach
        // this activity.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webPageClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        // Page script reaches the bridge as window.obtain; the SuppressLint annotation on this
        // method covers this registration.
        JsBridge jsBridge = new JsBridge(this);
        webView.addJavascriptInterface(jsBridge, "obtain");


        titleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Converts the certificate into a Bundle to get its encoded bytes, parses them again as X.509,
     * hashes the encoding with SHA-256 and compares the result with the pinned 32-byte digest.
     * Returns true only on an exact match, and false when the bytes are missing or parsing or
     * hashing throws.
     */
    public static boolean isTrustedCertificate(SslCertificate certificate) {
        byte[] globalsignHash = new byte[]{(byte) 0xab, (byte) 0xdc, (byte) 0x0e, (byte) 0xcb, (byte) 0xac, (byte) 0xa9, (byte) 0x52, (byte) 0xa0, (byte) 0x12, (byte) 0x5f, (byte) 0xb3, (byte) 0x7e, (byte) 0x8f, (byte) 0x1c, (byte) 0xc9, (byte) 0x14, (byte) 0x1e, (byte) 0xe9, (byte) 0x20, (byte) 0xf9, (byte) 0x8f, (byte) 0xc9, (byte) 0x11, (byte) 0x36, (byte) 0x08, (byte) 0x4d, (byte) 0x41, (byte) 0xba, (byte) 0x20, (byte) 0xb7, (byte) 0x5b, (byte) 0x92};
        // Compare the SHA-256 digest of the presented certificate with the pinned one
        Bundle bundle = SslCertificate.saveState(certificate);
        // When the bundle has no bytes under this key, the method skips the check and returns
        // false.
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes != null) {
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

                Certificate cert = certFactory.generateCertificate(new ByteArrayInputStream(bytes));
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] certificateHash = digest.digest(cert.getEncoded());
                if (Arrays.equals(certificateHash, globalsignHash)) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Works in two phases. The first call records the current like_count as the baseline and
     * returns. The next call computes the difference and, when it is positive and a saved post
     * still exists, tells the page noticeExchangeLikesSuccess with the post id. Example: a first
     * check of 120 and a second of 121 give a delta of 1 and trigger the notice, while 120 again
     * gives 0 and triggers nothing. Only items[0] is read.
     */
    private void handleLikeUpdate(InstaMediaBean bean) {

        if (!likesBaselineSet) {
            baselineLikes = bean.items.get(0).like_count;
            likesBaselineSet = true;
            return;
        }
        long delta = bean.items.get(0).like_count - baselineLikes;
        if (delta > 0 && getSavedUserData() != null) {
            webView.loadUrl("javascript:noticeExchangeLikesSuccess('" + getSavedUserData().id + "');");
        }
        // Reached after every comparison, whatever the delta, so the baseline, the saved post and
        // the flag are all cleared and the next check starts a new baseline.
        baselineLikes = -1L;
        UserPrefs.getInstance().savePostJson("");
        likesBaselineSet = false;
    }

    /**
     * Hops to the UI thread because the bridge calls in from a WebView background thread, and
     * WebView methods must run on the UI thread.
     */
    public void onMediaLoaded(InstaMediaBean bean) {
        runOnUiThread(() -> handleLikeUpdate(bean));
    }

    public void requestPostLoad(String postUrl) {
        runOnUiThread(() -> loadPostPage(postUrl));
    }

    /**
     * Creates a new, detached WebView on each call and appends "/?__a=1" to the post URL, so
     * ".../p/abc" becomes ".../p/abc/?__a=1". Flow: PostPageClient injects script when the page
     * finishes, PostHtmlBridge.handleFetchedPost receives the HTML, then onMediaLoaded and
     * handleLikeUpdate run.
     */
    private void loadPostPage(String postUrl) {
        WebView hiddenWebView = new WebView(this);
        hiddenWebView.getSettings().setJavaScriptEnabled(true);
        hiddenWebView.setWebChromeClient(new WebChromeClient());
        hiddenWebView.setWebViewClient(new PostPageClient());
        hiddenWebView.addJavascriptInterface(new PostHtmlBridge(), "local_obj");
        hiddenWebView.loadUrl(postUrl + "/?__a=1");
    }

    /**
     * Sends a password-grant token request with fid as the username plus the client credentials
     * and device headers. On success it saves the token and pushes it to the page; on failure it
     * shows a toast chosen by the error type and dismisses the dialog.
     */
    public void fetchUserToken(String fid) {
        OkHttpUtils.post().url(UrlConstact.AUTHORIZATIONS_URL)
                .addHeader("Authorization", UrlConstact.getClientToken(AppLicat.getInstance()))
                .addHeader("App-Version", String.valueOf(AppConfig.VERSION_CODE))
                .addHeader("Device-Number", UserPrefs.getInstance().getUserOaid())
                .addParams("grant_type", "password")
                .addParams("client_id", UrlConstact.getClientId(AppLicat.getInstance()))
                .addParams("client_secret", UrlConstact.getClientSecret(AppLicat.getInstance()))
                .addParams("scope", "*")
                .addParams("username", fid)
                .addParams("password", "password")
                .build().execute(new StringCallback() {
            // HttpException 503 gives the come-back-later toast, 401 shows the exception message,
            // and any other exception gives the network message.
            @Override
            public void onError(Request httpRequest, Exception e) {
                Log.d("InsWebHome", "getUserToken error : " + e);

                if (e instanceof HttpException) {
                    int code = ((HttpException) e).getStatusCode();
                    // The range 500 to 599 is inclusive, so only server errors get the generic
                    // come-back-later wording.
                    if (code >= 500 && code <= 599) {
                        Toast.makeText(AppLicat.getInstance(), "Something went wrong, please come back later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AppLicat.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AppLicat.getInstance(), "Something Went Wrong, please check your network condition and retry", Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                Log.d("InsWebHome", "getUserToken Success");
                // The token is saved before the page is notified, so it is stored even when
                // webView is already gone.
                TokenBean tokenBean = new Gson().fromJson(response, TokenBean.class);
                UserPrefs.getInstance().saveAccessToken(tokenBean);

                String line = "javascript:noticeUserToken('" + tokenBean.getAccess_token() + "');";
                // The page gets noticeUserToken first and then noticeLogin, the reverse of the
                // order startLogin uses for an already stored token.
                if (webView != null) {
                    webView.loadUrl(line);
                    webView.loadUrl("javascript:noticeLogin();");
                }

                if (loginState == 2) {             //  login successful
                }
            }
        });
    }

    /**
     * Fills the user URL template with fid and posts the client credentials and device number with
     * a 30-second connect timeout. Success stores the user, sets login state 2 and either fetches
     * a token or reuses the stored one. Failure reports to Sentry, shows a toast, dismisses the
     * dialog, and either relaunches or tells the page noticeLoginFailed.
     */
    public void startLogin(String fid) {
        loginUrl = String.format(UrlConstact.YOUTUBE_USER_URL, fid);
        OkHttpUtils.post().url(loginUrl)
                .addHeader("Authorization", UrlConstact.getClientToken(AppLicat.getInstance()))
                .addHeader("App-Version", String.valueOf(AppConfig.VERSION_CODE))
                .addHeader("Device-Number", UserPrefs.getInstance().getUserOaid())
                .addParams("client_id", UrlConstact.getClientId(AppLicat.getInstance()))
                .addParams("client_secret", UrlConstact.getClientSecret(AppLicat.getInstance()))
                .addParams("device_number", UserPrefs.getInstance().getUserOaid())
                .build().connTimeOut(30000L)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request httpRequest, Exception e) {
                        // The request URL is set as a tag on the scope before capture so the
                        // reported exception carries it.
                        Sentry.configureScope(scope -> scope.setTag("url", httpRequest.urlString()));
                        Sentry.captureException(e);

                        Log.d("InsWebHome", "StartLogin error : " + e);
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).getStatusCode();
                            if (code >= 500 && code <= 599) {
                                Toast.makeText(AppLicat.getInstance(), "Something went wrong, please come back later", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AppLicat.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // For non-HTTP failures the message may hold a JSON body; parsing it
                            // as Base shows the server's message, and a null result or a parse
                            // failure falls back to the network toast.
                            try {
                                Base base = new Gson().fromJson(e.getMessage(), Base.class);
                                if (base != null) {
                                    Toast.makeText(AppLicat.getInstance(), base.getMessage(), Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(AppLicat.getInstance(), "Something Went Wrong, please check your network condition and retry", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e1) {
                                Toast.makeText(AppLicat.getInstance(), "Something Went Wrong, please check your network condition and retry", Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // A null webView means this activity's page is gone, so the activity
                        // restarts instead of notifying a page.
                        if (webView == null) {
                            InsWebHomeActivity.this.relaunch();
                        } else {
                            webView.loadUrl("javascript:noticeLoginFailed();");
                        }
                    }

                    // Parses the response as InstaUserInfoBean and saves the name, the full info
                    // and login type 2. It then sets the Sentry user from the saved data, which is
                    // why those saves come first.
                    @Override
                    public void onResponse(String response) {


                        Log.d("InsWebHome", "StartLogin Success : " + response);

                        InstaUserInfoBean userInfo = new Gson().fromJson(response, InstaUserInfoBean.class);

                        UserPrefs.getInstance().saveUsername(userInfo.name);
                        UserPrefs.getInstance().saveUserInfo(userInfo);
                        // The assignment inside the call sets loginState and saves the same value
                        // 2.
                        UserPrefs.getInstance().saveLoginType(loginState = 2);   //1 - not login   2 - login
                        Log.d("InsWebHome", "response.length : " + new Gson().toJson(response).length());
                        AppLicat.getInstance().configureSentryUser();

                        tempWebView = null;
                        // An empty stored token triggers a token fetch; otherwise the stored token
                        // is sent to the page right away on the UI thread.
                        if (UserPrefs.getInstance().getStoredAccessToken().equals("")) {
                            fetchUserToken(userInfo.fid);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (webView == null) {
                                        relaunch();
                                    } else {
                                        webView.loadUrl("javascript:noticeLogin();");
                                        webView.loadUrl("javascript:noticeUserToken('" + UserPrefs.getInstance().getStoredAccessToken() + "');");
                                    }
                                }
                            });
                        }

                        // back() runs right away, before any token fetch started above has
                        // answered.
                        if (webView != null) {
                            webView.loadUrl("javascript:back();");
                        }
                    }
                });
    }

    public void fetchAppConfig() {
        OkHttpManager.getInstance().get(UrlConstact.CURRENT_AUTHORIZATION_URL, new HttpCallback<String>() {
            @Override
            public void onError(Request httpRequest, Exception e) {

            }

            @Override
            public void onResponse(String t) {
            }
        });
    }

    /**
     * First tries the URL with the package restricted to the store app. If nothing resolves, it
     * retries the same URL with any handler, and if neither resolves nothing is opened.
     */
    public void openMarket(String url) {
        Intent intent = null;
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setPackage("com.android.vending"); //Google PlayStore
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException anfe) {
            Log.e("", "GoogleMarket Intent not found");
        }
    }


    /**
     * Parses the order JSON and passes its third-party id, the stored user id and the order id to
     * the billing manager's purchase flow.
     */
    public void startPayment(String orderJson) {
        OrderBean orderBean = new Gson().fromJson(orderJson, OrderBean.class);
        AppLicat.billingManager.launchPurchaseFlow(this, orderBean.getThirdId(), UserPrefs.getInstance().getUserId(), orderBean.getOrderId());
    }

    /**
     * Records when the store page opened so checkRateUs can wait out the delay on a later resume.
     */
    public void openRateUs(String url) {
        lastRateUsTime = System.currentTimeMillis();
        rateUsPending = true;
        openMarket(url);
    }

    /**
     * Runs on each resume. Example: opening at time t and resuming at t+10 s leaves it pending,
     * while a resume at t+20 s sends noticeFive and clears the pending flag, so the notice is sent
     * at most once per openRateUs.
     */
    public void checkRateUs() {
        Log.d("rateUs", "start  rateUs");
        if (rateUsPending && lastRateUsTime != 0
                && System.currentTimeMillis() - lastRateUsTime > 15000) {
            Log.d("rateUs", "start  rateU ++ s");
            webView.loadUrl("javascript:noticeFive();");
            rateUsPending = false;
        }
    }

    /**
     * Restarts with the same intent that started this activity; finish comes first and the new
     * instance is created after it.
     */
    private void relaunch() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Invoked from the reward listener given to show; the toast is shown first, then the page is
     * told noticeWatchAds.
     */
    private void onRewardEarned(RewardItem rewardItem) {
        Log.d("TAG", "The user earned the reward.");
        Toast.makeText(InsWebHomeActivity.this, ":)  Your reward coins have been added to your account!", Toast.LENGTH_LONG).show();
        webView.loadUrl("javascript:noticeWatchAds();");
    }

    /**
     * Posts the saved post id with form_exchange_likes=1. PostHtmlBridge calls this before
     * clearing the saved JSON, because afterwards getSavedUserData would return null.
     */
    public void submitExchangeLikes() {
        Map<String, String> params = new HashMap<>();
        params.put("post_ids", getSavedUserData().id + "");
        params.put("form_exchange_likes", "1");
        OkHttpManager.getInstance().postForm(UrlConstact.POSTS_URL, params, new HttpCallback<String>() {
            @Override
            public void onError(Request httpRequest, Exception e) {

            }

            @Override
            public void onResponse(String t) {
            }
        });
    }


    /**
     * Does nothing when no ad is ready. The callback is installed before show so that a failure or
     * a dismissal clears the ad, and a dismissal also preloads the next one silently.
     */
    private void showRewardedAd() {
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            return;
        }
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "onAdShowedFullScreenContent");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.d(TAG, "onAdFailedToShowFullScreenContent");
                rewardedAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed; preload the next one without showing it.
                Log.d(TAG, "onAdDismissedFullScreenContent");
                rewardedAd = null;
                loadRewardAd(false);
            }
        });
        rewardedAd.show(this,(rewardItem)->{
            onRewardEarned(rewardItem);
        });
    }

    /**
     * On the UI thread: with no ad and no load in flight it marks a load, shows progress and loads
     * with auto-show; with an ad ready it shows it; while a load is in flight the call is ignored.
     */
    public void showAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd == null) {
                    if (!adLoading) {
                        adLoading = true;
                        showProgress("loading ads ...");
                        loadRewardAd(true);
                    }
                } else {
                    showRewardedAd();
                }
            }
        });
    }

    /**
     * showOnloaded separates a user-triggered load, which gets progress, toasts and auto-show,
     * from a silent preload after dismissal.
     */
    private void loadRewardAd(boolean showOnloaded) {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, UrlConstact.ADMOB_UNIT_ID,
                adRequest, new RewardedAdLoadCallback() {
                    // Clears adLoading so a later showAd can retry; for user-triggered loads the
                    // toast tells a no-fill result apart from other error codes.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        adLoading = false;
                        if (showOnloaded) {
                            hideProgress();
                            int errorCode = loadAdError.getCode();
                            if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                                Toast.makeText(InsWebHomeActivity.this, "Sorry, currently no ads are available. Please wait a few minutes and retry.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(InsWebHomeActivity.this, "New rewarded ad not ready yet. Please wait a few seconds and retry.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    // The ad is stored before showRewardedAd runs because that method reads the
                    // field.
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        super.onAdLoaded(ad);
                        adLoading = false;
                        if (showOnloaded) {
                            hideProgress();
                        }
                        rewardedAd = ad;
                        if (showOnloaded) {
                            showRewardedAd();
                        }
                    }
                });
    }

    /**
     * Sets instance before initWebView. If the client app config or its meta is missing, it shows
     * a toast and stops with no page load and no progressDialog. A null webView after initWebView
     * leads to a relaunch; otherwise it shows a non-cancelable dialog, resets errorCode and loads
     * url.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_ins);
        instance = this;
        initWebView();

        if (AppLicat.getInstance().getClientAppBean() == null
                || AppLicat.getInstance().getClientAppBean().getMeta() == null) {
            Toast.makeText(this, "Something unexpected happened, please restart the application!", Toast.LENGTH_SHORT).show();
            return;
        }
        url = "https://web.example";

        if (webView == null) {
            relaunch();
            return;
        }

        progressDialog = new LoadingDialog();
        progressDialog.setCancelable(false);
        progressDialog.show(getSupportFragmentManager(), getClass().getName());
        errorCode = 0;
        webView.loadUrl(url);
    }


    @Override
    public void onDestroy() {
        // After relaunch() the new home is created first; the shared WebView and billing are then its own.
        if (instance == this) {
            webView = null;
            AppLicat.billingManager.endConnection();
        }
        super.onDestroy();
    }

    /**
     * Returns false for every key, back included, and skips the Activity default, so key-downs are
     * left unconsumed and back is handled only in onKeyUp.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                break;
        }
        return false;

    }

    /**
     * A back key-up is handed to the page's back() function and consumed, so the activity is not
     * closed by back; other keys go to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    Log.e("onBackPressed", " 1111111111111111   ");
                    webView.loadUrl("javascript:back();");
                    return true;
                }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each resume first checks the rate-us timer. With a saved post it then reloads the post page,
     * so the first resume records the baseline and the next one compares.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkRateUs();

        //查点赞
        if (getSavedUserData() != null) {
            requestPostLoad(getSavedUserData().link);
        }
    }

    /**
     * Static so code without an activity reference can reach the page; it calls noticePay with the
     * argument '1' on the shared WebView.
     */
    public static void notifyPayment() {
        webView.loadUrl("javascript:noticePay('1');");
    }

    public static void relaunchActivity(InsWebHomeActivity activity) {
        activity.relaunch();

    }

    /**
     * These static accessors let code outside the instance read and set its private error, dialog,
     * URL and ad state.
     */
    public static int getErrorCode(InsWebHomeActivity activity) {
        return activity.errorCode;
    }

    public static int setErrorCode(InsWebHomeActivity activity, int errorCode) {
        activity.errorCode = errorCode;
        return activity.errorCode;
    }

    public static boolean setErrorFlag(InsWebHomeActivity activity, boolean errorFlag) {
        activity.errorFlag = errorFlag;
        return errorFlag;
    }

    public static String getTag(InsWebHomeActivity activity) {
        return activity.TAG;
    }

    /**
     * When the post page finishes, injects script that passes the document's html innerHTML,
     * wrapped in <head>...</head>, to local_obj.handleFetchedPost; because of that wrapping, an
     * empty page reaches the bridge as "<head><head></head><body></body></head>".
     */
    public class PostPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            view.loadUrl("javascript:window.local_obj.handleFetchedPost('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }
    }

    public static LoadingDialog getProgressDialog(InsWebHomeActivity activity) {
        return activity.progressDialog;
    }

    public static String getUrl(InsWebHomeActivity activity) {
        return activity.url;
    }

    /**
     * Replaces the shared temporary WebView and returns the stored value.
     */
    public static WebView setTempWebView(WebView webView) {
        tempWebView = webView;
        return tempWebView;
    }

    public static RewardedAd getRewardedAd(InsWebHomeActivity activity) {
        return activity.rewardedAd;
    }

    public static RewardedAd setRewardedAd(InsWebHomeActivity activity, RewardedAd rewardedAd) {
        activity.rewardedAd = rewardedAd;
        return activity.rewardedAd;
    }

    public static boolean isAdLoading(InsWebHomeActivity activity) {
        return activity.adLoading;
    }

    public static boolean setAdLoading(InsWebHomeActivity activity, boolean adLoading) {
        activity.adLoading = adLoading;
        return activity.adLoading;
    }

    /**
     * The boolean is passed as showOnloaded, so true shows progress and auto-shows the ad once
     * loaded.
     */
    public static void requestRewardAd(InsWebHomeActivity activity, boolean load) {
        activity.loadRewardAd(load);
    }

    public static void showRewardAd(InsWebHomeActivity activity) {
        activity.showRewardedAd();
    }

    public class MainWebViewClient extends WebViewClient {
        /**
         * Returning false keeps every navigation inside this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        /**
         * onPageFinished can fire before all resources have loaded, so the dialog is dismissed
         * only once progress reaches 100.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (webView == null) {
                return;
            }
            int webloadProgress = webView.getProgress();
            if (webloadProgress != 100) {
                return;
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            Log.e("onPageFinished", "url : " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }


        /**
         * Logs each resource request and leaves loading to the default behaviour.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.e("shouldInterceptRequest", "webView : " + url);

            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Failures of image URLs and of URLs ending in "/assets/" are ignored, so only other
         * resources update errorCode.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.e("onReceivedError", "request url : " + request.getUrl());
            Log.e("onReceivedError", "view url : " + view.getUrl());
            Log.e("onReceivedError", "error  : " + error.getDescription());
            if (DeviceUtils.isImageUri(request.getUrl())) {
                return;
            }
            if (request.getUrl().toString().endsWith("/assets/")) {
                return;
            }
            errorCode = error.getErrorCode();
            if (errorCode == ERROR_CONNECT
                    || errorCode == ERROR_HOST_LOOKUP) {
            } else if (errorCode >= 500) {
            }
        }

        /**
         * Uses the same filters as onReceivedError, but stores the HTTP status code, for example
         * 502, in errorCode.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Log.e("onReceivedError", "request url : " + request.getUrl());
            Log.e("onReceivedError", "view url : " + view.getUrl());
            if (DeviceUtils.isImageUri(request.getUrl())) {
                return;
            }
            if (request.getUrl().toString().endsWith("/assets/")) {
                return;
            }
            errorCode = errorResponse.getStatusCode();
            if (errorCode >= 500) {
            }
        }

        /**
         * Only for date-invalid, expired, invalid or untrusted certificate errors, and only when
         * the certificate matches the pinned digest, is the load allowed to proceed.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (error.getPrimaryError() == SslError.SSL_DATE_INVALID
                    || error.getPrimaryError() == SslError.SSL_EXPIRED
                    || error.getPrimaryError() == SslError.SSL_INVALID
                    || error.getPrimaryError() == SslError.SSL_UNTRUSTED) {
                SslCertificate certificate = error.getCertificate();
                if (isTrustedCertificate(certificate)) {
                    handler.proceed();
                }
            }
        }
    }

    /**
     * The private constructor limits creation to the outer class, which builds one instance in its
     * chromeClient field.
     */
    public class MainChromeClient extends WebChromeClient {
        private MainChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);

        }

        /**
         * Every version flags titles that contain "error" in any letter case; below M, titles
         * containing "500" or "Error" are flagged too. Example: "Server Error" sets errorFlag.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                errorFlag = true;

            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("500") || title.contains("Error")) {
                    errorFlag = true;
                }
            }

        }
    }

    /**
     * handleFetchedPost runs on a WebView background thread and sorts the post page into three
     * outcomes. A login page or an empty page reports the post, clears it and shows a toast.
     * Otherwise the tags are stripped and the JSON parsed; a negative like count clears the post,
     * while a valid one goes to onMediaLoaded.
     */
    public class PostHtmlBridge {
        @JavascriptInterface
        public void handleFetchedPost(String html) {
            if (html.contains("<link rel=\"canonical\" href=\"https://www.instagram.com/accounts/login/\">")) {
                // Still on the Instagram login page: report the post and drop the saved one
                submitExchangeLikes();
                UserPrefs.getInstance().savePostJson("");
                Toast.makeText(InsWebHomeActivity.this, "Something went wrong, please logout and re-login the app.", Toast.LENGTH_SHORT).show();

            } else if (TextUtils.isEmpty(html) || html.contains("<head><head></head><body></body></head>") || html.contains(">{}<")) {
                // Empty page: report the post and drop the saved one
                submitExchangeLikes();
                UserPrefs.getInstance().savePostJson("");

                Toast.makeText(InsWebHomeActivity.this, "Something went wrong, please comeback and try next post.", Toast.LENGTH_SHORT).show();

            } else {

                // Strip the HTML tags to get the post JSON
                String regex = "<.*?>";
                // The non-greedy pattern removes each tag separately, so
                // "<head><pre>{...}</pre></head>" becomes just the JSON text between the tags.
                String json = html.replaceAll(regex, "");
                InstaMediaBean bean = new Gson().fromJson(json, InstaMediaBean.class);

                // A negative count is treated as unusable: the saved post is dropped and the
                // baseline is left as it was.
                if (bean.items.get(0).like_count < 0) {
                    UserPrefs.getInstance().savePostJson("");
                    Toast.makeText(InsWebHomeActivity.this, "Something went wrong, please switch to another Instagram User and re-login the app.", Toast.LENGTH_LONG).show();

                    return;
                }


                InsWebHomeActivity.this.onMediaLoaded(bean);

            }
        }
    }


}
