/*
 * Tests the payment path. After login, and once the billing manager has loaded its product
 * details, sendPay from the page starts a purchase for an order. A purchases-updated broadcast
 * then delivers the purchase, and the app sends a receipt to the backend and calls noticePay.
 * Empty product details stop the payment with a toast, and a failed billing init shows the
 * payment_err string.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.billing.BillingManager;
import app.user.UserPrefs;

import com.belmetor.subscibers.likes.real.webs.AppLicat;

import host.AppHost;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseTest extends AppTestCase {
    private static final String PRODUCT = "com.belmetor.subscibers.likes.real_coins_1";
    /**
     * Order JSON from the page. third_id names the product, and order_id is used as the purchase's
     * profile id and as the receipt's developerPayload.
     */
    private static final String ORDER = "{\"third_id\":\"" + PRODUCT + "\",\"order_id\":\"o-7\"}";

    private void loggedInWithProducts() {
        openHome();
        obtain().loginByUsername("erin");
        assertTrue(awaitUrl("javascript:noticeLogin();"));
        // Waits until the billing manager's productDetailsList, read by reflection, is no longer
        // null.
        assertTrue(AppHost.await(() -> ReflectionHelpers.getField(AppLicat.billingManager, "productDetailsList") != null, 10000));
    }

    @Test
    public void aDeliveredPurchaseIsVerifiedAndNoticed() {
        loggedInWithProducts();
        page(() -> {
            obtain().sendPay(ORDER);
            return null;
        });
        // Purchase record whose account id is the logged-in user's id and whose profile id is the
        // order id o-7.
        String purchase = "{\"orderId\":\"GPA.1\",\"productId\":\"" + PRODUCT + "\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"tok-1\",\"obfuscatedAccountId\":\"" + UserPrefs.getInstance().getUserId()
                + "\",\"obfuscatedProfileId\":\"o-7\"}";
        // Response code 0 with one purchase in the data list, sent as a broadcast on the main
        // looper.
        Intent updated = new Intent("com.android.vending.billing.PURCHASES_UPDATED")
                .putExtra("RESPONSE_CODE", 0)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Collections.singletonList(purchase)));
        AppHost.onMain(() -> AppHost.app().sendBroadcast(updated));

        assertTrue(awaitUrl("javascript:noticePay('1');"));
        assertEquals(1, backend.receipts.size());
        String receipt = backend.receipts.get(0);
        assertTrue(receipt, receipt.contains("\"purchaseToken\":\"tok-1\""));
        assertTrue(receipt, receipt.contains("\"developerPayload\":\"o-7\""));
        assertTrue(receipt, receipt.contains("\"obfuscatedExternalAccountId\":\"1\""));
    }

    @Test
    public void withoutProductDetailsThePaymentCantStart() {
        loggedInWithProducts();
        // Replaces the loaded details with an empty list by reflection, so no details exist for
        // the product.
        ReflectionHelpers.setField(AppLicat.billingManager, "productDetailsList", Collections.emptyList());
        page(() -> {
            obtain().sendPay(ORDER);
            return null;
        });
        List<String> toasts = AppHost.toasts();
        // The last toast, not the first, is checked, because earlier steps may have added toasts.
        assertTrue(toasts.get(toasts.size() - 1).startsWith("Sorry, your device seems can't connect with Google Play Payment"));
    }

    @Test
    public void aFailedBillingInitShowsThePaymentError() {
        // initBillingClient(null) on a fresh manager ends with the payment_err text as the first
        // toast.
        AppHost.onMain(() -> new BillingManager().initBillingClient(null));
        assertEquals(AppHost.app().getString(R.string.payment_err), AppHost.toasts().get(0));
    }
}
