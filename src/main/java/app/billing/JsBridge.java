/*
 * Methods exposed to JavaScript in an InsWebHomeActivity web view through @JavascriptInterface.
 * Each call does one of three things: it forwards to the activity (login, ads, rating, payment,
 * post loading), it returns stored values as strings or ints from UserPrefs, AppLicat, UrlConstact
 * and DeviceUtils, or it starts an intent. The WebView calls these methods on a background thread,
 * not the UI thread. The bridge holds no state beyond the activity reference.
 */
package app.billing;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.belmetor.subscibers.likes.real.bean.InstaUserInfoBean;
import com.belmetor.subscibers.likes.real.webs.AppLicat;
import com.belmetor.subscibers.likes.real.webs.InsWebHomeActivity;
import com.belmetor.subscibers.likes.real.webs.UrlConstact;
import com.google.gson.Gson;

import app.AppConfig;
import app.user.DeviceUtils;
import app.user.UserPrefs;

/**
 * Js相关代码
 */
public class JsBridge {

    /**
     * Set once in the constructor and used as the Context for every intent, clipboard and toast
     * call below.
     */
    public InsWebHomeActivity activity;

    public JsBridge(InsWebHomeActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void getLogin() {
    }

    @JavascriptInterface
    public void loginByUsername(String username) {
        activity.startLogin(username);
    }

    @JavascriptInterface
    public void copyText(String code) {
        // Puts the text on the system clipboard under the label "h5" and confirms with a long
        // toast.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("h5", code);
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(activity, "Copied", Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void exchangeLikes(String post) {
        Log.e("like_post", post);
        // Gson maps the posted JSON onto DataBean, but only its link field is read here. The raw
        // string is what gets saved, unchanged, to UserPrefs.
        InstaUserInfoBean.PostsBean.DataBean bean = new Gson().fromJson(post, InstaUserInfoBean.PostsBean.DataBean.class);
        UserPrefs.getInstance().savePostJson(post);
        // The activity is told to load the post first. Then the same link is opened outside the
        // app.
        activity.requestPostLoad(bean.link);
        DeviceUtils.openInstagram(bean.link, activity);
    }

    @JavascriptInterface
    public String getAppInfo() {
        Log.e("InJavaScript", "getAppInfo : ");
        return AppLicat.getInstance().getClientInfoJson();
    }

    @JavascriptInterface
    public String checkApp(String packageName) {
        // JavaScript gets a string flag: "1" when the package is installed, "0" otherwise.
        boolean result = DeviceUtils.isAppInstalled(activity, packageName);
        return result ? "1" : "0";
    }

    @JavascriptInterface
    public String getDeviceNumber() {
        return DeviceUtils.getAndroidId();
    }

    @JavascriptInterface
    public String getAppVersion() {
        // Returns the numeric version code as text, for example "10", not VERSION_NAME.
        return String.valueOf(AppConfig.VERSION_CODE);
    }

    @JavascriptInterface
    public int getLoginType() {
        // Returned as an int, unlike the other getters, which return strings.
        return UserPrefs.getInstance().getLoginType();

    }

    @JavascriptInterface
    public String getToken() {
        Log.e("InJavaScript", "getToken");
        return UrlConstact.getClientToken(AppLicat.getInstance());

    }

    @JavascriptInterface
    public String getCid() {
        Log.e("InJavaScript", "getAppInfo : ");
        return UrlConstact.getClientId(AppLicat.getInstance());
    }
    @JavascriptInterface
    public String getUserInfoData() {
        // Hands back the posts string stored in UserPrefs without parsing it.
        String posts = UserPrefs.getInstance().getPosts();
        Log.e("InJavaScript", "getUserInfoData ： ");
        return posts;
    }

    @JavascriptInterface
    public void watchAds() {
        Log.e("InJavaScriptLocalMethed", "getAsync : ");
        activity.showAd();

    }

    @JavascriptInterface
    public void sendFive(String url) {
        activity.openRateUs(url);
    }

    @JavascriptInterface
    public void loginOut() {
        // Only the locally stored user data is cleared; no network call is made here.
        UserPrefs.getInstance().clearUserData();
    }

    @JavascriptInterface
    public void downloadApp(String url) {
        Log.d("downloadApp", "url : " +url);
        // ACTION_VIEW with no chooser. If no installed app can handle the URL, startActivity
        // throws ActivityNotFoundException.
        Intent market = new Intent(Intent.ACTION_VIEW);
        market.setData(Uri.parse(url));
        activity.startActivity(market);
    }

    @JavascriptInterface
    public void openInBrowser(String url) {
        // Same ACTION_VIEW launch as downloadApp; whichever handler the system picks opens the
        // URL.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void sendEmail() {
        Log.e("InJavaScriptLocalMethed", "Contactus : ");
        String[] TO = new String[]{""};
        String[] CC = new String[]{"", "",};
        // The recipient comes from the client app configuration held by AppLicat. CC carries two
        // empty strings, and the subject and body stay empty.
        TO[0] = AppLicat.getInstance().getClientAppBean().getContact_email();
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");  // 主题
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");                    // 内容
        activity.startActivity(emailIntent);
    }

    @JavascriptInterface
    public void shareApp() {
        Log.e("InJavaScriptLocalMethed", "shareApp : ");
        // Shares the configured share_content text through a system chooser titled "share".
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "share");
        intent.putExtra(Intent.EXTRA_TEXT, AppLicat.getInstance().getClientAppBean().getClient().getShare_content());
        // NEW_TASK lets the share target start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, "share"));
    }

    @JavascriptInterface
    public void sendPay(String orderJson) {
        Log.e("InJavaScript","sendPay : "+orderJson);
        activity.startPayment(orderJson);
    }

}
