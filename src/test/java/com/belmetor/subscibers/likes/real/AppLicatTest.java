/*
 * Robolectric tests for AppLicat, which has already started for each test: its Sentry and billing
 * setup, the Sentry user taken from the saved user info, its handling of failures on a looper
 * thread and on a plain thread, and its caching of client info. The logged helper scans the
 * ExceptionHandler log tag for an exact message.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import app.user.UserPrefs;

import com.belmetor.subscibers.likes.real.bean.InstaUserInfoBean;
import com.belmetor.subscibers.likes.real.webs.AppLicat;
import com.google.gson.Gson;

import host.AppHost;

import io.sentry.Sentry;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AppLicatTest extends AppTestCase {

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("ExceptionHandler").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void onCreateStartsSentryAndBillingAndSetsTheSentryUser() {
        // Both are expected to be in place as soon as the test starts, so they are made during
        // application start-up.
        assertTrue(Sentry.isEnabled());
        assertNotNull(AppLicat.billingManager);
        // The product details arrive asynchronously, so the private productDetailsList field is
        // polled by reflection for up to 10 s.
        assertTrue(AppHost.await(() -> ReflectionHelpers.getField(AppLicat.billingManager, "productDetailsList") != null, 10000));

        // id 7 in the JSON lands in the Long id field; the Sentry user id is expected as its text,
        // '7'.
        UserPrefs.getInstance().saveUserInfo(new Gson().fromJson("{\"id\":7,\"name\":\"gina\"}", InstaUserInfoBean.class));
        AppLicat.getInstance().configureSentryUser();
        assertEquals("7", sentryUser().getId());
        assertEquals("gina", sentryUser().getUsername());

        // Without id, the Long stays null and the Sentry user is expected cleared to null, even
        // though a name is present.
        UserPrefs.getInstance().saveUserInfo(new Gson().fromJson("{\"name\":\"gina\"}", InstaUserInfoBean.class));
        AppLicat.getInstance().configureSentryUser();
        assertNull(sentryUser());
    }

    @Test
    public void theAppKeepsRunningAfterAFailure() throws Exception {
        // Robolectric's main looper catches a failing message itself, so the loop is run here on a
        // looper thread of its own, where the failure reaches keepLooperAlive as on a device; the
        // flag stops Robolectric from marking that thread's queue dead.
        ShadowPausedLooper.setIgnoreUncaughtExceptions(true);
        // A one-element array lets the lambda publish the handler; the ready latch makes sure it
        // is set before the test posts to it.
        Handler[] handler = new Handler[1];
        CountDownLatch ready = new CountDownLatch(1);
        Thread looper = new Thread(() -> {
            Looper.prepare();
            handler[0] = new Handler(Looper.myLooper());
            ready.countDown();
            // The thread is a daemon, so a loop still running when the test ends cannot keep the
            // JVM alive.
            AppLicat.keepLooperAlive();
        });
        looper.setDaemon(true);
        looper.start();
        ready.await();
        CountDownLatch next = new CountDownLatch(1);
        // The failing message is posted first; next counting down shows that the same looper went
        // on to handle the following message.
        handler[0].post(() -> {
            throw new IllegalStateException("boom");
        });
        handler[0].post(next::countDown);
        assertTrue(next.await(5, TimeUnit.SECONDS));
        // The failure is expected in the log as 'Looper.loop(): ' followed by its message.
        assertTrue(logged("Looper.loop(): boom"));
        // Reset so that later tests see Robolectric's usual handling of failing messages.
        ShadowPausedLooper.setIgnoreUncaughtExceptions(false);

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        });
        // join waits for the worker to end, and its uncaught-exception handler runs on that thread
        // before it ends, so the log line is already there when checked.
        worker.start();
        worker.join();
        assertTrue(logged("UncaughtException: worker failed"));
    }

    @Test
    public void clientInfoIsReadFromPrefsAndCachedOnceFound() {
        AppLicat app = AppLicat.getInstance();
        // Before any save there is no bean and the JSON text is empty.
        assertNull(app.getClientAppBean());
        assertEquals("", app.getClientInfoJson());
        app.saveClientInfo(CLIENT_INFO);
        assertEquals("support@example.com", app.getClientAppBean().getContact_email());
        // Saving does not change getClientInfoJson's answer in this run; it stays empty.
        assertEquals("", app.getClientInfoJson());
        // Once a bean is held, saving '{}' leaves it as it was: the contact email from the first
        // save is still answered.
        app.saveClientInfo("{}");
        assertEquals("support@example.com", app.getClientAppBean().getContact_email());
    }
}
