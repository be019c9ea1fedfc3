package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's SkuDetails: a product known by its sku.
 */
public class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    /** The sku. */
    public String getSku() {
        return sku;
    }
}
