package billing.internal;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * told of the sku details that a query found.
 */
public interface SkuDetailsListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails);
}
