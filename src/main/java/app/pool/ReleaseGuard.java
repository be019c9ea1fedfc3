/*
 * An abstract flag for a pooled object's lifecycle, set by ResettingPool on release and cleared on
 * acquire; throwIfReleased throws IllegalStateException while the flag is set. The private
 * constructor limits subclasses to the two nested ones. create returns the tracing variant only
 * when DEBUG is true; because DEBUG is false, it returns FlagReleaseGuard.
 */
package app.pool;

import androidx.annotation.NonNull;

public abstract class ReleaseGuard {
  private static final boolean DEBUG = false;

     private ReleaseGuard() {}
     public abstract void setReleased(boolean released);
     public abstract void throwIfReleased();

    @NonNull
    public static ReleaseGuard create() {
        if (DEBUG) {
            return new TracingReleaseGuard();
        }
        return new FlagReleaseGuard();
    }

    public static class TracingReleaseGuard extends ReleaseGuard {
        /**
         * Holds an exception created at release time, so the IllegalStateException's cause shows
         * the stack of the release call. Volatile makes it visible to other threads.
         */
        private volatile RuntimeException releaseTrace;

        @Override
        public void setReleased(boolean isReleased) {
            if (isReleased) {
                releaseTrace = new RuntimeException("Released");
            } else {
                releaseTrace = null;
            }
        }

        @Override
        public void throwIfReleased() {
            if (releaseTrace != null) {
                throw new IllegalStateException("Already released", releaseTrace);
            }
        }
    }

    public static class FlagReleaseGuard extends ReleaseGuard {
        /**
         * Volatile so that a release on one thread is seen by a check on another.
         */
        private volatile boolean isReleased;

        @Override
        public void setReleased(boolean isReleased) {
            this.isReleased = isReleased;
        }

        @Override
        public void throwIfReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
