package app.billing

import billing.internal.BillingResult
import billing.internal.l

object NoOpConsumeListener : l {

    override fun h(billingResult: BillingResult, purchaseToken: String) {
       // response code is read but not handled
       billingResult.responseCode
    }

}
