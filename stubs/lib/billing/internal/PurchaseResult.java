package billing.internal;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * the result of an alternative-billing purchase.
 */
public final class PurchaseResult {
    private final BillingResult billingResult;

    public PurchaseResult(BillingResult billingResult) {
        this.billingResult = billingResult;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }
}
