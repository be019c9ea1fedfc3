/*
 * Checks stored user data and device helpers. Saving user info keeps the last non-null amount. The
 * user token and its expiry are kept apart from the app token, and only the user token and expiry
 * are cleared on clearUserData. Helper rules covered: count formatting, regex match lists, email
 * and image-URI checks, a 2000 ms rapid-click window, the SIM operator check, locale tags, the
 * installer name, certificate hashing, installed-app checks and opening an Instagram post.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ActivityScenario;

import app.user.DeviceUtils;
import app.user.UserPrefs;

import com.belmetor.subscibers.likes.real.bean.InstaUserInfoBean;
import com.belmetor.subscibers.likes.real.bean.TokenBean;
import com.belmetor.subscibers.likes.real.tags.MainActivity;
import com.google.gson.Gson;

import host.AppHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

public class UserPrefsAndDeviceUtilsTest extends AppTestCase {

    /**
     * Parses JSON into the given bean with a fresh Gson.
     */
    private static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    @Test
    public void userInfoKeepsTheLastAmountAndStoresItsJson() {
        UserPrefs prefs = UserPrefs.getInstance();
        // The first save sets the amount to 30 and the user id to "3".
        prefs.saveUserInfo(json("{\"id\":3,\"name\":\"hal\",\"account\":{\"amount\":{\"formatted\":30}}}", InstaUserInfoBean.class));
        assertEquals(30, prefs.getFormatted());
        assertEquals("3", prefs.getUserId());
        // User info with no account keeps the earlier amount 30. The name is stored as empty, the
        // full name as the text null, and the stored posts JSON includes id 4.
        prefs.saveUserInfo(json("{\"id\":4}", InstaUserInfoBean.class));
        assertEquals(30, prefs.getFormatted());
        assertEquals("", prefs.getName());
        assertEquals("null", prefs.getFullName());
        assertTrue(prefs.getPosts().contains("\"id\":4"));
    }

    @Test
    public void tokensLiveInTwoFilesAndTheAppTokenSurvivesALogout() {
        UserPrefs prefs = UserPrefs.getInstance();
        // The user token is saved with expires_in 3600, which is read back as the string "3600".
        // The app token is saved separately.
        prefs.saveAccessToken(json("{\"access_token\":\"user-t\",\"token_type\":\"Bearer\",\"expires_in\":3600}", TokenBean.class));
        prefs.saveAppToken(json("{\"access_token\":\"app-t\",\"token_type\":\"Bearer\"}", TokenBean.class));
        assertEquals("user-t", prefs.getAccessToken());
        assertEquals("3600", prefs.getExpiresIn());
        assertEquals("app-t", prefs.getAppAccessToken());

        // clearUserData empties the user token and its expiry and leaves the app token as "app-t".
        prefs.clearUserData();
        assertEquals("", prefs.getAccessToken());
        assertEquals("", prefs.getExpiresIn());
        assertEquals("app-t", prefs.getAppAccessToken());
    }

    @Test
    public void textRules() {
        // Millions and thousands are shown with one decimal and M or K, so 1234567 gives 1.2M and
        // 1500 gives 1.5K. 999 is printed unchanged.
        assertEquals("1.2M", DeviceUtils.formatCount(1234567));
        assertEquals("1.5K", DeviceUtils.formatCount(1500));
        assertEquals("999", DeviceUtils.formatCount(999));

        // Null or empty text gives null. An empty pattern returns the whole text as one entry, and
        // otherwise every match is listed in order, so a1b22 gives 1 and 22.
        assertNull(DeviceUtils.findAllMatches(null, "\\d+"));
        assertNull(DeviceUtils.findAllMatches("", "\\d+"));
        assertEquals(Arrays.asList("abc"), DeviceUtils.findAllMatches("abc", ""));
        assertEquals(Arrays.asList("1", "22"), DeviceUtils.findAllMatches("a1b22", "\\d+"));

        // The address starting with a digit and the one whose domain has no dot are both rejected.
        assertTrue(DeviceUtils.isValidEmail("john.doe@mail.example.com"));
        assertFalse(DeviceUtils.isValidEmail("1john@example.com"));
        assertFalse(DeviceUtils.isValidEmail("john@example"));

        // The extension check ignores case and the query string. The .gif URI is not accepted.
        assertTrue(DeviceUtils.isImageUri(Uri.parse("https://cdn.example/a.PNG?size=2")));
        assertFalse(DeviceUtils.isImageUri(Uri.parse("https://cdn.example/a.gif")));
    }

    @Test
    public void rapidClicksWithin2000Ms() {
        // The clock first moves 5 seconds so the first call is not rapid. 1999 ms later counts as
        // rapid. 2 ms after that, the call is 2001 ms past the last accepted click and is not
        // rapid, so the rapid call did not restart the window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertFalse(DeviceUtils.isRapidClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1999));
        assertTrue(DeviceUtils.isRapidClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2));
        assertFalse(DeviceUtils.isRapidClick());
    }

    @Test
    public void deviceRules() throws Exception {
        Context app = AppHost.app();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The first operator code is accepted. The second code and the text null are not.
        shadowOf(telephony).setSimOperator("46001");
        assertTrue(DeviceUtils.isChinaMobile(app));
        shadowOf(telephony).setSimOperator("310260");
        assertFalse(DeviceUtils.isChinaMobile(app));
        shadowOf(telephony).setSimOperator("null");
        assertFalse(DeviceUtils.isChinaMobile(app));

        Locale locale = Locale.getDefault();
        try {
            // A locale with a country gives language-country, fr-FR. German has no country, so it
            // gives de- with an empty country part.
            Locale.setDefault(Locale.FRANCE);
            assertEquals("fr-FR", DeviceUtils.getLocaleTag());
            Locale.setDefault(Locale.GERMAN);
            assertEquals("de-", DeviceUtils.getLocaleTag());
        } finally {
            Locale.setDefault(locale);
        }

        // In this environment the installer name comes back as the text null.
        assertEquals("null", DeviceUtils.getInstallerPackageName(app));

        // A certificate other than the expected one fails the hash check.
        assertFalse(DeviceUtils.verifyCertificateHash(otherCertificate()));
    }

    @Test
    public void installedAppsAndInstagram() {
        String post = "https://www.instagram.com/p/abc";
        ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class);
        scenario.onActivity(activity -> {
            // The app's own package counts as installed. com.instagram.android and an empty
            // package name do not.
            assertTrue(DeviceUtils.isAppInstalled(activity, activity.getPackageName()));
            assertFalse(DeviceUtils.isAppInstalled(activity, "com.instagram.android"));
            assertFalse(DeviceUtils.isAppInstalled(activity, ""));

            // With no handler for the Instagram package, the post opens as a view intent with no
            // package set.
            DeviceUtils.openInstagram(post, activity);
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertNull(browser.getPackage());
            assertEquals(Uri.parse(post), browser.getData());

            // Once a handler is registered for that package, the same call sends the intent to
            // com.instagram.android.
            installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(post)).setPackage("com.instagram.android"), "com.instagram.android");
            DeviceUtils.openInstagram(post, activity);
            assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());
        });
    }
}
