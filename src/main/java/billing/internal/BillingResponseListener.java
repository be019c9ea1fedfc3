package billing.internal;

import androidx.annotation.NonNull;

/**
 * Listener for the result of a billing operation.
 */
public interface BillingResponseListener {

  /**
   * Callback method to notify billing operation result.
   *
   * @param result the billing result
   */
  void onBillingResponse(@NonNull BillingResult result);
}
