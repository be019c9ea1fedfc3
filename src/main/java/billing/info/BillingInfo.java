package billing.info;

import androidx.annotation.NonNull;

/**
 * Contains information about Billing Library.
 */
public final class BillingInfo {

  /** Android package of the Google Play Billing Library. */
  @NonNull public static final String BILLING_LIBRARY_PACKAGE = "com.android.billingclient";

  /**
   * Version of Play Billing Library.
   */
  @NonNull public static final String BILLING_LIBRARY_VERSION = "6.0.0";
}
