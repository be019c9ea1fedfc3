package billing.internal;

import androidx.annotation.NonNull;

/**
 * Callback that receives a {@link PurchaseResult}.
 */
@ApiMarker
public interface BillingCallback {

  /**
   * Receives a purchase result.
   *
   * @param purchaseResult the received {@link PurchaseResult}.
   */
  @ApiMarker
  void onResult(@NonNull PurchaseResult purchaseResult);
}
