package billing.internal;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * a piece of the client's work run on its executor.
 */
public interface BillingTask {
    void execute() throws Exception;
}
