/*
 * Pulls recorder files from the recording device over Wi-Fi, one queued file at a time.
 * addPrepareSynRecorderFiles filters an incoming list against the local repository and the queue
 * on a background coroutine and appends what is left. restartSync or onStartSynRecorderFile then
 * takes the file at an index and streams its chunks through syncFile into LogFileWriter at
 * getRecordFilePath. When a file finishes, it is saved, removed from the queue and the next one is
 * started, until the queue is empty or Wi-Fi info is missing. The cancel, stop and pause paths
 * dispose the speed sampler and rewrite every entry's syncState, and all status reaches listeners
 * through SyncRecorderFilesManager notifications.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import android.os.Bundle
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.CoroutineUtil
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import pen.ble.WifiAgentCallback
import app.fileutil.FileUtils
import app.audio.EmptyStateHolder
import app.audio.FileDateFormatter
import app.audio.LogFileWriter
import app.audio.StoragePaths
import app.audio.toRecordFiles
import com.google.common.collect.Lists
import com.zenlero.nicebuild.android.nicebuild.util.SpeedWiFiAction
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.sync.model.SyncingFile
import app.wifi.WifiAgentImpl
import app.recorder.callback2.WiFiSyncResultCallback
import java.io.File
import java.util.Locale

/**
 * Process-wide singleton through the lazy INSTANCE. The queue, current file and flags are shared
 * by every caller; only the queue is guarded, by its own monitor.
 */
class WiFiSyncRecorderFilesManager private constructor() {
    /**
     * Set true only when a transfer is started; cleared by cancel, stop, pause, reset and the
     * end-of-queue path.
     */
    @JvmField
    var isSyncing = false
    /**
     * Set true only by onSyncStopped and onSyncFilePaused; cleared when a transfer starts, when
     * the queue ends, and by cancel and reset.
     */
    @JvmField
    var isPaused = false
    private var isStarted = false
    /**
     * Copied from the latest speed sample only when the percent changes, and divided by 1024 for
     * the log.
     */
    var currentSpeed = 0.0
    /**
     * The file whose transfer was last started; cancelCurrentSync uses it to address the device,
     * and it is nulled by reset and the end-of-queue path.
     */
    var currentFile: SyncingFile? = null
    /**
     * List order is the sync order. syncState 1 is set on newly queued entries, 0 on the entry
     * being transferred, and 3 on every entry after a stop.
     */
    val mSyncRecorderFiles: MutableList<SyncingFile> = Lists.newArrayList<SyncingFile>()
    /**
     * Running total of chunk bytes received across all files; reset() does not clear it.
     */
    @JvmField
    var syncSize = 0.0

    /** Set while a resume from the transfer sheet is being handled. */
    @Volatile
    var isAction = false
    /**
     * A sampler started per transfer with an interval of 1, feeding the local tempSpeed; it is
     * disposed before each start and on every stop path.
     */
    @JvmField
    val speedMonitor = EmptyStateHolder()

    companion object {
        // Kotlin's default lazy mode is synchronized, so one instance is created even on
        // concurrent first access.
        val INSTANCE: WiFiSyncRecorderFilesManager by lazy { WiFiSyncRecorderFilesManager() }

        // Gives Java callers a static accessor.
        @JvmStatic
        fun getInstance(): WiFiSyncRecorderFilesManager = INSTANCE
    }

    // Skips files already stored locally or already queued; leftovers of skipped-over files on disk are removed first
    private suspend fun getNeedSyncRecorderFiles(recorderFiles: List<SyncingFile>): MutableList<SyncingFile> {
        val syncRecorderFiles = mutableListOf<SyncingFile>()

        val localRecordFiles = RecordFilesRepository.getInstance().getAllRecordFiles()

        val localRecordFilesIdList = localRecordFiles.map { it.sessionId }

        // The queued ids are copied under the queue's lock, so the loop below works on a fixed
        // snapshot.
        val syncRecorderFilesIdList = synchronized(mSyncRecorderFiles) { mSyncRecorderFiles.map { it.sessionId } }

        // Example: local ids [5] and queued [7] with incoming 5, 7, 9 keep only 9. Duplicate ids
        // within one input list are each kept, since only local and queued ids are checked.
        val combineSessionIdList = localRecordFilesIdList + syncRecorderFilesIdList

        val call1 = System.currentTimeMillis()

        for(syncingFile in recorderFiles) {
            val recordFilePath =
                getRecordFilePath(syncingFile.sessionId)

            val recordMetaDataFilePath =
                "${StoragePaths.recordDbFilesPath()}${syncingFile.sn}_${syncingFile.sessionId}_audio.db"

            if (!combineSessionIdList.contains(syncingFile.sessionId)) {

                // Any file already at the target path is removed, so the transfer writes into a
                // path that holds no earlier data.
                if (FileUtils.isFileExistsByUri(recordFilePath)) {
                    FileUtils.deleteByPath(recordFilePath)
                }

                if (FileUtils.isFileExistsByUri(recordMetaDataFilePath)) {
                    FileUtils.deleteByPath(recordMetaDataFilePath)
                }

                // A new SyncingFile is built rather than queuing the caller's object; fields not
                // passed take the constructor's defaults.
                syncRecorderFiles.add(
                    SyncingFile(
                        syncingFile.sn,
                        syncingFile.attribute,
                        syncingFile.scene,
                        syncingFile.sessionId,
                        fileName = syncingFile.fileName,
                        fileSize = syncingFile.fileSize,
                        source = syncingFile.source,
                        syncState = 1
                    )
                )

            }

        }

        val call2 = System.currentTimeMillis()

        // Logs the loop's elapsed milliseconds.
        Logger2.i("加入同步队列的时间 for循环 ${call2 - call1}")

        return syncRecorderFiles
    }

