package billing.internal;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * the billing client that the app talks to. BillingClientImpl does the work.
 */
public abstract class BillingClient {

    /** A new builder for a client on this context. */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Whether a feature is supported. */
    public abstract BillingResult isFeatureSupported(String feature);

    /** Connects to the store; the listener is told when it is set up. */
    public abstract void startConnection(BillingClientStateListener listener);

    /** Launches the purchase flow. */
    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    /** Ends the connection. */
    public abstract void endConnection();

    /** Consumes a purchase. */
    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    /** Queries the owned purchases. */
    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesListener listener);

    /** Queries product details. */
    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsListener listener);

    /** Queries sku details. */
    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsListener listener);

    public static final class Builder {
        private final Context context;
        private final PendingPurchasesBuilder pendingPurchases = new PendingPurchasesBuilder((PendingPurchasesBuilderMarker) null);
        private BillingSession listener;

        private Builder(Context context) {
            this.context = context;
        }

        /** Enables pending purchases, which the client requires. */
        public Builder enablePendingPurchases() {
            pendingPurchases.enablePendingPurchases();
            return this;
        }

        /** Sets the listener of purchase updates. */
        public Builder setListener(BillingSession listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the client; throws unless pending purchases were enabled. */
        public BillingClient build() {
            return new BillingClientImpl(context, listener, pendingPurchases.build());
        }
    }
}
