/*
 * Captures a purchase query's arguments so it can run later on an executor; call forwards the
 * type, the list and the listener to BillingClientImpl.queryPurchases and returns null.
 */
package billing.internal;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Calls {@link BillingClientImpl#queryPurchases} with the captured arguments.
 */
public final class QueryPurchasesCallable implements Callable<Void> {

  public final List skus;
  public final String skuType;
  public final PurchasesListener listener;
  public final BillingClientImpl client;

  public QueryPurchasesCallable(BillingClientImpl client, String skuType, List skus, String queryPurchasesUserTraceId, PurchasesListener listener) {
    this.client = client;
    this.skuType = skuType;
    this.skus = skus;
    this.listener = listener;
  }

  @Override
  public final Void call() throws Exception {
    // The constructor's trace id is not kept, and null is passed in the third argument.
    this.client.queryPurchases(this.skuType, this.skus, null, this.listener);
    return null;
  }
}
