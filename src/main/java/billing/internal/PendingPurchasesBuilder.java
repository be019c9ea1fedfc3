package billing.internal;

/**
 * Builder for {@link PendingPurchaseConfig}; pending purchases for one-time products must be
 * enabled before building.
 */
public final class PendingPurchasesBuilder {

  private boolean pendingPurchasesEnabled;

  /**
   * Throws unless enablePendingPurchases was called; otherwise the config is always pending and
   * never prepaid.
   */
  public final PendingPurchaseConfig build() {
    if (this.pendingPurchasesEnabled) {
      return new PendingPurchaseConfig(true, /* isPrepaid= */ false, null);
    } else {
      throw new IllegalArgumentException(
          "Pending purchases for one-time products must be supported.");
    }
  }

  private PendingPurchasesBuilder() {}

  /**
   * Public constructor for package code; the marker argument is unused and the private one blocks
   * a plain new.
   */
  public PendingPurchasesBuilder(PendingPurchasesBuilderMarker marker) {

  }

  public final PendingPurchasesBuilder enablePendingPurchases() {
    this.pendingPurchasesEnabled = true;
    return this;
  }
}
