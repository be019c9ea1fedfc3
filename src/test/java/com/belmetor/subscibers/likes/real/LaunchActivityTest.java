/*
 * Starts the app from its launcher intent and checks which activity opens next, against a test
 * backend whose fields decide the reply. A normal reply opens the web home, stores the web app URL
 * from the client meta data, and stores the device's Android id as the user id. Maintenance mode,
 * a null web app URL or a wrong client token each open MainActivity instead.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ActivityScenario;

import app.user.UserPrefs;

import com.belmetor.subscibers.likes.real.tags.MainActivity;
import com.belmetor.subscibers.likes.real.webs.AppLicat;
import com.belmetor.subscibers.likes.real.webs.InsWebHomeActivity;

import host.AppHost;
import host.RecordingWebView;

import org.junit.Test;

public class LaunchActivityTest extends AppTestCase {

    /**
     * Returns the class name of the first activity started within 20 seconds of the launch, and
     * fails if none starts.
     */
    private String launchAndAwaitNext() {
        ActivityScenario.launch(AppHost.launcherIntent());
        Intent next = AppHost.awaitStartedActivity(20000);
        assertNotNull("no activity started", next);
        return next.getComponent().getClassName();
    }

    @Test
    public void registersTheDeviceAndOpensTheWebHome() {
        assertEquals(InsWebHomeActivity.class.getName(), launchAndAwaitNext());
        assertEquals(backend.webAppUrl, AppLicat.getInstance().getClientAppBean().getMeta().web_app_url);
        assertEquals(AppHost.ANDROID_ID, UserPrefs.getInstance().getUserOaid());

        ActivityScenario.launch(new Intent(AppHost.app(), InsWebHomeActivity.class));
        assertTrue(RecordingWebView.urls.contains("https://web.example"));
    }

    @Test
    public void maintenanceOpensMainActivity() {
        backend.maintenance = true;
        assertEquals(MainActivity.class.getName(), launchAndAwaitNext());
    }

    @Test
    public void aMissingWebAppUrlOpensMainActivity() {
        backend.webAppUrl = null;
        assertEquals(MainActivity.class.getName(), launchAndAwaitNext());
    }

    @Test
    public void aRefusalShowsTheServersMessageAndOpensMainActivity() {
        // A wrong client token, set through the system property, is refused. The server's message
        // Unauthenticated. becomes the first toast.
        System.setProperty("likes.client_token", "wrong-token");
        assertEquals(MainActivity.class.getName(), launchAndAwaitNext());
        assertEquals("Unauthenticated.", AppHost.toasts().get(0));
    }
}
