/*
 * Tests rewarded ads requested from the page bridge. When an ad is shown, the reward toast
 * appears, noticeWatchAds is sent, the progress dialog closes and the next ad loads. A second
 * request is therefore noticed without waiting. With an invalid unit id the load fails: a retry
 * toast is shown, the dialog closes, the loading flag clears and the page gets no notice.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.belmetor.subscibers.likes.real.webs.InsWebHomeActivity;
import com.belmetor.subscibers.likes.real.webs.UrlConstact;

import host.AppHost;
import host.RecordingWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RewardedAdsTest extends AppTestCase {

    /**
     * Counts how many noticeWatchAds calls the web view has recorded.
     */
    private static long notices() {
        return RecordingWebView.urls.stream().filter("javascript:noticeWatchAds();"::equals).count();
    }

    private static void watchAds() {
        page(() -> {
            obtain().watchAds();
            return null;
        });
    }

    @Test
    public void watchingAnAdRewardsThenPreloadsTheNext() {
        InsWebHomeActivity home = openHome();
        watchAds();
        assertTrue(awaitUrl("javascript:noticeWatchAds();"));
        assertEquals(":)  Your reward coins have been added to your account!", AppHost.toasts().get(0));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(page(progress::isShowing));
        // The next ad is loaded within 5 seconds of the reward.
        assertTrue(AppHost.await(() -> InsWebHomeActivity.getRewardedAd(home) != null, 5000));
        assertEquals(1, notices());

        watchAds();
        // No await is needed here, because the preloaded ad lets the second request notice the
        // page at once.
        assertEquals(2, notices());
    }

    @Test
    public void aFailedLoadHidesTheProgressAndSaysSo() {
        // Saves the static unit id so that finally can restore it for the tests that follow.
        String unit = UrlConstact.ADMOB_UNIT_ID;
        UrlConstact.ADMOB_UNIT_ID = "not-a-unit";
        try {
            InsWebHomeActivity home = openHome();
            watchAds();
            assertTrue(AppHost.await(() -> !AppHost.toasts().isEmpty(), 5000));
            assertEquals("New rewarded ad not ready yet. Please wait a few seconds and retry.", AppHost.toasts().get(0));
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertNotNull(progress);
            assertFalse(page(progress::isShowing));
            assertFalse(InsWebHomeActivity.isAdLoading(home));
            assertEquals(0, notices());
        } finally {
            UrlConstact.ADMOB_UNIT_ID = unit;
        }
    }
}
