/*
 * Receives results delivered on the given handler and passes each one, turned from its bundle into
 * a BillingResult, to the stored listener.
 */
package billing.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

/**
 * Passes received results on to a {@link BillingResponseListener}.
 */
public final class BillingResultReceiver extends ResultReceiver {

  public final BillingResponseListener listener;

  public BillingResultReceiver(BillingClientImpl billingClient, Handler handler, BillingResponseListener listener) {
    super(handler);
    this.listener = listener;
  }

  @Override
  public final void onReceiveResult(int resultCode, @Nullable Bundle bundle) {
    // The result code is not read; the BillingResult is built from the bundle alone.
    listener.onBillingResponse(d.d.b.c.k.h.b0.e(bundle, "BillingClient"));
  }
}
