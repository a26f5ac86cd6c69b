/*
 * Handles a stop-sync reply by resetting the Bluetooth sync manager's flags, rebuilding its file
 * list with new sync states around a chosen position, and then either starting a sync at that
 * position or reporting a pause. The new entries are built from clones in a separate ArrayList and
 * only then put into the manager's list, and listeners get one notification with the whole rebuilt
 * list.
 */
package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode;
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;

import java.util.Collection;
import java.util.List;

import callback.ParseCallback;
import java.util.ArrayList;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import app.sync.model.SyncingFile;
import protocol.packet.BasePacket;
import pen.ble.response.SyncRecFileStopRsp;

public final class RebuildSyncFilesCallback implements ParseCallback {
    public final BluetoothSyncRecorderFilesManager manager;
    /**
     * Index in the manager's file list whose state is toggled, and where the next sync starts when
     * startNext is true.
     */
    public final int position;
    /**
     * True starts a sync at position after the rebuild; false reports PAUSE_SYNC instead.
     */
    public final boolean startNext;
    /**
     * Passed on unchanged to onStartSynRecorderFile.
     */
    public final boolean sequential;

    public RebuildSyncFilesCallback(BluetoothSyncRecorderFilesManager bluetoothSyncRecorderFilesManager, int position, boolean startNext, boolean sequential) {
        this.manager = bluetoothSyncRecorderFilesManager;
        this.position = position;
        this.startNext = startNext;
        this.sequential = sequential;
    }

    @Override // callback.ParseCallback
    public final void onResult(BasePacket basePacket) {
        BluetoothSyncRecorderFilesManager bluetoothSyncRecorderFilesManager = this.manager;
        int position = this.position;
        boolean startNext = this.startNext;
        boolean sequential = this.sequential;
        SyncRecFileStopRsp response = (SyncRecFileStopRsp) basePacket;
        Logger2.d("返回结果 " + response);
        bluetoothSyncRecorderFilesManager.needsRefresh = false;
        bluetoothSyncRecorderFilesManager.syncing = false;
        bluetoothSyncRecorderFilesManager.started = true;
        bluetoothSyncRecorderFilesManager.speedTracker.dispose();
        Collection collection = bluetoothSyncRecorderFilesManager.getMSyncRecorderFiles();
        // An empty list skips the rebuild and the notification but still reaches the
        // start-or-pause step below.
        if (!collection.isEmpty()) {
            // Rebuild the file list with each file's new sync state
            List newList = new ArrayList();
            Collection collection2 = bluetoothSyncRecorderFilesManager.getMSyncRecorderFiles();
            int index = 0;
            for (Object obj : collection2) {
                int next = index + 1;
                SyncingFile item = (SyncingFile) obj;
                // Each result is built from the clone, so the entry still in the manager's list is
                // not the object whose state is set.
                SyncingFile copy = item.clone();
                SyncingFile result;
                // Only the syncState given to the copy differs between branches (0, 1 or 2).
                // The file at position gets 1 if its syncState is 0, and 0 otherwise.
                if (index == position) {
                    if (item.getSyncState() == 0) {
                        result = copy;
                        result.setSyncState(1);
                    } else {
                        result = copy;
                        result.setSyncState(0);
                    }
                } else {
                    // Other files: 0 becomes 1, 1 stays, 3 becomes 1 with a positive start and 2
                    // otherwise, and any other state becomes 2. Example: states [0, 3 with start
                    // 500, 1, 3 with start 0] with position 2 give [1, 1, 0, 2].
                    int state = item.getSyncState();
                    if (state == 0) {
                        result = copy;
                        result.setSyncState(1);
                    } else if (state == 1) {
                        result = copy;
                    } else if (state == 3) {
                        if (item.getStart() > 0L) {
                            result = copy;
                        result.setSyncState(1);
                        } else {
                            result = copy;
                        result.setSyncState(2);
                        }
                    } else {
                        result = copy;
                        result.setSyncState(2);
                    }
                }
                newList.add(result);
                index = next;
            }
            // The list the manager returns is cleared and refilled, so the rebuilt entries take
            // the old ones' places in that same list.
            bluetoothSyncRecorderFilesManager.getMSyncRecorderFiles().clear();
            List list = bluetoothSyncRecorderFilesManager.getMSyncRecorderFiles();
            list.addAll(newList);
            SyncRecorderFilesManager.getInstance().notifyFileList(bluetoothSyncRecorderFilesManager.getMSyncRecorderFiles());
        }
        // This runs after the list is rebuilt, so a sync started here sees the new states.
        if (startNext) {
            bluetoothSyncRecorderFilesManager.onStartSynRecorderFile(position, sequential);
        } else {
            SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.PAUSE_SYNC, SyncMode.BLUETOOTH);
        }
    }
}
