/*
 * Robolectric tests for the billing internals: the receiver that the app's billing client
 * registers, the builders' checks, the thread factory's names, CallableDelegate's rethrow, and how
 * BillingResultReceiver turns a result bundle into a BillingResult. They run against the app
 * started for each test through AppTestCase, so AppLicat.billingManager already exists.
 */
package com.belmetor.subscibers.likes.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import billing.internal.BillingClient;
import billing.internal.BillingResult;
import billing.internal.BillingResultReceiver;
import billing.internal.BillingThreadFactory;
import billing.internal.CallableDelegate;
import billing.internal.ConsumeParams;
import billing.internal.SubscriptionCommitment;

import com.belmetor.subscibers.likes.real.webs.AppLicat;

import host.AppHost;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;

public class BillingInternalTest extends AppTestCase {

    @Test
    public void theAppsClientRegistersTheReceiverForBothActionsUntilItEnds() {
        // Registration happens after start-up, so the filter is polled for up to 5 s.
        assertTrue(AppHost.await(() -> billingFilter() != null, 5000));
        IntentFilter filter = billingFilter();
        // Both actions are expected in one filter.
        assertTrue(filter.hasAction("com.android.vending.billing.PURCHASES_UPDATED"));
        assertTrue(filter.hasAction("com.android.vending.billing.ALTERNATIVE_BILLING"));
        // endConnection runs on the main thread and is expected to unregister the receiver,
        // leaving no BillingImpl filter.
        AppHost.onMain(() -> AppLicat.billingManager.endConnection());
        assertEquals(null, billingFilter());
    }

    @Test
    public void buildersRefuseWhatTheyLack() throws Exception {
        // A ConsumeParams builder with nothing set is refused.
        assertThrows(IllegalArgumentException.class, () -> ConsumeParams.newBuilder().build());
        // The client builder requires enablePendingPurchases before build, and refuses with this
        // exact message without it.
        IllegalArgumentException pending = assertThrows(IllegalArgumentException.class, () -> BillingClient.newBuilder(AppHost.app()).build());
        assertEquals("Pending purchases for one-time products must be supported.", pending.getMessage());
        assertNotNull(BillingClient.newBuilder(AppHost.app()).enablePendingPurchases().build());

        // commitmentPaymentsCount is required: JSON with only subsequentCommitmentPaymentsCount
        // throws JSONException, while JSON with commitmentPaymentsCount alone parses.
        assertThrows(JSONException.class, () -> new SubscriptionCommitment(new JSONObject("{\"subsequentCommitmentPaymentsCount\":2}")));
        new SubscriptionCommitment(new JSONObject("{\"commitmentPaymentsCount\":3}"));
    }

    @Test
    public void threadsAreNumberedAndTaskFailuresPassOn() {
        // Names count up from 1 in this factory, PlayBillingLibrary-1 then -2, and null is
        // accepted as the constructor argument.
        BillingThreadFactory factory = new BillingThreadFactory(null);
        assertEquals("PlayBillingLibrary-1", factory.newThread(() -> { }).getName());
        assertEquals("PlayBillingLibrary-2", factory.newThread(() -> { }).getName());

        IOException failure = new IOException("store gone");
        // The checked IOException comes out of call() as it is, not wrapped; IOException keeps
        // Object's equals, so assertEquals checks identity here.
        assertEquals(failure, assertThrows(IOException.class, () -> new CallableDelegate(() -> {
            throw failure;
        }).call()));
    }

    @Test
    public void theResultReceiverReadsTheBundle() {
        BillingResult[] received = new BillingResult[1];
        // Results are delivered through a Handler on the main looper, so received is polled rather
        // than read right after send.
        BillingResultReceiver receiver = new BillingResultReceiver(null, new Handler(Looper.getMainLooper()), result -> received[0] = result);
        Bundle bundle = new Bundle();
        // RESPONSE_CODE and DEBUG_MESSAGE are the keys expected to fill the result's code and
        // message.
        bundle.putInt("RESPONSE_CODE", 7);
        bundle.putString("DEBUG_MESSAGE", "Item already owned");
        receiver.send(7, bundle);
        assertTrue(AppHost.await(() -> received[0] != null, 5000));
        assertEquals(7, received[0].getResponseCode());
        assertEquals("Item already owned", received[0].getDebugMessage());
    }
}
