/*
 * Pools instances as a singly linked stack through next, guarded by POOL_LOCK. obtain pops an
 * instance or allocates a new one, and recycle clears every field before pushing. A reused
 * instance therefore starts like a new one, with no list or leftover bytes.
 */
package helper;

import pen.ble.response.GetRecSessionsRsp;

/**
 * The state of one recording-list request (cmd 26) while its reply packets arrive: the list built
 * so far and the entry bytes not yet complete. Instances are pooled (obtain/recycle).
 */
public final class SyncState {
    private static final Object POOL_LOCK = new Object();
    /**
     * Top of the free stack; null when the pool is empty.
     */
    private static SyncState pool;

    private SyncState next;

    /** Unix seconds the request was sent at (the AlarmCommand's first value). */
    public long timestamp;
    /** The reply being assembled; null until its first packet. */
    public GetRecSessionsRsp cachedResult;
    /** Bytes of an entry cut off at the end of the previous packet. */
    public byte[] cachedData;
    public int protocolVersion;

    private SyncState() {
    }

    public static SyncState obtain() {
        synchronized (POOL_LOCK) {
            if (pool != null) {
                SyncState state = pool;
                pool = state.next;
                state.next = null;
                return state;
            }
        }
        // Allocation happens outside the lock, once the pool is found empty.
        return new SyncState();
    }

    /**
     * Clearing happens before the push, so another thread's obtain never sees this request's data.
     */
    public void recycle() {
        timestamp = 0L;
        cachedResult = null;
        cachedData = null;
        protocolVersion = 0;
        synchronized (POOL_LOCK) {
            next = pool;
            pool = this;
        }
    }
}
