package host;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the web engine under Robolectric's WebView, which runs no page: it records every
 * URL the app loads (and prints it when echo is on) and the last WebView that loaded one, reports
 * a page as loaded (progress 100), and, unless finishPages is off, tells the WebViewClient that each page (not a javascript: URL) has
 * finished, as a loaded page would.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public static final List<String> urls = new CopyOnWriteArrayList<>();
    public static volatile boolean echo;
    public static volatile boolean finishPages = true;
    public static volatile WebView last;

    @RealObject
    private WebView realWebView;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        urls.add(url);
        last = realWebView;
        if (echo) {
            System.out.println("webview: " + url);
        }
        super.loadUrl(url);
        if (finishPages && !url.startsWith("javascript:") && getWebViewClient() != null) {
            new Handler(Looper.getMainLooper()).post(() -> getWebViewClient().onPageFinished(realWebView, url));
        }
    }

    /**
     * Fixed at 100, whereas a real WebView reports load progress rising from 0 up to 100.
     */
    @Implementation
    protected int getProgress() {
        return 100;
    }
}
