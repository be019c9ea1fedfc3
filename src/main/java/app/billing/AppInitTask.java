/*
 * Shared stateless Runnable whose run hands control to AppLicat.keepLooperAlive.
 */
package app.billing;

import com.belmetor.subscibers.likes.real.webs.AppLicat;

public final class AppInitTask implements Runnable {
    public static final AppInitTask INSTANCE = new AppInitTask();

    @Override
    public final void run() {
        AppLicat.keepLooperAlive();
        throw null;
    }
}
