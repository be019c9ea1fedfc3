package app.pool;

import android.util.Log;

import c.b.m0;
import c.i.p.h_2;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    private static final int DEFAULT_POOL_SIZE = 20;
    private static final String TAG = "FactoryPools";
    private FactoryPools() {
    }

    private static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@m0 Object object) {
                }
            };

    @m0
    private static <T extends Poolable> h_2.a<T> createPool(
            @m0 h_2.a<T> pool, @m0 Factory<T> factory) {
        return createPoolWithResetter(pool, factory, FactoryPools.<T>noOpResetter());
    }

    @m0
    private static <T> h_2.a<T> createPoolWithResetter(@m0 h_2.a<T> pool,
                                                      @m0 Factory<T> factory,
                                                      @m0 Resetter<T> resetter) {
        return new ResettingPool<>(pool, factory, resetter);
    }

    @m0
    private static <T> Resetter<T> noOpResetter(){
          return (Resetter<T>) NO_OP_RESETTER;  //  转换
    }

   @m0
   public static <T extends Poolable> h_2.a<T> createSynchronizedPool(
           int maxPoolSize,
           @m0 Factory<T> factory) {
       return createPool(new h_2.b_2<T>(maxPoolSize), factory);
   }

    @m0
    public static <T extends Poolable> h_2.a<T> createSimplePool(
            int maxPoolSize,
            @m0 Factory<T> factory) {
        return createPool(new h_2.c_2<T>(maxPoolSize), factory);
    }

    @m0
    public static <T> h_2.a<List<T>> createListPool() {
        return createSizedListPool(DEFAULT_POOL_SIZE);
    }

    @m0
    public static <T> h_2.a<List<T>> createSizedListPool(int size) {
        return createPoolWithResetter(new h_2.c_2<List<T>>(size),
                new Factory<List<T>>() {
                    @Override
                    @m0
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@m0 List<T> object) {
                        object.clear();
                    }
                });
    }

    public interface Poolable {

        @m0 ReleaseGuard getPoolState();
    }

    public interface Resetter<T> {
        void reset(@m0 T object);
    }

    public interface Factory<T> {
        T create();
    }

    public static final class ResettingPool<T> implements h_2.a<T> {
        private Factory<T> factory;
        private Resetter<T> resetter;
        private h_2.a<T> pool;

        public ResettingPool(@m0 h_2.a<T> pool,
                             @m0 Factory<T> factory,
                             @m0 Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean a(@m0 T element) {
            if (element instanceof Poolable) {
                ((Poolable) element).getPoolState().setReleased(true);
            }
            resetter.reset(element);
            return pool.a(element);  // pool cache
        }

        @Override
        public T b() {
            T result = pool.b(); // pool get
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().setReleased(false);
            }
            return result;
        }
    }
}
