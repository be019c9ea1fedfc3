package billing.internal;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * told when the connection to the store is set up (f) or lost (g).
 */
public interface h {
    void f(BillingResult billingResult);

    void g();
}
