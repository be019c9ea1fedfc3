/*
 * Keeps a context and a BillingImpl that is built with a reference back to this helper, and
 * forwards receiver work and session lookup to that BillingImpl. registerReceiver registers on the
 * stored context, and unregister removes the receiver from that same context, so both calls must
 * go through one helper instance. Other code reaches the inner BillingImpl through the static
 * getBillingImpl accessor.
 */
package billing.internal;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

/**
 * Registers and unregisters the receiver for billing broadcasts on the given context.
 */
public final class BillingConnectionHelper{

    private final BillingImpl billingImpl;
    private final Context context;

    public BillingConnectionHelper(Context context,
                                   BillingHandler billingHandler,
                                   BillingStateListener stateListener) {
        this.context = context;
        this.billingImpl = new BillingImpl(this, null, stateListener, null);
    }

    public BillingConnectionHelper(Context context,
                                   BillingSession billingSession,
                                   BillingCallback billingCallback,
                                   BillingStateListener stateListener) {
        this.context = context;
        // Each constructor hands this helper to BillingImpl, so BillingImpl can refer back to it.
        this.billingImpl = new BillingImpl(this, billingSession, billingCallback, stateListener, null);
    }

    @Nullable
    public final BillingHandler getBillingHandler() {
        BillingImpl.getBillingHandler(this.billingImpl);
        return null;
    }

    @Nullable
    public final BillingSession getBillingSession() {
        return BillingImpl.getBillingSession(this.billingImpl);
    }

    public final void unregister() {
        this.billingImpl.unregisterReceiver(this.context);
    }

    public final void registerReceiver() {

        // Both actions go into one filter, so a single registered receiver gets purchase updates
        // and alternative billing broadcasts.
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");

        this.billingImpl.registerReceiver(this.context, filter);
    }

    /**
     * Lets callers that hold only the helper reach its wrapped BillingImpl.
     */
    public static BillingImpl getBillingImpl(BillingConnectionHelper helper) {
        return helper.billingImpl;
    }
}
