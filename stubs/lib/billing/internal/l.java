package billing.internal;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * told when a purchase has been consumed.
 */
public interface l {
    void h(BillingResult billingResult, String purchaseToken);
}
