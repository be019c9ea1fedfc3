package billing.internal;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * a handler of billing broadcasts that this client does not use.
 */
public interface BillingHandler {
}
