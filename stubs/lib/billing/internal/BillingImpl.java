/*
 * Receives the store's broadcasts: an alternative-billing action goes to the callback, if one is
 * set, and stops there; any other action, when a session is set, reaches the session with the
 * parsed purchases, or null when none parsed, and any purchase JSON that fails to parse turns the
 * result into ERROR.
 */
package billing.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * the receiver of the store's broadcasts. A PURCHASES_UPDATED broadcast carries the result in
 * RESPONSE_CODE and the purchases' JSON in INAPP_PURCHASE_DATA_LIST; they go to the session.
 */
public final class BillingImpl extends BroadcastReceiver {
    private final BillingSession session;
    private final BillingCallback callback;

    public BillingImpl(BillingConnectionHelper helper, BillingSession session, BillingStateListener stateListener, ConstructorMarker marker) {
        this(helper, session, null, stateListener, marker);
    }

    public BillingImpl(BillingConnectionHelper helper, BillingSession session, BillingCallback callback, BillingStateListener stateListener, ConstructorMarker marker) {
        this.session = session;
        this.callback = callback;
    }

    public static BillingHandler getBillingHandler(BillingImpl impl) {
        return null;
    }

    public static BillingSession getBillingSession(BillingImpl impl) {
        return impl.session;
    }

    public void registerReceiver(Context context, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        BillingResult result = d.d.b.c.k.h.b0.e(extras, "BillingBroadcastManager");
        if ("com.android.vending.billing.ALTERNATIVE_BILLING".equals(intent.getAction())) {
            if (callback != null) {
                callback.onResult(new PurchaseResult(result));
            }
            return;
        }
        if (session == null) {
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        ArrayList<String> data = extras == null ? null : extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (data != null) {
            for (String json : data) {
                try {
                    purchases.add(new Purchase(json, null));
                } catch (JSONException e) {
                    result = new BillingResult(BillingResult.ERROR, "Bad purchase data: " + e.getMessage());
                }
            }
        }
        session.onPurchasesUpdated(result, purchases.isEmpty() ? null : purchases);
    }
}
