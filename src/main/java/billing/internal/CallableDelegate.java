package billing.internal;

import java.util.concurrent.Callable;

/**
 * Delegate wrapper for {@link BillingTask} to {@link Callable}.
 */
public final class CallableDelegate implements Callable<Void> {
  public final BillingTask task;

  /**
   * Adapts a BillingTask for executors that take Callables.
   */
  public CallableDelegate(BillingTask task) {
    this.task = task;
  }

  @Override
  public final Void call() throws Exception {
    // Exceptions from execute propagate to the caller, for example through the Future; the result
    // is always null.
    this.task.execute();
    return null;
  }
}
