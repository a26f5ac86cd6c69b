/*
 * Receives the reply to the pin-code request that SyncTask kind 2 sends, and uses it to restart a
 * paused file sync. It carries the sync parameters unchanged, so the follow-up SyncTask calls
 * syncFile with the same settings. It shares session.isRestart with SyncTask's countdown, so
 * whichever path sees the flag unset first restarts the sync and the other does nothing.
 */
package app.ble2;

import callback.BoolCallback;
import callback.ParseCallback;
import transfer.TransferContext;
import util.TaskRunner;
import pen.ble.response.SyncRecFileStopRsp;
import protocol.packet.BasePacket;

public final class SyncResultCallback implements ParseCallback {
    public final BleAgentImpl.SyncSession session;
    public final long overTimeMillis;
    public final long localTimeMillis;
    public final BoolCallback callback;
    public final ParseCallback dataCallback;
    public final ParseCallback progressCallback;
    public final TransferContext transferContext;

    @Override
    public final void onResult(BasePacket packet) {
        // The reply must be a SyncRecFileStopRsp, or the cast throws ClassCastException.
        SyncRecFileStopRsp rsp = (SyncRecFileStopRsp) packet;
        if (!session.isRestart) {
            // Only the first caller to see isRestart unset stops the countdown and schedules kind 5, which
            // reaches SyncTask's syncFile branch.
            session.stopTimeout();
            session.isRestart = true;
            TaskRunner.execute(new SyncTask(session, overTimeMillis, localTimeMillis, callback, dataCallback, progressCallback, transferContext, 5), "syncFileStart");
        }
    }

    public SyncResultCallback(BleAgentImpl.SyncSession session, long overTimeMillis, long localTimeMillis, BoolCallback callback, ParseCallback dataCallback, ParseCallback progressCallback, TransferContext transferContext) {
        this.session = session;
        this.overTimeMillis = overTimeMillis;
        this.localTimeMillis = localTimeMillis;
        this.callback = callback;
        this.dataCallback = dataCallback;
        this.progressCallback = progressCallback;
        this.transferContext = transferContext;
    }
}
