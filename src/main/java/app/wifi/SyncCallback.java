/*
 * Receives the reply to the file status request sent while a sync session waits out packet loss,
 * and restarts the sync. The session's stopped flag is shared with the timeout countdown and with
 * the packet-loss path in SyncSession.onData. Whichever of them sets it first restarts the sync
 * exactly once, and the status packet itself is not read.
 */
package app.wifi;

import callback.ResultCallback;
import packet.FileContentPacket;
import packet.FileStatusPacket;
import packet.FileSyncPacket;
import util.TaskRunner;

public final class SyncCallback implements ResultCallback<FileSyncPacket> {
    public final WifiAgentImpl.SyncSession session;
    public final long sessionId;
    public final int sequence;
    public final int fileType;
    public final ResultCallback<FileStatusPacket> statusCallback;
    public final ResultCallback<FileContentPacket> contentCallback;

    @Override
    public final void onResult(final FileSyncPacket packet) {
        WifiAgentImpl.SyncSession session = this.session;
        if (!session.stopped) {
            session.stopTimeout();
            session.stopped = true;
            // Task id 4 falls to SyncTask's default branch, which calls syncFile from
            // session.lastPosition with resending set.
            TaskRunner.submit(new SyncTask(session, sessionId, sequence, fileType, statusCallback, contentCallback, 4), "wifiFileSync");
        }
    }

    public SyncCallback(final WifiAgentImpl.SyncSession session, final long sessionId, final int sequence, final int fileType, final ResultCallback<FileStatusPacket> statusCallback, final ResultCallback<FileContentPacket> contentCallback) {
        this.session = session;
        this.sessionId = sessionId;
        this.sequence = sequence;
        this.fileType = fileType;
        this.statusCallback = statusCallback;
        this.contentCallback = contentCallback;
    }
}
