package billing.internal;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * told of the purchases that a query found.
 */
public interface PurchasesListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
