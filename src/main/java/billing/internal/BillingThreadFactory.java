/*
 * Makes threads through the platform default factory and renames each with a rising number, so
 * billing threads can be told apart in logs.
 */
package billing.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory that numbers the billing library's threads.
 */
public final class BillingThreadFactory implements ThreadFactory {
  private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
  private final AtomicInteger threadCount = new AtomicInteger(1);

  public BillingThreadFactory(BillingClientImpl billingClient) {
    super();
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    // The counter starts at 1 and getAndIncrement is atomic, so concurrent calls get distinct
    // names: PlayBillingLibrary-1, then PlayBillingLibrary-2.
    int id = threadCount.getAndIncrement();
    Thread thread = defaultFactory.newThread(runnable);
    thread.setName("PlayBillingLibrary-" + id);
    return thread;
  }

}
