/*
 * Holds a pooled object's released flag, which is volatile so a change made on one thread is seen
 * by the others.
 */
package pool;

/**
 * The state of a pooled object (FactoryPools.Poolable): FactoryPools marks it released when it
 * goes back to the pool and not released when it is acquired.
 */
public abstract class PoolState {
    public static final class Status extends PoolState {
        public volatile boolean isReleased;
    }
}
