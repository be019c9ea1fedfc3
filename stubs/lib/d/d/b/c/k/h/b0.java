package d.d.b.c.k.h;

import android.os.Bundle;

import billing.internal.BillingResult;

/**
 * Stand-in for the billing library's bundle helper: reads a BillingResult from a Bundle's
 * RESPONSE_CODE and DEBUG_MESSAGE. A missing bundle is an ERROR result.
 */
public final class b0 {
    public static BillingResult e(Bundle bundle, String tag) {
        if (bundle == null) {
            return new BillingResult(BillingResult.ERROR, tag + ": no bundle received");
        }
        Object code = bundle.get("RESPONSE_CODE");
        int responseCode = code == null ? BillingResult.OK
                : code instanceof Integer ? (Integer) code : BillingResult.ERROR;
        return new BillingResult(responseCode, bundle.getString("DEBUG_MESSAGE", ""));
    }
}
