/*
 * Handles the device's file-header reply before a recording is transferred. It logs the response
 * and opens the shared LogFileWriter on the local path the manager derives from the file's session
 * id; VoiceDataCallback later writes incoming bytes to that writer's stream.
 */
package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager;

import app.audio.LogFileWriter;
import callback.ParseCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import app.sync.model.SyncingFile;
import protocol.packet.BasePacket;
import pen.ble.response.SyncFileHeadRsp;

public final class PrepareSyncCallback implements ParseCallback {
    public final BluetoothSyncRecorderFilesManager manager;
    public final SyncingFile syncingFile;

    public PrepareSyncCallback(BluetoothSyncRecorderFilesManager bluetoothSyncRecorderFilesManager, SyncingFile syncingFile) {
        this.manager = bluetoothSyncRecorderFilesManager;
        this.syncingFile = syncingFile;
    }

    @Override // callback.ParseCallback
    public final void onResult(BasePacket basePacket) {
        BluetoothSyncRecorderFilesManager bluetoothSyncRecorderFilesManager = this.manager;
        SyncingFile syncingFile = this.syncingFile;
        SyncFileHeadRsp it = (SyncFileHeadRsp) basePacket;
        Logger2 logger = Logger2.instance;
        logger.d("返回结果: " + it);
        logger.d("准备同步录音文件");
        // The path comes from the syncingFile captured at construction, not from the header
        // response.
        LogFileWriter.getInstance().open(bluetoothSyncRecorderFilesManager.getRecorderFilePath(syncingFile.getSessionId()));
    }
}
