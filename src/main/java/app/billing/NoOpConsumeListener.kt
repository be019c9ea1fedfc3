package app.billing

import billing.internal.BillingResult
import billing.internal.ConsumeResponseListener

/**
 * Consume results are ignored; unconsumed purchases resurface in queryPurchases.
 */
object NoOpConsumeListener : ConsumeResponseListener {

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
       // response code is read but not handled
       billingResult.responseCode
    }

}
