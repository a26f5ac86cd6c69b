/*
 * Keeps a single queue of recordings that wait to be pulled from a recorder over BLE, and starts
 * the transfer of one queue entry at a time. Files enter through addPrepareSynRecorderFiles, which
 * drops sessions already in the database or the queue. syncAllRecorderFiles then logs an analytics
 * event, publishes the list and calls onStartSynRecorderFile for index 0. That method pipes the
 * device stream through an Ogg decoder into SyncProgressCallback, while an IntervalTimer
 * republishes the file's speed; saving and preparation go to callback objects that receive this
 * manager. Pause, cancel and per-row toggles go through getPinCode with EndSyncCallback or
 * RebuildSyncFilesCallback, and reset returns the shared flags and queue to IDLE.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import app.audio.FileDateFormatter
import app.audio.IntervalTimer
import app.audio.StoragePaths
import app.audio.toRecordFiles
import app.audio.pcm.OggDecoderFactory
import app.fileutil.FileUtils
import app.recorder.callback2.EndSyncCallback
import app.recorder.callback2.PrepareSyncCallback
import app.recorder.callback2.RebuildSyncFilesCallback
import app.recorder.callback2.SaveSyncFileCallback
import app.recorder.callback2.SendSuccessFlagCallback
import app.recorder.callback2.SyncProgressCallback
import app.sync.model.SyncingFile
import transfer.TransferContext
import adapter.ModeAdapter
import adapter.ModeDataSource
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.CoroutineUtil
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import com.zenlero.nicebuild.android.nicebuild.util.SpeedBluetoothAction
import com.google.firebase.analytics.ktx.logEvent
import com.google.common.collect.Lists
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * 蓝牙同步录音文件管理类
 *
 */
class BluetoothSyncRecorderFilesManager private constructor() {
    // 记录等待同步的录音文件
    val mSyncRecorderFiles: MutableList<SyncingFile> = Lists.newArrayList<SyncingFile>()

    /**
     * Started anew for each file in onStartSynRecorderFile; disposed by reset, or when that method
     * finds the queue empty or the device unpaired.
     */
    @JvmField
    val speedTracker = IntervalTimer()

    /**
     * True once a file transfer has been requested; isStop reads false with a non-empty queue as
     * paused.
     */
    @JvmField
    var syncing = false

    /**
     * Cleared at the end of every onStartSynRecorderFile call and by reset.
     */
    @JvmField
    var started = false

    @JvmField
    var needsRefresh = false

    /**
     * Reset to 0.0 each time a file's transfer starts.
     */
    var syncSize = 0.0

    /** Set while a pause, resume or per-file toggle from the transfer sheet is being handled. */
    @Volatile
    var isAction = false

    /** Paused: files wait in the queue but none is transferring. */
    val isStop: Boolean
        get() = !syncing && mSyncRecorderFiles.isNotEmpty()

    /** Runs connected while the recorder is connected over BLE, otherwise notConnected. */
    fun checkConnected(notConnected: () -> Unit, connected: () -> Unit) {
        if (getRecorderDevice().isConnected) connected() else notConnected()
    }

    /**
     * Pauses the queue: the recorder stops the file in transfer, then every queued file shows as
     * paused and the sync state becomes PAUSE_SYNC (EndSyncCallback).
     */
    fun pauseSyncRecorderFiles() {
        // isAction is cleared as soon as the request is sent, not when EndSyncCallback later runs.
        getRecorderDevice().getPinCode(SendSuccessFlagCallback.INSTANCE, EndSyncCallback(this, 0))
        isAction = false
    }

    /** Cancels the sync: the recorder stops the file in transfer and the queue is dropped (EndSyncCallback). */
    fun cancelSyncRecorderFiles() {
        // Unlike pause and toggle, this leaves isAction unchanged.
        getRecorderDevice().getPinCode(SendSuccessFlagCallback.INSTANCE, EndSyncCallback(this, 1))
    }

