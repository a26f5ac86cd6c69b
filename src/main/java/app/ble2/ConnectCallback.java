/*
 * Handles the completion of a file sync started through BleAgentImpl. On failure, while retries
 * are allowed, it re-runs the sync with the same arguments; otherwise it reports success or
 * failure to the caller's callback. The retry count lives on the agent, so it is shared with
 * anything else that reads or sets it.
 */
package app.ble2;

import callback.BoolCallback;
import callback.ParseCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import transfer.TransferContext;

public final class ConnectCallback implements PacketListener {
    public final BleAgentImpl agent;
    public final boolean retryOnFailure;
    public final long startTime;
    public final long interval;
    public final long duration;
    public final BoolCallback callback;
    public final ParseCallback firstCallback;
    public final ParseCallback secondCallback;
    public final TransferContext listener;

    @Override
    public final void onPacket(byte[] bytes, int errorCode) {
        // The fields are copied into locals so the retry call receives exactly the values this
        // callback was built with.
        BleAgentImpl agent = this.agent;
        boolean autoRetry = this.retryOnFailure;
        long startTime = this.startTime;
        long interval = this.interval;
        long duration = this.duration;
        BoolCallback callback = this.callback;
        ParseCallback firstCallback = this.firstCallback;
        ParseCallback secondCallback = this.secondCallback;
        TransferContext listener = this.listener;
        Logger2.info("BleAgentImpl", "onCallback errorCode:" + errorCode);
        if (errorCode != 0 && autoRetry) {
            // Retry up to three times before reporting the failure
            if (++agent.retryCount < 3) {
                // Trace from a retryCount of 0: the first and second failures raise it to 1 and 2
                // and land here, passing true as the retry flag; the third failure raises it to 3
                // and falls through to the reset.
                agent.syncFile(startTime, interval, duration, true, callback, firstCallback, secondCallback, listener);
                return;
            }
        }
        // Success, a failure with retries off, or the third failure resets the shared count to 0.
        agent.retryCount = 0;
        // The caller hears only the final outcome; failures that were retried are never reported
        // to it.
        if (callback != null) {
            callback.onResult(errorCode == 0);
        }
    }

    public ConnectCallback(BleAgentImpl agent, boolean retryOnFailure, long startTime, long interval, long duration, BoolCallback callback, ParseCallback firstCallback, ParseCallback secondCallback, TransferContext listener) {
        this.agent = agent;
        this.retryOnFailure = retryOnFailure;
        this.startTime = startTime;
        this.interval = interval;
        this.duration = duration;
        this.callback = callback;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.listener = listener;
    }
}