    /**
     * Returns at once; the IDLE/WIFI state, the filtering and the append happen inside
     * asynchronousRun. The callback runs inside that block after the append, and no transfer is
     * started here.
     */
    fun addPrepareSynRecorderFiles(files: List<SyncingFile>, callback: (() -> Unit)?) {

        CoroutineUtil.asynchronousRun {

            SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.IDLE, SyncMode.WIFI)

            val call_1 = System.currentTimeMillis()
            val needSyncRecorderFiles = getNeedSyncRecorderFiles(files)

            synchronized(mSyncRecorderFiles) { mSyncRecorderFiles.addAll(needSyncRecorderFiles) }

            Logger2.i("准备同步文件数量 ${files.size} 实际需要同步的数量 ${needSyncRecorderFiles.size}")

            val call_2 = System.currentTimeMillis()
            Logger2.i("加入同步队列的时间 :${call_2 - call_1}")

            callback?.invoke()
        }
    }

    /**
     * Used both to delete leftovers and as the LogFileWriter target, so both agree on where a
     * session's audio lives.
     */
    fun getRecordFilePath(sessionId: Long): String {
        val deviceRootFilePath = StoragePaths.deviceFilesPath()
        val usernamePreference = PreferencesUtil.getInstance().getString("username_key")
        val deviceSnPreference = PreferencesUtil.getInstance().getString("device_bind_sn_key")

        val dateString =
            FileDateFormatter.getInstance().opusFileName(sessionId)

        // Built as device root + username / bound serial / the session's opus file name, where the
        // Bluetooth sync keeps it too. It reads the current preferences, so the path follows
        // whichever user and device are set now.
        return "$deviceRootFilePath$usernamePreference${File.separator}$deviceSnPreference${File.separator}$dateString"
    }

    /**
     * The vendor is fixed, so this returns the TntManager agent. The result of
     * RecorderManager.getInstance() is discarded, and the when must gain a branch if
     * VendorGenreModel gains a value.
     */
    fun getRecorderDevice(): WifiAgentCallback {
        RecorderManager.getInstance()
        val vendorGenre = VendorGenreModel.TORSATEC

        return when (vendorGenre) {
            VendorGenreModel.TORSATEC -> TntManager.getInstance().getWifiAgent()
        }
    }

    /**
     * Stops the device transfer of the current file; once the device confirms, the sync ends
     * (WiFiSyncResultCallback): the queue is dropped.
     */
    fun cancelCurrentSync() {
        isSyncing = false
        isPaused = false
        speedMonitor.dispose()
        // Only acts if a file was started. The device's status reply for that session is handed to
        // a WiFiSyncResultCallback built with this manager.
        currentFile?.let {
            (getRecorderDevice() as WifiAgentImpl).requestFileStatus(
                it.sessionId,
                it.scene
            ){ WiFiSyncResultCallback(this, 2).onResult(it) }
        }
    }

    /** The device confirmed the cancel of the file in transfer: the queue stays, paused. */
    fun onSyncStopped() {
        isSyncing = false
        isPaused = true
        speedMonitor.dispose()
        // Marks every queued entry with syncState 3.
        updateSyncStates(false)
        SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.PAUSE_SYNC, SyncMode.WIFI)
    }

    /** As onSyncStopped, for a pause of the file at index chosen in the list. */
    fun onSyncFilePaused(index: Int) {
        isSyncing = false
        isPaused = true
        speedMonitor.dispose()
        // Flips the chosen entry between 0 and 1 and remaps the others; see updateSyncIndex.
        updateSyncIndex(index)
        SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.PAUSE_SYNC, SyncMode.WIFI)
    }

    /**
     * Empties the queue and currentFile, reports IDLE/IDLE and tells listeners the connection flag
     * is false.
     */
    fun reset() {
        isSyncing = false
        isPaused = false
        speedMonitor.dispose()
        SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.IDLE, SyncMode.IDLE)
        SyncRecorderFilesManager.getInstance().notifyConnectionChange(isSyncing)

        synchronized(mSyncRecorderFiles) { mSyncRecorderFiles.clear() }
        currentFile = null
    }

    /**
     * syncingIndex must be within the queue; an index at or past the size throws. The method
     * recurses from the finish callback to walk the queue.
     */
    fun onStartSynRecorderFile(syncingIndex: Int = 0, isResetSyncIndex: Boolean = true) {

        val syncFileSize = mSyncRecorderFiles.size

        val connectionDevice = getRecorderDevice() as WifiAgentImpl
        // Used only by the log line below; the branch re-checks the same fields.
        val isWiFiConnected = connectionDevice.wifiInfo != null &&
                connectionDevice.wifiSsid != null

        Logger2.d("SyncRecorderFiles 数量 $syncFileSize  WIFI连接 $isWiFiConnected")

        if (mSyncRecorderFiles.isNotEmpty()) {
            val recorderDevice = getRecorderDevice() as WifiAgentImpl

            // Both wifiInfo and wifiSsid must be non-null; otherwise control falls to the
            // end-of-sync path below even with files queued.
            if (recorderDevice.wifiInfo != null && recorderDevice.wifiSsid != null) {

                isSyncing = true

                speedMonitor.dispose()

                SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.SYNCING, SyncMode.WIFI)

                val recorderFile = mSyncRecorderFiles[syncingIndex]

                recorderFile.syncState = 0

                Logger2.d("准备同步 $recorderFile")

                // Starts at -1 so the first progress chunk always publishes.
                var lastProgress = -1
                var tempSpeed = 0.0

                currentSpeed = 0.0

                currentFile = recorderFile

                // The sample is only held here; it is read when the percent changes.
                speedMonitor.startInterval(1, false, SpeedWiFiAction {
                    tempSpeed = it
                })

                // 从哪个位置开始同步
                val filePkgStartPos = 0

                Logger2.d("sam start ${recorderFile.start}")
                LogFileWriter.getInstance().open(getRecordFilePath(recorderFile.sessionId))

                (getRecorderDevice() as WifiAgentImpl).syncFile(
                    recorderFile.sessionId,
                    recorderFile.scene,
                    recorderFile.start.toInt(),
                    filePkgStartPos,
                    false,
                    {
                        // An interruption only logs and stops the sampler; the flags, the queue
                        // and the open writer are left as they are.
                        Logger2.d("同步中断 ${recorderFile.sessionId}")
                        speedMonitor.dispose()
                    },
                    { progress ->
                        if (recorderFile.sessionId == progress.sessionId) {
                            LogFileWriter.getInstance().write(progress.data)

                            // 判断文件是否已经同步完成
                            if (progress.isFinished) {
                                Logger2.i("同步完成 ${progress.sessionId}")
                                speedMonitor.dispose()
                                LogFileWriter.getInstance().close()
                                saveRecorderFile(recorderFile)
                                // After the removal, the same index points at the following file,
                                // or wraps to 0. Example: [A,B,C] with B (1) done gives [A,C], and
                                // 1<2 picks C; with C (2) done gives [A,B], and 2<2 fails, so A.
                                val nextIndex = synchronized(mSyncRecorderFiles) {
                                    mSyncRecorderFiles.remove(recorderFile)
                                    if (syncingIndex < mSyncRecorderFiles.size) {
                                        syncingIndex
                                    } else {
                                        0
                                    }
                                }
                                // With the queue now empty, this call takes the end-of-sync path.
                                onStartSynRecorderFile(nextIndex, isResetSyncIndex)
                                SyncRecorderFilesManager.getInstance().notifyFileList(mSyncRecorderFiles)

                                // Leaves only this progress lambda.
                                return@syncFile
                            }

                            syncSize += progress.data.size
                            // Records the device position so a later start resumes from it.
                            recorderFile.start = progress.position

                            val percent = progress.percent

                            // Notifications are sent only when the whole percent changes.
                            if (percent != lastProgress) {
                                lastProgress = percent
                                recorderFile.progress = percent

                                currentSpeed = tempSpeed

                                // Locale.US keeps a dot decimal that toFloat can parse; for
                                // example, 2048.0 gives "2.00", which gives 2.0.
                                val sp = String.format(Locale.US, "%.2f", (currentSpeed) / 1024).toFloat()

                                Logger2.i("当前网速 {WiFi 上传 $sp kb/s}")

                                SyncRecorderFilesManager.getInstance().notifyFileList(mSyncRecorderFiles)
                            }
                        }
                    }
                )

                // Runs right after syncFile returns, not when the file finishes.
                isPaused = false

                SyncRecorderFilesManager.getInstance().notifyConnectionChange(isSyncing)
                return
            }
        }

        // Reached when the queue is empty or Wi-Fi info is missing; listeners get END_OF_SYNC and
        // a recorder update.
        isSyncing = false
        speedMonitor.dispose()
        SyncRecorderFilesManager.getInstance().updateSyncState(SyncState.END_OF_SYNC, SyncMode.WIFI)
        SyncRecorderFilesManager.getInstance().notifyRecorderUpdate()
        currentFile = null

        isPaused = false
        SyncRecorderFilesManager.getInstance().notifyConnectionChange(isSyncing)
    }

    /**
     * The list afterwards holds new cloned objects. Example: with index 1, states [0, 1, 3 with
     * start>0, 3 with start 0] become [1, 0, 1, 2].
     */
    fun updateSyncIndex(index: Int) {
        if (mSyncRecorderFiles.isNotEmpty()) synchronized(mSyncRecorderFiles) {
            val newSyncRecorderFiles = Lists.newArrayList<SyncingFile>()
            mSyncRecorderFiles.forEachIndexed { i, it ->
                if (i == index) {
                    newSyncRecorderFiles.add(
                        if (it.syncState == 0) {
                            it.clone().copy(
                                syncState = 1
                            )
                        } else {
                            it.clone().copy(
                                syncState = 0
                            )
                        }
                    )
                } else {
                    when (it.syncState) {
                        0 -> {
                            newSyncRecorderFiles.add(
                                it.clone().copy(
                                    syncState = 1
                                )
                            )
                        }

                        1 -> {
                            newSyncRecorderFiles.add(it.clone())
                        }
                        3 -> {

                            newSyncRecorderFiles.add(
                                if (it.start > 0L) it.clone().copy(
                                    syncState = 1
                                ) else
                                    it.clone().copy(
                                        syncState = 2
                                    )
                            )

                        }

                        else -> {
                            newSyncRecorderFiles.add(
                                it.clone().copy(
                                    syncState = 2
                                )
                            )
                        }
                    }
                }
            }

            mSyncRecorderFiles.clear()
            mSyncRecorderFiles.addAll(newSyncRecorderFiles)

            SyncRecorderFilesManager.getInstance().notifyFileList(mSyncRecorderFiles)
        }
    }

    /**
     * With true, entries with start>0 get 1 and the others get 2; with false, every entry gets 3.
     * Like updateSyncIndex, it replaces each element with a clone.
     */
    fun updateSyncStates(isStart: Boolean) {
        if (mSyncRecorderFiles.isNotEmpty()) synchronized(mSyncRecorderFiles) {
            val newSyncRecorderFiles = Lists.newArrayList<SyncingFile>()
            mSyncRecorderFiles.forEach {
                if (isStart) {
                    newSyncRecorderFiles.add(
                        if (it.start > 0L) it.clone().copy(
                            syncState = 1
                        ) else
                            it.clone().copy(
                                syncState = 2
                            )
                    )
                } else {
                    newSyncRecorderFiles.add(
                        it.clone().copy(
                            syncState = 3
                        )
                    )
                }
            }
            mSyncRecorderFiles.clear()
            mSyncRecorderFiles.addAll(newSyncRecorderFiles)
            SyncRecorderFilesManager.getInstance().notifyFileList(mSyncRecorderFiles)
        }

    }

    /**
     * Logs an analytics event with the bound serial, publishes the list and a sync start, then
     * starts from index 0.
     */
    fun restartSync() {
        val analyticsHelper = FirebaseAnalyticsHelper.getInstance()
        val sn = PreferencesUtil.getInstance().getString("device_bind_sn_key")
        val bundle = Bundle()
        bundle.putString("devise_serial_number", sn)
        analyticsHelper.analytics.logEvent("sync_recording_files_using_wifi", bundle)

        SyncRecorderFilesManager.getInstance().notifyFileList(mSyncRecorderFiles)

        SyncRecorderFilesManager.getInstance().notifySyncStart()

        onStartSynRecorderFile()
    }

    /**
     * Fire-and-forget: the next file's transfer can start before this save completes. The log
     * reports the repository's count of unuploaded files.
     */
    fun saveRecorderFile(file: SyncingFile) {
        CoroutineUtil.asynchronousRun {
            RecordFilesRepository.getInstance().saveRecordFiles(file.toRecordFiles())
            Logger2.i("保存在本地的录音文件有 ${RecordFilesRepository.getInstance().countUnuploadedRecordFiles()}")
        }
    }
}
