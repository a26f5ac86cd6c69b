/*
 * Reacts to a WiFi file-sync reply by changing the WiFiSyncRecorderFilesManager it was built with
 * and the global SyncRecorderFilesManager. The reply is cast to FileSyncPacket only so it can be
 * logged; the changes depend on type alone, not on the packet's contents. In each branch the
 * global sync state is set before notifyConnectionChange reads the manager's isSyncing.
 */
package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode;
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.WiFiSyncRecorderFilesManager;

import callback.ResultCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import packet.FileSyncPacket;
import packet.ResponsePacket;

/**
 * Applies a sync response to the shared manager. Type 0 pauses, type 1 goes to idle and any other
 * value ends the sync. Every branch clears currentFile last.
 */
public final class WiFiSyncResultCallback implements ResultCallback<ResponsePacket> {
    /**
     * Fixed per instance, so a given callback always applies the same transition.
     */
    public final int type;
    /**
     * Shared mutable state: onResult writes its isSyncing and isPaused fields directly and uses
     * setters only for currentFile.
     */
    public final WiFiSyncRecorderFilesManager manager;

    @Override
    public final void onResult(ResponsePacket response) {
        switch (type) {
            case 0:
                {
                    WiFiSyncRecorderFilesManager manager = this.manager;
                    // A reply of another class throws ClassCastException here, before any state
                    // has changed.
                    FileSyncPacket responseRes = (FileSyncPacket) response;
                    Logger2.tree.info("返回结果 " + responseRes);
                    // isSyncing is cleared before notifyConnectionChange, so that call receives
                    // false. The file queue is kept on pause, unlike the other two branches.
                    manager.isSyncing = false;
                    manager.isPaused = true;
                    // The speed monitor is disposed on pause as well as at the end of a sync.
                    manager.speedMonitor.dispose();
                    SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.PAUSE_SYNC, SyncMode.WIFI);
                    SyncRecorderFilesManager.getInstance().notifyConnectionChange(manager.isSyncing);
                    // In both the pause and the end branches this runs after the global state
                    // update and the connection notice.
                    manager.updateSyncStates(false);
                    manager.setCurrentFile(null);
                    return;
                }
            case 1:
                {
                    WiFiSyncRecorderFilesManager manager = this.manager;
                    FileSyncPacket responseRes = (FileSyncPacket) response;
                    Logger2.tree.info("返回结果 " + responseRes);
                    // This branch leaves isSyncing, isPaused and speedMonitor untouched.
                    // notifyConnectionChange gets whatever isSyncing currently holds.
                    SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.IDLE, SyncMode.IDLE);
                    SyncRecorderFilesManager.getInstance().notifyConnectionChange(manager.isSyncing);
                    // Here the queue is emptied after both notifications, whereas the default
                    // branch empties it before publishing its state.
                    manager.getMSyncRecorderFiles().clear();
                    manager.setCurrentFile(null);
                    return;
                }
            default:
                {
                    WiFiSyncRecorderFilesManager manager = this.manager;
                    FileSyncPacket responseRes = (FileSyncPacket) response;
                    Logger2.tree.info("返回结果 " + responseRes);
                    // Both flags are reset, unlike the pause branch, which leaves isPaused true.
                    manager.isSyncing = false;
                    manager.isPaused = false;
                    manager.speedMonitor.dispose();
                    // Cleared before END_OF_SYNC is published.
                    manager.getMSyncRecorderFiles().clear();
                    SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.END_OF_SYNC, SyncMode.WIFI);
                    SyncRecorderFilesManager.getInstance().notifyConnectionChange(manager.isSyncing);
                    manager.updateSyncStates(false);
                    manager.setCurrentFile(null);
                    return;
                }
        }
    }

    /**
     * manager is stored without a null check; a null manager fails on the first field access in
     * onResult.
     */
    public WiFiSyncResultCallback(WiFiSyncRecorderFilesManager manager, int type) {
        this.type = type;
        this.manager = manager;
    }
}
