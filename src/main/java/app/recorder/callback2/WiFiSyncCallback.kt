/*
 * Handles each packet of a Wi-Fi file sync for WiFiSyncRecorderFilesManager. Every packet's data
 * goes to LogFileWriter, and bytesReceived becomes both the entry's resume offset and a
 * whole-percent progress. Only a changed percent replaces the list entry with a copy and notifies
 * SyncRecorderFilesManager. A packet with endFlag 1 closes the writer, saves the file and removes
 * its entry. On the last file it then calls onStartSynRecorderFile, and otherwise it refreshes the
 * list.
 */
package app.recorder.callback2

import app.audio.LogFileWriter
import app.sync.model.SyncingFile
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.WiFiSyncRecorderFilesManager
import kotlin.jvm.internal.Ref
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import packet.FileContentPacket
import packet.ResponsePacket
import callback.ResultCallback

class WiFiSyncCallback(
    private val syncingFile: SyncingFile,
    private val manager: WiFiSyncRecorderFilesManager,
    private val index: Int,
    private val lastProgress: Ref.IntRef,
    private val tempSpeed: Ref.DoubleRef,
    private val isLast: Boolean
) : ResultCallback<ResponsePacket> {

    override fun onResult(packet: ResponsePacket?) {
        // Smart-casts the packet for the code below; a null packet passes the cast and is then
        // ignored.
        packet as FileContentPacket?
        if (packet != null) {
            LogFileWriter.getInstance().write(packet.data)

            // Truncated percent of fileSize, e.g. 3000 of 8000 bytes gives 37.
            val currentProgress = ((packet.bytesReceived.toDouble() / syncingFile.fileSize) * 100).toInt()

            // Set on every packet, not only when the percent changes, so a resumed sync starts
            // right after the last data received.
            manager.mSyncRecorderFiles[index].start = packet.bytesReceived
            // 更新当前的同步速度
            manager.currentSpeed += packet.data.size
            Logger2.instance.debug("jdoe start ${manager.mSyncRecorderFiles[index].start}")

            // lastProgress is shared across packets, so the list is rebuilt at most once per
            // percent value.
            if (lastProgress.element != currentProgress) {
                lastProgress.element = currentProgress

                val tempSyncingFile = syncingFile.clone()

                // 更新当前的UI 文件列表中的文件
                tempSyncingFile.progress = currentProgress
                // The copy is taken from syncingFile, which does not carry the offset set above,
                // so start is set again here.
                tempSyncingFile.start = packet.bytesReceived
                tempSyncingFile.speed = tempSpeed.element

                Logger2.instance.info("文件同步进度 $currentProgress")

                manager.mSyncRecorderFiles[index] = tempSyncingFile

                SyncRecorderFilesManager.getInstance().notifyFileList(
                    manager.mSyncRecorderFiles
                )
            }

            if (packet.endFlag == 1) {
                LogFileWriter.getInstance().close()
                Logger2.instance.info("同步语音包 已完成 文件保存路径: ${LogFileWriter.getInstance().path}")
                // 创建后台线程保存同步的文件
                manager.saveRecorderFile(syncingFile)

                // 同步开始
                SyncRecorderFilesManager.getInstance().notifySyncStart()

                // removeAt(index) relies on the finished file still being at index; an empty list
                // skips the removal.
                if (manager.mSyncRecorderFiles.isNotEmpty()) {
                    manager.mSyncRecorderFiles.removeAt(index)
                }

                // On the last file, onStartSynRecorderFile runs instead of a list notification.
                if (isLast) {
                    manager.onStartSynRecorderFile()
                } else {
                    // 更新当前的UI 文件列表中的文件
                    SyncRecorderFilesManager.getInstance().notifyFileList(
                        manager.mSyncRecorderFiles
                    )
                }
            }
        }
    }
}
