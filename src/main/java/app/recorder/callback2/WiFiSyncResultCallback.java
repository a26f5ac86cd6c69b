package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode;
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.WiFiSyncRecorderFilesManager;

import ble.ResultCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import wifi.FileSyncPacket;
import wifi.ResponsePacket;

/**
 * Applies a sync response to the shared manager. Type 0 pauses, type 1 goes to idle and any other
 * value ends the sync. Every branch clears currentTask last.
 */
public final class WiFiSyncResultCallback implements ResultCallback {
    public final int type;
    public final WiFiSyncRecorderFilesManager manager;

    @Override
    public final void onResult(ResponsePacket response) {
        switch (type) {
            case 0:
                {
                    WiFiSyncRecorderFilesManager manager = this.manager;
                    // The response is cast only so it can be logged. A packet of another class
                    // throws ClassCastException.
                    FileSyncPacket responseRes = (FileSyncPacket) response;
                    Logger2.tree.info("返回结果 " + responseRes);
                    // isSyncing is cleared before notifyConnectionChange, so that call receives
                    // false. fileQueue is kept on pause, unlike the other two branches.
                    manager.isSyncing = false;
                    manager.isPaused = true;
                    manager.progressTimer.cancel();
                    SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.PAUSE_SYNC, SyncMode.WIFI);
                    SyncRecorderFilesManager.getInstance().notifyConnectionChange(manager.isSyncing);
                    manager.updateSyncStates(false);
                    manager.currentTask = null;
                    return;
                }
            case 1:
                {
                    WiFiSyncRecorderFilesManager manager = this.manager;
                    FileSyncPacket responseRes = (FileSyncPacket) response;
                    Logger2.tree.info("返回结果 " + responseRes);
                    // This branch leaves isSyncing, isPaused and progressTimer untouched.
                    // notifyConnectionChange gets whatever isSyncing currently holds.
                    SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.IDLE, SyncMode.IDLE);
                    SyncRecorderFilesManager.getInstance().notifyConnectionChange(manager.isSyncing);
                    manager.fileQueue.clear();
                    manager.currentTask = null;
                    return;
                }
            default:
                {
                    WiFiSyncRecorderFilesManager manager = this.manager;
                    FileSyncPacket responseRes = (FileSyncPacket) response;
                    Logger2.tree.info("返回结果 " + responseRes);
                    manager.isSyncing = false;
                    // isPaused false is what separates ending a sync from pausing one.
                    manager.isPaused = false;
                    manager.progressTimer.cancel();
                    manager.fileQueue.clear();
                    SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.END_OF_SYNC, SyncMode.WIFI);
                    SyncRecorderFilesManager.getInstance().notifyConnectionChange(manager.isSyncing);
                    manager.updateSyncStates(false);
                    manager.currentTask = null;
                    return;
                }
        }
    }

    public WiFiSyncResultCallback(WiFiSyncRecorderFilesManager manager, int type) {
        this.type = type;
        this.manager = manager;
    }
}
