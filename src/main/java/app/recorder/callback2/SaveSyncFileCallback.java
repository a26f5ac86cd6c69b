/*
 * Handles the device's file-tail reply at the end of one recording's transfer. It closes the
 * shared LogFileWriter, disposes the speed tracker, logs the file's path and size, hands the file
 * to the manager to save, notifies listeners and removes the entry at position from the sync list.
 * In sequential mode it then starts the next sync at index 0; otherwise it only pushes the
 * shortened list to listeners.
 */
package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;

import java.util.Collection;

import app.audio.LogFileWriter;
import callback.ParseCallback;
import app.fileutil.FileUtils;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import app.sync.model.SyncingFile;
import protocol.packet.BasePacket;
import pen.ble.response.SyncFileTailRsp;

public final class SaveSyncFileCallback implements ParseCallback {
    public final BluetoothSyncRecorderFilesManager manager;
    public final boolean sequential;
    public final SyncingFile syncingFile;
    public final int position;

    public SaveSyncFileCallback(BluetoothSyncRecorderFilesManager bluetoothSyncRecorderFilesManager, boolean sequential, SyncingFile syncingFile, int position) {
        this.manager = bluetoothSyncRecorderFilesManager;
        this.sequential = sequential;
        this.syncingFile = syncingFile;
        this.position = position;
    }

    @Override // callback.ParseCallback
    public final void onResult(BasePacket basePacket) {
        BluetoothSyncRecorderFilesManager bluetoothSyncRecorderFilesManager = this.manager;
        boolean sequential = this.sequential;
        SyncingFile syncingFile = this.syncingFile;
        int position = this.position;
        SyncFileTailRsp it = (SyncFileTailRsp) basePacket;
        Logger2 logger = Logger2.instance;
        logger.d("返回结果: " + it);
        // The writer is closed before the logs below, so the size they report is read after
        // writing has stopped.
        LogFileWriter.getInstance().close();
        bluetoothSyncRecorderFilesManager.speedTracker.dispose();
        logger.log("同步语音包 文件保存路径: " + LogFileWriter.getInstance().path + " ");
        logger.log("文件大小 " + FileUtils.getFormattedSize(LogFileWriter.getInstance().path));
        logger.log("文件长度 " + FileUtils.getPathSize(LogFileWriter.getInstance().path) + "}");
        logger.log("顺序同步 " + sequential);
        // Save the file in a background coroutine. The save is not awaited: the notification, the
        // list removal and the next sync all run right away, possibly before the save finishes.
        bluetoothSyncRecorderFilesManager.saveRecorderFile(syncingFile);
        SyncRecorderFilesManager.getInstance().notifyRecorderUpdate();
        Collection collection = bluetoothSyncRecorderFilesManager.getMSyncRecorderFiles();
        // The removal runs only on a non-empty list; a position past the end still throws
        // IndexOutOfBoundsException.
        if (!collection.isEmpty()) {
            bluetoothSyncRecorderFilesManager.getMSyncRecorderFiles().remove(position);
        }
        if (sequential) {
            // Sequential sync always continues at index 0 of the list left after the removal, not
            // at position.
            bluetoothSyncRecorderFilesManager.onStartSynRecorderFile(0, true);
        } else {
            // Without sequential mode no further sync is started; listeners only get the updated
            // list.
            SyncRecorderFilesManager.getInstance().notifyFileList(bluetoothSyncRecorderFilesManager.getMSyncRecorderFiles());
        }
    }
}