    /** A row's toggle in the transfer sheet: the file in transfer stops, then the file at index goes on, or the queue pauses. */
    fun onToggleSyncFile(index: Int, isContinueSync: Boolean, sequenceSync: Boolean) {
        // As with pause, isAction is cleared right after sending, before the callback reports
        // back.
        getRecorderDevice().getPinCode(SendSuccessFlagCallback.INSTANCE, RebuildSyncFilesCallback(this, index, isContinueSync, sequenceSync))
        isAction = false
    }
    /**
     * 查询存储的录音文件
     */
    fun addPrepareSynRecorderFiles(files: List<SyncingFile>, callback: (() -> Unit)?) {
        // The callback runs inside the asynchronous block only after the filtered files are
        // appended, so callers that chain work on it see the grown queue.
        CoroutineUtil.asynchronousRun {
            val currentTimeMillis = System.currentTimeMillis()

            val needSyncRecorderFile = getNeedSyncRecorderFiles(files)
            // The id set is built before the loop, so if files holds the same session twice, both
            // copies are queued.
            mSyncRecorderFiles.addAll(needSyncRecorderFile)

            Logger2.d("准备同步文件数量 ${files.size} 实际需要同步的数量 ${needSyncRecorderFile.size}")
            Logger2.d("加入同步队列的时间: ${System.currentTimeMillis() - currentTimeMillis}")

            callback?.invoke()
        }
    }

    /**
     * 存入存储的录音文件
     */
    fun saveRecorderFile(file: SyncingFile) {
        // Saves only when the audio file for the session exists at getRecorderFilePath; otherwise
        // it logs and returns without touching the repository.
        CoroutineUtil.asynchronousRun {
            val sessionId = file.sessionId

            if (!FileUtils.isFileExistsByUri(getRecorderFilePath(sessionId))) {
                Logger2.i("未知错误，文件不存在，保存该实例不成功")
                return@asynchronousRun
            }

            val repo = RecordFilesRepository.getInstance()
            repo.saveRecordFiles(file.toRecordFiles())
            // The count is only logged; nothing depends on it.
            val count = RecordFilesRepository.getInstance().countUnuploadedRecordFiles()
            Logger2.d("保存在本地的录音文件有 $count")
        }
    }

    /**
     * Returns the strokes still to transfer, in input order, and deletes their stale local files
     * as a side effect. Example: database holds session 5, queue holds 7, strokes [5, 7, 9] give
     * [9], with any audio or db file for 9 removed first.
     */
    suspend fun getNeedSyncRecorderFiles(stroke: List<SyncingFile>): List<SyncingFile> {
        val needSyncRecorderFiles = mutableListOf<SyncingFile>()
        val allRecordFiles = RecordFilesRepository.getInstance().getAllRecordFiles()
        val allRecordFileSessionIds = allRecordFiles.map { it.sessionId }
        val syncingSessionIds = mSyncRecorderFiles.map { it.sessionId }
        // Database session ids plus the ids already waiting in the queue.
        val finalSessionIds = allRecordFileSessionIds.plus(syncingSessionIds)
        val startTime1 = System.currentTimeMillis()
        stroke.forEach {
            val filePath = getRecorderFilePath(it.sessionId)
            val recordFileName =
                "${StoragePaths.recordDbFilesPath()}${it.sn}_${it.sessionId}_audio.db"
            // A stroke is queued only when its session is neither in the database nor already in
            // the queue. Any leftover audio file and
            // db file for that session are deleted first, so the transfer starts from an empty
            // file.
            val fileExistsByUri = it.sessionId in finalSessionIds // 判断笔有，数据库没有就删除掉，少字段
            if (!fileExistsByUri) {
                if (FileUtils.isFileExistsByUri(filePath)) FileUtils.deleteByPath(filePath)
                if (FileUtils.isFileExistsByUri(recordFileName)) FileUtils.deleteByPath(
                    recordFileName
                )
                needSyncRecorderFiles.add(it)
            }
        }
        Logger2.d("加入同步队列的时间 for循环 ${System.currentTimeMillis() - startTime1}")
        return needSyncRecorderFiles
    }

