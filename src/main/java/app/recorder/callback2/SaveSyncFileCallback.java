package app.recorder.callback2;

import com.zenlero.nicebuild.android.nicebuild.common.util.CoroutineUtil$asynchronousRun$1;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager$saveRecorderFile$1;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;

import java.util.Collection;

import app.audio.LogFileWriter;
import callback.ResultCallback;
import app.fileutil.FileUtils;
import l8.R$layout;
import lf.c0_2;
import lf.m0_2;
import lf.t0_2;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import app.sync.model.SyncingFile;
import protocol.packet.BasePacket;
import pen.ble.response.SyncFileTailRsp;

/**
 * Handles the file-tail response. It closes the writer, starts the save in the background, drops
 * the file from the list, then moves on.
 */
public final class SaveSyncFileCallback implements ResultCallback {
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

    @Override // callback.ResultCallback
    public final void onResponse(BasePacket basePacket) {
        BluetoothSyncRecorderFilesManager bluetoothSyncRecorderFilesManager = this.manager;
        boolean sequential = this.sequential;
        SyncingFile syncingFile = this.syncingFile;
        int position = this.position;
        SyncFileTailRsp it = (SyncFileTailRsp) basePacket;
        Logger2.Companion logger = Logger2.Companion;
        logger.d("返回结果: " + it);
        // The writer is closed before its path's size is read for the log lines below.
        LogFileWriter.getInstance().close();
        bluetoothSyncRecorderFilesManager.speedTracker.stop();
        logger.log(f.a_2.a("同步语音包 文件保存路径: ", LogFileWriter.getInstance().path, " "));
        logger.log(androidx.activity.f_2.a("文件大小 ", FileUtils.getFormattedSize(LogFileWriter.getInstance().path)));
        logger.log("文件长度 " + FileUtils.getPathSize(LogFileWriter.getInstance().path) + "}");
        logger.log("顺序同步 " + sequential);
        BluetoothSyncRecorderFilesManager$saveRecorderFile$1 runnable = new BluetoothSyncRecorderFilesManager$saveRecorderFile$1(bluetoothSyncRecorderFilesManager, syncingFile, null);
        // Save the file in a background coroutine
        String coroutineName = "asynchronousRun-pool-" + runnable.hashCode();
        // The save is not awaited. onFileSaved, the list removal and the next sync all run right
        // away, possibly before the save finishes.
        R$layout.r(t0_2.n, new c0_2(coroutineName).plus(m0_2.b), null, new CoroutineUtil$asynchronousRun$1(runnable, null), 2, null);
        SyncRecorderFilesManager.getInstance().onFileSaved();
        Collection collection = bluetoothSyncRecorderFilesManager.syncRecorderFiles;
        if (!collection.isEmpty()) {
            // position is an int, so this removes by index, not by matching an element.
            bluetoothSyncRecorderFilesManager.syncRecorderFiles.remove(position);
        }
        if (sequential) {
            // Sequential mode starts the next sync immediately and does not publish the list here.
            // Otherwise the shortened list is published and nothing new starts.
            BluetoothSyncRecorderFilesManager.startSyncRecorderFile$default(bluetoothSyncRecorderFilesManager, 0, false, 3);
        } else {
            SyncRecorderFilesManager.getInstance().setSyncRecorderFiles(bluetoothSyncRecorderFilesManager.syncRecorderFiles);
        }
    }
}
