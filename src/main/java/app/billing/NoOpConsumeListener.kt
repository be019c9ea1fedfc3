package app.billing

import billing.internal.j
import billing.internal.l

object NoOpConsumeListener : l {

    override fun h(billingResult: j, purchaseToken: String) {
       // response code is read but not handled
       billingResult.b()
    }

}
