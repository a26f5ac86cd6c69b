/*
 * One outgoing socket frame together with what is needed to match and deliver its reply; all
 * fields are fixed at construction.
 */
package base;

import app.wifi.BytesCallback;

/**
 * A frame queued for the recorder's socket. When callback is set, the request stays pending until a
 * reply whose code is in codes arrives; async replies are delivered on TaskRunner.
 */
public class PendingRequest {
    public final int[] codes;
    public final byte[] data;
    public final boolean async;
    public final BytesCallback callback;
    public final long timestamp;

    public PendingRequest(int[] codes, byte[] data, boolean async, BytesCallback callback) {
        this.codes = codes;
        this.data = data;
        this.async = async;
        this.callback = callback;
        // Wall-clock creation time in milliseconds, for measuring how long the request has waited.
        this.timestamp = System.currentTimeMillis();
    }
}
