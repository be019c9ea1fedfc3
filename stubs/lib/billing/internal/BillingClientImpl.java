package billing.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for part of Google Play Billing (a billing service that can't be had here): 
 * the client. Connecting succeeds, queries answer details for the ids asked, a launched flow
 * answers USER_CANCELED and no purchase is owned: it answers unpaid. Only a PURCHASES_UPDATED
 * broadcast (what the store would send) delivers a purchase.
 */
public final class BillingClientImpl extends BillingClient {
    private final Context context;
    private final BillingSession listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(new BillingThreadFactory(this));
    private BillingConnectionHelper connection;

    BillingClientImpl(Context context, BillingSession listener, PendingPurchaseConfig pendingPurchaseConfig) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    private void async(BillingTask task) {
        executor.submit(new CallableDelegate(task));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResult.OK, "");
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return "fff".equals(feature) ? ok() : new BillingResult(-2, "Feature not supported: " + feature);
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        if (connection == null) {
            connection = new BillingConnectionHelper(context, listener, null, null);
            connection.registerReceiver();
        }
        // Setup is always reported as OK on the main thread, and onBillingServiceDisconnected is
        // never called; Play Billing instead binds to the Play Store service, which can fail or
        // drop.
        mainHandler.post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResultReceiver receiver = new BillingResultReceiver(this, mainHandler,
                result -> listener.onPurchasesUpdated(result, null));
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", BillingResult.USER_CANCELED);
        // No purchase screen opens: onPurchasesUpdated always gets USER_CANCELED with no
        // purchases, and launchBillingFlow itself returns OK, whereas Play Billing shows the
        // purchase UI.
        receiver.send(BillingResult.USER_CANCELED, bundle);
        return ok();
    }

    @Override
    public void endConnection() {
        if (connection != null) {
            connection.unregister();
            connection = null;
        }
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        String token = params.getPurchaseToken();
        async(() -> mainHandler.post(() -> consumeListener.onConsumeResponse(ok(), token)));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesListener purchasesListener) {
        async(() -> new QueryPurchasesCallable(this, params.productType, null, "query", purchasesListener).call());
    }

    /** Answers the owned purchases of a type: none. */
    public void queryPurchases(String skuType, List skus, String traceId, PurchasesListener purchasesListener) {
        // Always reports that nothing is owned, unlike Play Billing, which returns the account's
        // purchases.
        List<Purchase> owned = Collections.emptyList();
        mainHandler.post(() -> purchasesListener.onQueryPurchasesResponse(ok(), owned));
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsListener detailsListener) {
        async(() -> {
            List<ProductDetails> details = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.products) {
                details.add(new ProductDetails(product.productId));
            }
            mainHandler.post(() -> detailsListener.onProductDetailsResponse(ok(), details));
        });
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsListener detailsListener) {
        async(() -> {
            List<SkuDetails> details = new ArrayList<>();
            for (String sku : params.skus) {
                details.add(new SkuDetails(sku));
            }
            mainHandler.post(() -> detailsListener.onSkuDetailsResponse(ok(), details));
        });
    }
}
