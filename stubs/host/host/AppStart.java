package host;

import android.content.Intent;

import androidx.test.core.app.ActivityScenario;

import app.billing.JsBridge;

import com.belmetor.subscibers.likes.real.webs.InsWebHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: runs the app under Robolectric as Android would, against the backend stand-in, and
 * prints what a user would see: each screen that opens, each toast and each javascript: URL the
 * app loads into its WebView. Then, as the web page would, it logs in with the name given as
 * -Dname=... (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private int toastsSeen;

    @Test
    public void start() throws Exception {
        String name = System.getProperty("name", "demo_user");
        Backend backend = AppHost.startBackend();
        RecordingWebView.echo = true;
        try {
            Intent intent = AppHost.launcherIntent();
            while (intent != null) {
                System.out.println("screen: " + intent.getComponent().getShortClassName());
                ActivityScenario.launch(intent);
                intent = AppHost.awaitStartedActivity(InsWebHomeActivity.class.getName().equals(intent.getComponent().getClassName()) ? 500 : 20000);
                printToasts();
                if (intent == null && InsWebHomeActivity.getInstance() != null && InsWebHomeActivity.webView != null) {
                    System.out.println("page: loginByUsername('" + name + "')");
                    JsBridge bridge = (JsBridge) AppHost.bridge(InsWebHomeActivity.webView, "obtain");
                    bridge.loginByUsername(name);
                    AppHost.await(() -> RecordingWebView.urls.contains("javascript:noticeLogin();")
                            || RecordingWebView.urls.contains("javascript:noticeLoginFailed();"), 20000);
                    printToasts();
                }
            }
        } finally {
            RecordingWebView.echo = false;
            backend.stop();
        }
    }

    private void printToasts() {
        List<String> toasts = AppHost.toasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + toasts.get(toastsSeen));
        }
    }
}
