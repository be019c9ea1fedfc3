/*
 * Builds androidx Pools.Pool instances that create an object from a Factory when the pool is empty
 * and run a Resetter on each release before the object goes back. Poolable objects also get their
 * ReleaseGuard set on release and cleared on acquire, so code that still holds a released object
 * can detect it. The public builders choose between a SimplePool and a SynchronizedPool for
 * Poolable types, or build List pools whose lists are cleared on release. Each pool keeps at most
 * its maximum size; acquire never returns null because the factory fills any gap.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * Capacity used by createListPool.
     */
    private static final int DEFAULT_POOL_SIZE = 20;
    private static final String TAG = "FactoryPools";
    private FactoryPools() {
    }

    /**
     * One shared instance serves every type, because reset ignores its argument.
     */
    private static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                }
            };

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> createPool(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return createPoolWithResetter(pool, factory, FactoryPools.<T>noOpResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> createPoolWithResetter(@NonNull Pools.Pool<T> pool,
                                                      @NonNull Factory<T> factory,
                                                      @NonNull Resetter<T> resetter) {
        return new ResettingPool<>(pool, factory, resetter);
    }

    @NonNull
    private static <T> Resetter<T> noOpResetter(){
          // This unchecked cast holds because the shared resetter never reads its argument's type.
          return (Resetter<T>) NO_OP_RESETTER;  //  转换
    }

   @NonNull
   public static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(
           int maxPoolSize,
           @NonNull Factory<T> factory) {
       // SynchronizedPool locks acquire and release of cached objects. factory.create runs outside
       // that lock.
       return createPool(new Pools.SynchronizedPool<T>(maxPoolSize), factory);
   }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createSimplePool(
            int maxPoolSize,
            @NonNull Factory<T> factory) {
        // SimplePool has no locking, so it suits pools used from a single thread.
        return createPool(new Pools.SimplePool<T>(maxPoolSize), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool() {
        return createSizedListPool(DEFAULT_POOL_SIZE);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createSizedListPool(int size) {
        // Example with size 2: acquire on an empty pool returns a new ArrayList, and each release
        // clears the list. A third list released while two are cached is not kept, and release
        // returns false.
        return createPoolWithResetter(new Pools.SimplePool<List<T>>(size),
                new Factory<List<T>>() {
                    @Override
                    @NonNull
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        object.clear();
                    }
                });
    }

    /**
     * getPoolState should return the same guard every time; otherwise the released flag set by
     * release is lost before acquire.
     */
    public interface Poolable {

        @NonNull ReleaseGuard getPoolState();
    }

    /**
     * Restores an object to a reusable state before it re-enters the pool.
     */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    /**
     * Supplies a fresh object whenever the pool has none cached.
     */
    public interface Factory<T> {
        T create();
    }

    public static final class ResettingPool<T> implements Pools.Pool<T> {
        private Factory<T> factory;
        private Resetter<T> resetter;
        private Pools.Pool<T> pool;

        public ResettingPool(@NonNull Pools.Pool<T> pool,
                             @NonNull Factory<T> factory,
                             @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * The order is: mark released, reset, cache. If the inner pool's capacity is reached, the
         * object is reset but dropped. androidx pools throw IllegalStateException when the same
         * element is released twice.
         */
        @Override
        public boolean release(@NonNull T element) {
            if (element instanceof Poolable) {
                ((Poolable) element).getPoolState().setReleased(true);
            }
            resetter.reset(element);
            return pool.release(element);  // pool cache
        }

        @Override
        public T acquire() {
            // The inner pool returns null when empty, and a new object is created in that case.
            T result = pool.acquire(); // pool get
            if (result == null) {
                result = factory.create();
                // Logs each newly created object's class, only when verbose logging is enabled for
                // this tag.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // Clears the released flag on both reused and new Poolable objects.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().setReleased(false);
            }
            return result;
        }
    }
}
