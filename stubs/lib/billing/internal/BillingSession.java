package billing.internal;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * told of purchases that the store updates.
 */
public interface BillingSession {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
