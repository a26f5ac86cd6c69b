/*
 * Object pools that create a new item through a Factory whenever the underlying SimplePool is
 * empty. Items that implement Poolable have their pool state flagged on each acquire and release,
 * so code holding one can tell whether it has been handed back.
 */
package pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;
import strings.StringBuilderFactory;

public final class FactoryPools {
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object obj) {
        }
    };

    public static <T extends Poolable> Pool<T> create(int size, Factory<T> factory) {
        // With the no-op resetter, released items keep their contents until the next user
        // overwrites them.
        return new FactoryPool(new SimplePool(size), factory, NO_OP_RESETTER);
    }

    public interface Factory<T> {
        T create();
    }

    public static final class FactoryPool<T> implements Pool<T> {
        public final Pool<T> delegate;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.delegate = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T acquire = this.delegate.acquire();
            if (acquire == null) {
                acquire = this.factory.create();
                // Level 2 is Log.VERBOSE, so the creation message is built only when verbose
                // logging is on for this tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder builder = StringBuilderFactory.create("Created new ");
                    builder.append(acquire.getClass());
                    Log.v("FactoryPools", builder.toString());
                }
            }
            // Assumes getPoolState returns a PoolState.Status; any other type fails the cast.
            if (acquire instanceof Poolable) {
                ((PoolState.Status) ((Poolable) acquire).getPoolState()).isReleased = false;
            }
            return acquire;
        }

        @Override
        public boolean release(T item) {
            if (item instanceof Poolable) {
                ((PoolState.Status) ((Poolable) item).getPoolState()).isReleased = true;
            }
            // The item is marked released and reset even when the delegate declines it; SimplePool
            // returns false when it is full and throws if the item is already in the pool.
            this.resetter.reset(item);
            return this.delegate.release(item);
        }
    }

    public interface Poolable {
        PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(T item);
    }
}
