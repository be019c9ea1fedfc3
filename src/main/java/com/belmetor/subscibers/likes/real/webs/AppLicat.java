/*
 * Application subclass that sets up process-wide services and shared state. attachBaseContext
 * posts an endless Looper.loop wrapper to the main thread and installs a default handler that only
 * logs uncaught exceptions. onCreate then publishes the singleton, opens the "comuser"
 * preferences, starts Sentry, the billing manager and ads. Client info JSON is stored under the
 * "clientInfo" key and read lazily by two getters, which both need onCreate to have set prefs
 * first.
 */
package com.belmetor.subscibers.likes.real.webs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belmetor.subscibers.likes.real.bean.ClientAppBean;
import com.google.gson.Gson;

import app.billing.BillingManager;
import app.user.UserPrefs;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;

import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.android.core.SentryAndroid;
import io.sentry.protocol.User;

public class AppLicat extends Application {
    public ClientAppBean clientAppBean;
    public String clientInfoJson;
    private SharedPreferences prefs;
    /**
     * Assigned in onCreate, so getInstance returns null before the application is created.
     */
    public static AppLicat instance;
    public static BillingManager billingManager;

    public static AppLicat getInstance() {
        return instance;
    }

    private void initMobileAds() {
        MobileAds.initialize(this);
    }

    private void initSentry() {
        SentryAndroid.init(this, options -> {
            options.setDebug(true);
            options.setAttachStacktrace(true);
            options.setDsn("https://SENTRY_PUBLIC_KEY@sentry.example/6");
            options.setEnvironment("production");
            options.setDiagnosticLevel(SentryLevel.DEBUG);
            options.setServerName("https://app-backend.example/");
        });
        configureSentryUser();
    }

    // Re-enters the main looper whenever a message throws, so the app keeps running
    public static void keepLooperAlive() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable ex) {
                Log.d("ExceptionHandler", "Looper.loop(): " + ex.getMessage());
            }
        }
    }

    public ClientAppBean getClientAppBean() {
        // The parsed object is cached after the first non-null parse; saveClientInfo does not
        // clear it, so later saves are not seen here.
        if (clientAppBean == null) {
            String json = prefs.getString("clientInfo", "");
            clientAppBean = new Gson().fromJson(json, ClientAppBean.class);
        }
        return clientAppBean;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Running keepLooperAlive from inside the first loop means that from then on an exception
        // thrown by a main-thread message lands in its catch instead of ending the thread.
        new Handler(getMainLooper()).post(AppLicat::keepLooperAlive);

        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> Log.d("ExceptionHandler", "UncaughtException: " + throwable.getMessage()));
    }

    public String getClientInfoJson() {
        // The raw JSON string is cached the same way and is also not refreshed by saveClientInfo.
        if (clientInfoJson == null) {
            clientInfoJson = prefs.getString("clientInfo", "");
        }
        return clientInfoJson;
    }

    public void configureSentryUser() {
        Sentry.configureScope(s -> {
            String id = UserPrefs.getInstance().getUserId();
            // A missing or non-numeric id leaves userId at 0, so the scope user is cleared; only a
            // positive id such as "42" attaches the id and the name.
            int userId = 0;
            try {
                userId = Integer.parseInt(id);
            }catch (Exception e){}
            if (userId > 0) {
                User user = new User();
                user.setId(id);
                user.setUsername(UserPrefs.getInstance().getName());
                s.setUser(user);
            } else {
                s.setUser(null);
            }
        });
    }

    public void saveClientInfo(String json) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("clientInfo", json);
        editor.apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // prefs must be assigned before any client info getter or saveClientInfo runs, because
        // each of them dereferences it.
        prefs = getSharedPreferences("comuser", Context.MODE_PRIVATE);
        initSentry();
        billingManager = new BillingManager();
        billingManager.initBillingClient(this);
        MultiDex.install(this);
        initMobileAds();
    }
}
