package app.recorder.callback2

import app.audio.LogFileWriter
import app.sync.model.SyncingFile
import stream.AudioDataListener
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager
import kotlin.jvm.internal.Ref
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import java.io.IOException

/**
 * The Ref holders are shared with the caller, so progress, speed and the last copied file persist
 * from one chunk to the next.
 */
class SyncProgressCallback(
    private val syncingFile: SyncingFile,
    private val bluetoothSyncRecorderFilesManager: BluetoothSyncRecorderFilesManager,
    private val finalIndex: Int,
    private val lastProgress: Ref.IntRef,
    private val tempSpeed: Ref.DoubleRef,
    private val tempSyncingFile: Ref.ObjectRef<SyncingFile>,
) : AudioDataListener<ByteArray?> {

    override fun onData(data: ByteArray?, length: Long) {

        Logger2.instance.debug("syncFileStart:receiveVoiceData: byte-> $length Thread: ${Thread.currentThread().name}")

        LogFileWriter.getInstance().bufferedStream?.let { bufferedOutputStream ->

            try {
                bufferedOutputStream.write(data)
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
        }
        // length is the offset of this chunk in the file. The percent is truncated, e.g. 512 of 2048 bytes
        // gives 25.
        val progress = ((length.toDouble() / syncingFile.fileSize) * 100).toInt()

        // Where this chunk ends is stored as the file's start offset, where a paused sync resumes.
        bluetoothSyncRecorderFilesManager.mSyncRecorderFiles[finalIndex].start = length + data!!.size

        Logger2.instance.debug("jdoe start ${bluetoothSyncRecorderFilesManager.mSyncRecorderFiles[finalIndex].start}")

        //更新当前的同步速度
        bluetoothSyncRecorderFilesManager.syncSize += data!!.size.toDouble()

        // The list is rewritten and notified only when the whole percent changes, not on every
        // chunk.
        if (lastProgress.element != progress) {
            lastProgress.element = progress

            // A clone replaces the list entry, so the object already passed to listeners is never
            // mutated.
            tempSyncingFile.element = syncingFile.clone()

            // 更新当前的UI 文件列表中的文件
            tempSyncingFile.element.progress = progress
            tempSyncingFile.element.speed = tempSpeed.element

            Logger2.instance.info("文件同步进度 $progress")

            bluetoothSyncRecorderFilesManager.mSyncRecorderFiles[finalIndex] =
                tempSyncingFile.element

            SyncRecorderFilesManager.getInstance().notifyFileList(
                bluetoothSyncRecorderFilesManager.mSyncRecorderFiles
            )
        }
        // The copy that the list and the speed ticks take resumes a paused sync where this chunk ends.
        tempSyncingFile.element.start = length + data.size
    }
}