    /**
     * Builds device files dir + username + separator + bound serial + separator + opus name from
     * sessionId, so the same session maps to another path once either preference changes.
     */
    fun getRecorderFilePath(sessionId: Long): String {
        val parentPath = StoragePaths.deviceFilesPath()
        val sb = StringBuilder(parentPath).append(
            PreferencesUtil.getInstance().getString("username_key")
        )
            .append(File.separator)
            .append(
                PreferencesUtil.getInstance().getString("device_bind_sn_key")
            )
            .append(File.separator)
        val opusFileName = FileDateFormatter.getInstance().opusFileName(sessionId)
        return sb.append(opusFileName).toString()
    }

    /**
     * Looked up on every call; no agent is cached here.
     */
    fun getRecorderDevice() =
        RecorderManager.getInstance()
            .getBleAgent(VendorGenreModel.TORSATEC)

    /**
     * Returns the live mutable list, so callers see later changes and clears.
     */
    fun getSyncRecorderFiles(): List<SyncingFile> {
        return mSyncRecorderFiles
    }

    /**
     * With clearSyncRecorderFiles false the queue is kept; the state becomes IDLE in both cases.
     */
    fun reset(clearSyncRecorderFiles: Boolean) {
        syncing = false
        started = false
        if (clearSyncRecorderFiles) mSyncRecorderFiles.clear()

        speedTracker.dispose()
        SyncRecorderFilesManager.getInstance()
            .updateSyncState(SyncState.IDLE, SyncMode.BLUETOOTH)
    }

    // 开始同步操作
    fun onStartSynRecorderFile(
        syncingIndex: Int = 0,
        autoPauseWhilePlaying: Boolean = true
    ) {
        val needSyncRecorderFile = mSyncRecorderFiles
        // An empty queue or an unpaired device ends the session with END_OF_SYNC and a stop
        // notice, not IDLE.
        if (needSyncRecorderFile.isEmpty() || !getRecorderDevice().isPaired) {
            syncing = false
            speedTracker.dispose()
            SyncRecorderFilesManager.getInstance()
                .updateSyncState(SyncState.END_OF_SYNC, SyncMode.BLUETOOTH)
            SyncRecorderFilesManager.getInstance().notifySyncStop()
        } else {
            // 开始同步
            syncing = true
            // syncingIndex must be a valid index into the queue; otherwise this throws
            // IndexOutOfBoundsException.
            val fileToSync = needSyncRecorderFile[syncingIndex]
            fileToSync.progress = 0
            Logger2.i("准备同步 $fileToSync")

            // Ref holders let the timer lambda and SyncProgressCallback share mutable values;
            // lastProgress starts at -1, below the 0 just set on the file.
            val lastProgress = Ref.IntRef()
            lastProgress.element = -1
            val tempSpeed = Ref.DoubleRef()
            syncSize = 0.0
            val tempSyncingFile = Ref.ObjectRef<SyncingFile>()
            tempSyncingFile.element = fileToSync
            speedTracker.startInterval(period = 1,
                isMainThread = false,
                next = SpeedBluetoothAction {
                    // Each tick clones the file held in tempSyncingFile, which
                    // SyncProgressCallback also receives, and puts the clone at syncingIndex, so
                    // the list gets a new object rather than a mutated one.
                    val syncingFile = tempSyncingFile.element.clone()
                    tempSpeed.element = it
                    syncingFile.speed = it
                    mSyncRecorderFiles[syncingIndex] = syncingFile
                    SyncRecorderFilesManager.getInstance()
                        .notifyFileList(mSyncRecorderFiles)
                })
            val mode = ModeAdapter.MODE_TWO

            val syncProgressCallback =
                SyncProgressCallback(fileToSync, this, syncingIndex, lastProgress, tempSpeed, tempSyncingFile)
            // The decoder writes its output to syncProgressCallback; device bytes reach it through
            // outputStream.feed in the TransferContext below.
            val outputStream = OggDecoderFactory.createOggDecoder().also { decoder ->
                decoder.shortOutput = mode
                decoder.setByteOutput(syncProgressCallback)
                decoder.setNext(ModeDataSource.MODE_TWO)
            }
            Logger2.i("sam start ${fileToSync.start}")

            // The transfer is requested from fileToSync.start, which updateSyncRecorderFiles keeps
            // above 0 for an interrupted file.
            getRecorderDevice().syncStrokes(fileToSync.sessionId,
                fileToSync.start,
                0L,
                SendSuccessFlagCallback.INSTANCE,
                PrepareSyncCallback(this, fileToSync),
                SaveSyncFileCallback(
                    this, autoPauseWhilePlaying, fileToSync, syncingIndex
                ),
                TransferContext { data, offset -> outputStream.feed(data, offset) })
            // SYNCING is set right after the request is issued, before any callback has reported.
            SyncRecorderFilesManager.getInstance()
                .updateSyncState(SyncState.SYNCING, SyncMode.BLUETOOTH)
        }
        // Runs on both branches; listeners get syncing, which is true only when a transfer was
        // requested.
        started = false
        SyncRecorderFilesManager.getInstance().notifyConnectionChange(syncing)
    }

