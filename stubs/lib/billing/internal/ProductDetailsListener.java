package billing.internal;

import java.util.List;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * told of the product details that a query found.
 */
public interface ProductDetailsListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails);
}
