/*
 * PendingPurchasesBuilder.build creates this with pending true and prepaid false.
 */
package billing.internal;

/**
 * Configuration of pending purchases.
 */
public final class PendingPurchaseConfig {

  public PendingPurchaseConfig(boolean isPending, boolean isPrepaid,
      PendingPurchaseConfigMarker marker) {}
}
