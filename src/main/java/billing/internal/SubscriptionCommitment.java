package billing.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the commitment payment counts of a subscription; throws if commitmentPaymentsCount is
 * missing.
 */
public final class SubscriptionCommitment {

  public SubscriptionCommitment(JSONObject json) throws JSONException {
    // Throws JSONException if commitmentPaymentsCount is missing or not numeric; the optional
    // field reads as 0 when absent.
    json.getInt("commitmentPaymentsCount");
    json.optInt("subsequentCommitmentPaymentsCount");
  }
}
