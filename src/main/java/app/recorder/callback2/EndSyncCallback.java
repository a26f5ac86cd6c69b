/*
 * Handles the device's reply to a stop-sync request for a Bluetooth sync manager, with the
 * constructor's type choosing between a pause and a full end of sync. Both paths clear the
 * manager's syncing flag, dispose its speed tracker and push the new connection and sync state to
 * the shared SyncRecorderFilesManager singleton. Only the pause path keeps the file list and asks
 * the manager to update it.
 */
package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode;
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;

import callback.ParseCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import protocol.packet.BasePacket;
import pen.ble.response.SyncRecFileStopRsp;

public final class EndSyncCallback implements ParseCallback {
    /**
     * Selects the branch in onResult: 0 means pause, and any other value means end.
     */
    public final int type;
    public final BluetoothSyncRecorderFilesManager manager;

    public EndSyncCallback(BluetoothSyncRecorderFilesManager bluetoothSyncRecorderFilesManager, int i) {
        this.type = i;
        this.manager = bluetoothSyncRecorderFilesManager;
    }

    @Override // callback.ParseCallback
    public final void onResult(BasePacket basePacket) {
        int type = this.type;
        BluetoothSyncRecorderFilesManager bluetoothSyncRecorderFilesManager = this.manager;
        // The cast expects the parser to deliver a SyncRecFileStopRsp; any other packet type
        // throws ClassCastException here.
        SyncRecFileStopRsp syncRecFileStopRsp = (SyncRecFileStopRsp) basePacket;
        switch (type) {
            case 0:
                // Sync paused
                Logger2.d("返回结果 " + syncRecFileStopRsp);
                bluetoothSyncRecorderFilesManager.needsRefresh = false;
                bluetoothSyncRecorderFilesManager.syncing = false;
                // On pause started stays true, while the end branch below sets it to false.
                bluetoothSyncRecorderFilesManager.started = true;
                bluetoothSyncRecorderFilesManager.speedTracker.dispose();
                // syncing was set to false just above, so listeners are told the connection is no
                // longer syncing.
                SyncRecorderFilesManager.getInstance().notifyConnectionChange(bluetoothSyncRecorderFilesManager.syncing);
                SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.PAUSE_SYNC, SyncMode.BLUETOOTH);
                bluetoothSyncRecorderFilesManager.updateSyncRecorderFiles(false);
                return;
            default:
                // Sync ended
                Logger2.d("返回结果 " + syncRecFileStopRsp);
                bluetoothSyncRecorderFilesManager.syncing = false;
                bluetoothSyncRecorderFilesManager.started = false;
                bluetoothSyncRecorderFilesManager.speedTracker.dispose();
                // Ending empties the manager's file list, so nothing queued for sync is kept.
                bluetoothSyncRecorderFilesManager.getMSyncRecorderFiles().clear();
                SyncRecorderFilesManager.getInstance().notifyConnectionChange(bluetoothSyncRecorderFilesManager.syncing);
                SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.END_OF_SYNC, SyncMode.BLUETOOTH);
                return;
        }
    }
}