    /**
     * 更新准备开始同步的录音
     * @param syncOver 之前是否同步结束
     */
    fun updateSyncRecorderFiles(syncOver: Boolean) {
        // Every entry is replaced by a clone with a new syncState: after syncOver, 1 when start >
        // 0 and 2 otherwise; without it, 3. Example: syncOver true, start 1200 gives 1, start 0
        // gives 2.
        if (mSyncRecorderFiles.isNotEmpty()) {
            val newSyncRecorderFiles = Lists.newArrayList<SyncingFile>()
            mSyncRecorderFiles.forEachIndexed { _, syncingFile ->
                if (syncOver)
                    when {
                        syncingFile.start > 0L -> { // 这是一次中断的同步，用syncingFile.start做开始时间
                            newSyncRecorderFiles.add(
                                syncingFile.clone().copy(syncState = 1)
                            )
                        }
                        else -> {
                            newSyncRecorderFiles.add(
                                syncingFile.clone().copy(syncState = 2)
                            )
                        }
                    }
                else newSyncRecorderFiles.add(
                    syncingFile.clone().copy(syncState = 3)
                )
            }
            // Clearing and refilling keeps the same list object, so references from
            // getSyncRecorderFiles stay valid.
            mSyncRecorderFiles.clear()
            mSyncRecorderFiles.addAll(newSyncRecorderFiles)
            SyncRecorderFilesManager.getInstance()
                .notifyFileList(mSyncRecorderFiles)
        }
    }

    fun syncJustRecentlyRecorderFiles(files: List<SyncingFile>) {
        // Sync starts from the callback, only after filtering and queuing have finished.
        addPrepareSynRecorderFiles(files) { syncAllRecorderFiles() }
    }

    fun syncAllRecorderFiles() {
        // The bound serial from preferences is sent as the event parameter.
        PreferencesUtil.getInstance()
            .getString("device_bind_sn_key").let {
                FirebaseAnalyticsHelper.getInstance()
                    .analytics
                    .logEvent("sync_recording_files_using_bluetooth") {
                        param("devise_serial_number", it)
                    }
            }
        SyncRecorderFilesManager.getInstance().notifyFileList(mSyncRecorderFiles)
        SyncRecorderFilesManager.getInstance().notifyRecorderUpdate()
        // 开始同步录音文件
        onStartSynRecorderFile()
    }

    companion object {

        /**
         * by lazy creates the one instance on first access, synchronized by default, and
         * getInstance returns it.
         */
        val INSTANCE: BluetoothSyncRecorderFilesManager by lazy { BluetoothSyncRecorderFilesManager() }

        @JvmStatic
        fun getInstance(): BluetoothSyncRecorderFilesManager = INSTANCE
    }
}
