package billing.internal;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * the billing client that the app talks to. BillingClientImpl does the work.
 */
public abstract class f {

    /** A new builder for a client on this context. */
    public static Builder h(Context context) {
        return new Builder(context);
    }

    /** Whether a feature is supported. */
    public abstract BillingResult e(String feature);

    /** Connects to the store; the listener is told when it is set up. */
    public abstract void p(h listener);

    /** Launches the purchase flow. */
    public abstract BillingResult g(Activity activity, i params);

    /** Ends the connection. */
    public abstract void c();

    /** Consumes a purchase. */
    public abstract void b(ConsumeParams params, l listener);

    /** Queries the owned purchases. */
    public abstract void l(w params, PurchasesListener listener);

    /** Queries product details. */
    public abstract void i(u params, ProductDetailsListener listener);

    /** Queries sku details. */
    public abstract void n(x params, SkuDetailsListener listener);

    public static final class Builder {
        private final Context context;
        private final PendingPurchasesBuilder pendingPurchases = new PendingPurchasesBuilder((PendingPurchasesBuilderMarker) null);
        private BillingSession listener;

        private Builder(Context context) {
            this.context = context;
        }

        /** Enables pending purchases, which the client requires. */
        public Builder c() {
            pendingPurchases.enablePendingPurchases();
            return this;
        }

        /** Sets the listener of purchase updates. */
        public Builder d(BillingSession listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the client; throws unless pending purchases were enabled. */
        public f a() {
            return new BillingClientImpl(context, listener, pendingPurchases.build());
        }
    }
}
