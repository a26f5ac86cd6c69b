/*
 * Drives the steps of resuming a BLE file sync, each step a Runnable chosen by kind and run
 * through TaskRunner. Kind 2 asks the agent for its pin code, marks the sync as stopped by packet
 * loss and starts the session timeout. Kind 0 is the countdown: unless something else has already
 * restarted the sync, it schedules kind 4. Every other kind calls syncFile. session.isRestart is
 * the shared flag that keeps the countdown and SyncResultCallback from both restarting the same
 * sync.
 */
package app.ble2;

import java.util.concurrent.ThreadPoolExecutor;

import callback.BoolCallback;
import callback.ParseCallback;
import transfer.TransferContext;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import util.TaskRunner;

public final class SyncTask implements Runnable {
    public final int kind;
    public final BleAgentImpl.SyncSession session;
    public final long overTimeMillis;
    public final long localTimeMillis;
    public final BoolCallback callback;
    public final ParseCallback dataCallback;
    public final ParseCallback progressCallback;
    public final TransferContext transferContext;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Counts the packet-loss wait down in 10 ms steps, then restarts the sync if it is still stopped
                while (session.timeout >= 0L) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        Logger2.logException("BleAgentImpl", e);
                    }
                    // The loop runs while timeout is at least 0, so a timeout of 30 sleeps four
                    // times (at 30, 20, 10 and 0) and leaves the field at -10.
                    session.timeout -= 10L;
                    ThreadPoolExecutor executor = session.executor;
                    // A missing or shut-down executor ends the task early, so stopTimeout is never
                    // reached.
                    if (executor == null || executor.isShutdown()) {
                        return;
                    }
                }
                if (session.agent.isPacketLossStopSync) {
                    ThreadPoolExecutor executor = session.executor;
                    if (executor != null && !executor.isShutdown()) {
                        // If SyncResultCallback already restarted the sync, this returns without
                        // calling stopTimeout.
                        if (session.isRestart) {
                            return;
                        }
                        session.isRestart = true;
                        session.agent.log("---handleMessage isPacketLossStopSync---");
                        TaskRunner.execute(new SyncTask(session, overTimeMillis, localTimeMillis, callback, dataCallback, progressCallback, transferContext, 4), "syncFileStart");
                    }
                }
                // Reached after the countdown ran out, whether or not a restart was scheduled.
                session.stopTimeout();
                return;
            }
            case 2: {
                SyncResultCallback syncResultCallback = new SyncResultCallback(session, overTimeMillis, localTimeMillis, callback, dataCallback, progressCallback, transferContext);
                // The pin-code request goes out first, with SyncResultCallback waiting for its
                // reply. Only then are the packet-loss flag set and the timeout started.
                session.agent.getPinCode(null, syncResultCallback);
                session.agent.isPacketLossStopSync = true;
                session.startTimeout();
                return;
            }
            case 1:
            case 3:
            case 4:
            default:
                // This resumes from session.lastPosition.
                session.agent.syncFile(overTimeMillis, session.lastPosition, localTimeMillis, true, callback, dataCallback, progressCallback, transferContext);
                return;
        }
    }

    public SyncTask(BleAgentImpl.SyncSession session, long overTimeMillis, long localTimeMillis, BoolCallback callback, ParseCallback dataCallback, ParseCallback progressCallback, TransferContext transferContext, int kind) {
        this.kind = kind;
        this.session = session;
        this.overTimeMillis = overTimeMillis;
        this.localTimeMillis = localTimeMillis;
        this.callback = callback;
        this.dataCallback = dataCallback;
        this.progressCallback = progressCallback;
        this.transferContext = transferContext;
    }
}
