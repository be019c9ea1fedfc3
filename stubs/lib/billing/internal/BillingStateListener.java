package billing.internal;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * a listener of the receiver's state that this client does not use.
 */
public interface BillingStateListener {
}
