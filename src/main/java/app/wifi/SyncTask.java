/*
 * Runs the background steps of a Wi-Fi file sync session, chosen by taskId. Id 0 is the session's
 * timeout countdown. Id 2 asks the device for file status after a gap in the received offsets and
 * arms that countdown. Ids 1, 3 and any other id restart the sync from session.lastPosition with
 * resending set. The session's stopped flag and timeoutExecutor are shared with SyncSession and
 * SyncCallback and decide which path restarts the sync.
 */
package app.wifi;

import java.util.concurrent.ThreadPoolExecutor;

import callback.ResultCallback;
import packet.FileContentPacket;
import packet.FileStatusPacket;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import util.TaskRunner;

public final class SyncTask implements Runnable {
    public final int taskId;
    public final WifiAgentImpl.SyncSession session;
    public final long sessionId;
    public final int sequence;
    public final int fileType;
    public final ResultCallback<FileStatusPacket> statusCallback;
    public final ResultCallback<FileContentPacket> contentCallback;

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                WifiAgentImpl.SyncSession session = this.session;
                // counts the timeout down in 10 ms steps while the timeout executor is alive
                while (session.timeoutMs >= 0L) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        Logger2.exception("WifiAgentImpl", e);
                    }
                    // From the 5000 ms that startTimeout sets, the loop runs 501 times (5000 down
                    // to -10), about five seconds. A startTimeout call during the wait puts the
                    // count back to 5000.
                    session.timeoutMs -= 10L;
                    ThreadPoolExecutor timeoutExecutor = session.timeoutExecutor;
                    // stopTimeout shuts down and clears the executor, which ends the countdown
                    // silently at the next tick.
                    if (timeoutExecutor == null || timeoutExecutor.isShutdown()) {
                        return;
                    }
                }
                // Expiry restarts the sync only while a status check is in progress and no reply
                // or loss-flagged packet has already restarted it.
                if (session.wifiAgent.packetLossStop) {
                    ThreadPoolExecutor timeoutExecutor = session.timeoutExecutor;
                    if (timeoutExecutor != null && !timeoutExecutor.isShutdown()) {
                        if (session.stopped) {
                            return;
                        }
                        session.stopped = true;
                        session.wifiAgent.logInfo("---handleMessage isPacketLossStopSync wifi---");
                        TaskRunner.submit(new SyncTask(session, sessionId, sequence, fileType, statusCallback, contentCallback, 3), "wifiFileSync");
                    }
                }
                session.stopTimeout();
                return;
            }
            case 1:
                session.wifiAgent.syncFile(sessionId, sequence, session.lastPosition, fileType, true, statusCallback, contentCallback);
                return;
            case 2: {
                SyncCallback syncCallback = new SyncCallback(session, sessionId, sequence, fileType, statusCallback, contentCallback);
                session.wifiAgent.requestFileStatus(sessionId, sequence, syncCallback);
                // Set after the request is queued. From here on, loss-flagged content restarts the
                // sync and further gaps only restart the countdown.
                session.wifiAgent.packetLossStop = true;
                session.startTimeout();
                return;
            }
            case 3:
                session.wifiAgent.syncFile(sessionId, sequence, session.lastPosition, fileType, true, statusCallback, contentCallback);
                return;
            default:
                session.wifiAgent.syncFile(sessionId, sequence, session.lastPosition, fileType, true, statusCallback, contentCallback);
        }
    }

    public SyncTask(final WifiAgentImpl.SyncSession session, final long sessionId, final int sequence, final int fileType, final ResultCallback<FileStatusPacket> statusCallback, final ResultCallback<FileContentPacket> contentCallback, final int taskId) {
        this.taskId = taskId;
        this.session = session;
        this.sessionId = sessionId;
        this.sequence = sequence;
        this.fileType = fileType;
        this.statusCallback = statusCallback;
        this.contentCallback = contentCallback;
    }
}
