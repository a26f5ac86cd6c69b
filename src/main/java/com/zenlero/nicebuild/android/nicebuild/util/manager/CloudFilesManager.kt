/*
 * Keeps the queues for moving recordings between the device and the cloud account: one upload
 * queue of SyncingFile entries, and a download queue held as two lists, AudioInformation and
 * SyncingFile, kept in the same order. Transfers run one file at a time in a coroutine scope.
 * Pause or stop cancels that scope, and renewCoroutineScope rebuilds it before the next launch.
 * After each upload the finished entry is removed, and in sequential sync the next upload starts
 * again from index 0, so the queue drains front to back. Per-file states 0 to 3 are rewritten in
 * cloned copies, and every list change, result code and sync state goes out to the registered
 * SyncProgressListener objects.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import com.zenlero.nicebuild.android.nicebuild.common.network.NiceBuildApi
import app.audio.EmptyStateHolder
import app.audio.FileDateFormatter
import app.audio.StoragePaths
import app.audio.mapEach
import app.codec.OggConverter
import app.concurrency.CoroutineDispatchers
import app.fileutil.FileUtils
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.recorder.callback.SyncProgressListener
import app.recorder.callback2.OggConvertCallback
import app.sync.actions.DownloadUrlBuilder
import app.sync.model.SyncingFile
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiEmptyResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiErrorResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation
import com.zenlero.nicebuild.android.nicebuild.common.repository.BaseRepository
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecorderFilePreferenceHelper
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import java.io.File
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * dataSource supplies the io dispatcher used whenever renewCoroutineScope rebuilds the scope.
 */
class CloudFilesManager(val dataSource: CoroutineDispatchers,
                        val preferencesStore: NiceBuildApi,
                        val appSettings: DownloadUrlBuilder) : BaseRepository() {
    companion object {
        /** 是否处于上传状态 */
        @JvmField
        var isUploading = false
        /** 是否处于下载状态 */
        @JvmField
        var isDownloading = false
        /** 是否处于暂停状态 上传 */
        @JvmField
        var uploadPaused = false
        /** 是否处于暂停状态 下载 */
        @JvmField
        var downloadPaused = false
        /** 上传进度 */
        var uploadProgress = 0.0
            set(value) {
                field = value
            }

        var downloadProgress = 0.0
            set(value) {
                field = value
            }
    }

    /**
     * job is the parent of coroutineScope. Once the scope is cancelled, a launch in it gets an
     * already-cancelled child and its body never runs, until renewCoroutineScope replaces both.
     */
    var job: Job = Job()
    /**
     * The first scope is built on Dispatchers.IO directly, while every rebuilt scope uses
     * dataSource.io.
     */
    var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)
    lateinit var mDisposable: Disposable

    /**
     * Upload queue, where index 0 is the next file in sequential mode. The CopyOnWriteArrayList
     * underneath lets a listener iterate the list it was handed while the manager clears and
     * refills it.
     */
    val mUploadRecorderFiles: MutableList<SyncingFile> = Collections.synchronizedList(CopyOnWriteArrayList<SyncingFile>())

    /**
     * Server records for the download queue, kept in the same order as mDownloadSyncingFile so
     * that one index removes the matching entry from both lists. It is also checked so that
     * sessions already queued are not added again.
     */
    val mDownloadAudioInformation: MutableList<AudioInformation> = mutableListOf()
    val mDownloadSyncingFile: MutableList<SyncingFile> = Collections.synchronizedList(CopyOnWriteArrayList<SyncingFile>())

    /**
     * Listener list. addResultListener keeps each listener in it at most once, and
     * removeResultListener drops it.
     */
    val mCloudFilesResultListener: MutableList<SyncProgressListener> = mutableListOf()

    val downloader: OggConverter = OggConverter(6)

    val fileTransferHelper = EmptyStateHolder()

    /** Set while a per-file toggle from the transfer sheet is being set up. */
    @Volatile
    var isAction = false

    /**
     * Both counters are reset to 0 when the matching queue is found empty.
     */
    var downloadIndex = 0
    var uploadIndex = 0

    /**
     * Read from preferences once, when the manager is built. The path builders use whatever value
     * this field holds at call time as the account folder.
     */
    var username: String = PreferencesUtil.getInstance().getString("username_key")

    /**
     * Only an inactive scope is replaced, so calling this before every launch keeps a running
     * scope and its transfers intact.
     */
    fun renewCoroutineScope() {
        if (!coroutineScope.isActive) {
            job = Job()
            coroutineScope = CoroutineScope(dataSource.io + job)
        }
    }

    /**
     * Filters a server listing down to the sessions to queue. A session with no local file is
     * taken only if it has neither a local recording record nor a queued download entry. A session
     * whose file exists but has neither is treated as stale: its file is deleted and the session
     * is queued again. Any session with a record or a queued entry is skipped, whether or not the
     * file exists. Example: file missing and record present gives a skip; file present with no
     * record and not queued gives a delete and a queue.
     */
    suspend fun getNeedDownloadRecorderFiles(results: List<AudioInformation>) : List<AudioInformation> {
        val resultAudioInformation = mutableListOf<AudioInformation>()
        val recordFiles = RecordFilesRepository.getInstance().getAllRecordFiles()
        // 遍历下载列表
        results.forEach { audioInformation ->
            val filePath = getFilePath(audioInformation.sn ?: "", audioInformation.sessionId)
            // A null sn becomes an empty folder segment in the path.
            val exists = FileUtils.isFileExistsByUri(filePath)
            // 文件不存在需要下载
            if (!exists) {
                // 检查录音文件和下载信息中是否存在记录
                val recordFile = recordFiles.find { it.sessionId == audioInformation.sessionId }
                val audioInfo = mDownloadAudioInformation.find { it.sessionId == audioInformation.sessionId }
                if (recordFile == null && audioInfo == null) {
                    resultAudioInformation.add(audioInformation)
                    return@forEach
                }
            }
            // 文件存在 判断是否在录音或者下载 没有则删除
            if (FileUtils.isFileExistsByUri(filePath)) {
                // Reached when the file exists, and also when the first branch found a record or
                // queued entry for a missing file. Existence is checked again here, so a missing
                // file falls through without any action.
                val recordFile =
                    recordFiles.find { it.sessionId == audioInformation.sessionId }
                val audioInfo =
                    mDownloadAudioInformation.find { it.sessionId == audioInformation.sessionId }
                if (recordFile == null && audioInfo == null) {
                    // 需要删除文件
                    FileUtils.deleteByPath(filePath)
                    resultAudioInformation.add(audioInformation)
                }
            }
        }
        return resultAudioInformation
    }

    /**
     * Passes the code to each listener's onFileCount. handleSyncResult sends 0 after a failed
     * transfer and 1 otherwise.
     */
    fun notifyUploadResult(code: Int) {
        if (mCloudFilesResultListener.isNotEmpty()) {
            mCloudFilesResultListener.forEach {
                it.onFileCount(code)
            }
        }
    }

    /**
     * Passes the code to each listener's onErrorCode. startUploadRecorderFiles sends 3 when it
     * finds the upload queue empty.
     */
    fun notifyDownloadResult(code: Int) {
        if (mCloudFilesResultListener.isNotEmpty()) {
            mCloudFilesResultListener.forEach {
                it.onErrorCode(code)
            }
        }
    }

    /**
     * Listeners receive the live queue instance itself, not a snapshot.
     */
    fun notifyRecorderFilesChanged(syncRecorderFiles: List<SyncingFile>) {
        if (mCloudFilesResultListener.isNotEmpty()) {
            mCloudFilesResultListener.forEach {
                it.onFilesListed(syncRecorderFiles)
            }
        }
    }
    fun notifyLoadingState(isLoading: Boolean) {
        if (mCloudFilesResultListener.isNotEmpty()) {
            mCloudFilesResultListener.forEach {
                it.onLoadingStateChanged(isLoading)
            }
        }
    }
    fun notifySyncState(state: SyncState, mode: SyncMode) {
        if (mCloudFilesResultListener.isNotEmpty()) {
            mCloudFilesResultListener.forEach {
                it.onSyncStateChanged(state, mode)
            }
        }
    }

    fun removeResultListener(listener: SyncProgressListener) {
        mCloudFilesResultListener.remove(listener)
    }

    fun addResultListener(listener: SyncProgressListener) {
        if (!mCloudFilesResultListener.contains(listener)) {
            mCloudFilesResultListener.add(listener)
        }
    }

    /**
     * 准备下载录音文件列表
     * @param results List<AudioInformation> 音频信息列表
     */
    suspend fun addPrepareDownloadRecorderFiles(results: List<AudioInformation>) {
        val resultAudioInformation = getNeedDownloadRecorderFiles(results)

        // Both download lists grow from the same filtered list in the same order, and
        // removeDownloadItem relies on that to remove by index.
        mDownloadAudioInformation.addAll(resultAudioInformation)
        mDownloadSyncingFile.addAll(resultAudioInformation.mapEach(CloudFilesManagerAddPrepareDownloadRecorderFiles2))
        Logger2.info(
            "准备下载的文件数量 ${results.size} 实际需要下载的数量 ${resultAudioInformation.size}"
        )
    }

    /**
     * The path is built as cloud root, username, separator, sn, separator, then the session's ogg
     * file name. Nothing is inserted between the root and the username.
     */
    fun getFilePath(sn: String, sessionId: Long) : String {
        return StoragePaths.cloudFilesPath() + username + File.separator + sn +
                File.separator + FileDateFormatter.getInstance().oggFileName(sessionId)
    }

    /**
     * Ogg audio resolves to the same path as getFilePath. Any other audio resolves under the
     * device root with the session's opus file name. startUploadRecorderFiles chooses between them
     * by isOggAudio.
     */
    fun getRecorderFilePath(sn: String, sessionId: Long, isOggAudio: Boolean) : String {
        return if (isOggAudio) {
            StoragePaths.cloudFilesPath() + username + File.separator + sn +
                    File.separator + FileDateFormatter.getInstance().oggFileName(sessionId)
        } else {
            StoragePaths.deviceFilesPath() + username + File.separator + sn +
                    File.separator + FileDateFormatter.getInstance().opusFileName(sessionId)
        }
    }

    /**
     * Rebuilds every download entry as a clone with a new state, then refills the queue and
     * notifies listeners. The entry at syncingIndex flips from 0 to 1, and any other state it has
     * becomes 0. For the remaining entries, 0 becomes 1, 1 is kept, and 3 or any other value
     * becomes 2. Example: states [3, 0, 1, 2] with syncingIndex 1 become [2, 1, 1, 2]. An empty
     * queue does nothing. An index past the end only rewrites the remaining entries.
     */
    fun setDownloadSyncingIndex(syncingIndex: Int) {
        if (mDownloadSyncingFile.isNotEmpty()) {
            val newSyncRecorderFiles = Collections.synchronizedList(CopyOnWriteArrayList<SyncingFile>())
            // 切换当前文件的同步状态，其余文件按状态重新标记
            mDownloadSyncingFile.forEachIndexed { index, syncingFile ->
                if (index == syncingIndex) {
                    val state = if (syncingFile.syncState == 0) 1 else 0
                    newSyncRecorderFiles.add(syncingFile.clone().copy(syncState = state))
                } else {
                    when (syncingFile.syncState) {
                        0 ->
                            newSyncRecorderFiles.add(
                                syncingFile.clone().copy(syncState = 1)
                            )
                        1 -> {
                            newSyncRecorderFiles.add(syncingFile.clone())
                        }
                        3 -> {
                            newSyncRecorderFiles.add(
                                syncingFile.clone().copy(syncState = 2)
                            )
                        }
                        else ->
                            newSyncRecorderFiles.add(
                                syncingFile.clone().copy(syncState = 2)
                            )
                    }
                }
            }
            // The queue is cleared and refilled in place, so listeners holding this list object
            // see the new states.
            mDownloadSyncingFile.clear()
            mDownloadSyncingFile.addAll(newSyncRecorderFiles)
            notifyRecorderFilesChanged(mDownloadSyncingFile)
        }
    }

    /**
     * Sets every entry to 2 when isAllDown is true, and to 3 otherwise. startDownloadRecorderFiles
     * passes false.
     */
    fun setDownloadSyncingState(isAllDown: Boolean) {
        if (mDownloadSyncingFile.isNotEmpty()) {
            val newSyncRecorderFiles = Collections.synchronizedList(CopyOnWriteArrayList<SyncingFile>())
            mDownloadSyncingFile.forEach { syncingFile ->
                newSyncRecorderFiles.add(
                    syncingFile.clone().copy(
                        syncState = if (isAllDown) 2 else 3
                    )
                )
            }
            mDownloadSyncingFile.clear()
            mDownloadSyncingFile.addAll(newSyncRecorderFiles)
            notifyRecorderFilesChanged(mDownloadSyncingFile)
        }
    }

    /**
     * mDisposable must already be assigned, or the lateinit access throws
     * UninitializedPropertyAccessException. Unlike pauseDownload, this clears both download lists
     * and the paused flag, so nothing is left to resume.
     */
    fun stopDownloadRecorderFiles() {
        mDisposable.dispose()
        coroutineScope.cancel()
        isDownloading = false
        downloadPaused = false
        fileTransferHelper.reset()
        mDownloadAudioInformation.clear()
        mDownloadSyncingFile.clear()
        Logger2.info("isDownload $isDownloading")
        notifyLoadingState(isDownloading)
        notifySyncState(SyncState.END_OF_SYNC, SyncMode.DOWNLOAD)
    }

    /**
     * Does nothing unless a download is running. The queues are kept and downloadPaused is set,
     * and then setDownloadSyncingIndex re-marks the states, toggling the entry at syncingIndex.
     */
    fun pauseDownload(syncingIndex: Int, sequenceSync: Boolean) {
        if (!isDownloading) return
        Logger2.debug("syncingIndex $syncingIndex sequenceSync $sequenceSync")
        mDisposable.dispose()
        coroutineScope.cancel()
        isDownloading = false
        downloadPaused = true
        fileTransferHelper.reset()
        Logger2.info("isDownload $isDownloading")
        notifySyncState(SyncState.PAUSE_SYNC, SyncMode.DOWNLOAD)
        setDownloadSyncingIndex(syncingIndex)
    }

    /**
     * There is no early return, so this runs even when nothing is uploading. A running ogg
     * conversion is cancelled before the scope, and only the upload queue is cleared.
     */
    fun stopUploadRecorderFiles() {
        isUploading = false
        uploadPaused = false
        downloader.cancel()
        Logger2.info("isUpload $isUploading")
        coroutineScope.cancel()
        mUploadRecorderFiles.clear()
        notifyLoadingState(isUploading)
        notifySyncState(SyncState.END_OF_SYNC, SyncMode.UPLOAD)
    }

    /**
     * Mirrors pauseDownload for uploads. isUploading is cleared before the scope is cancelled, so
     * the cancelled upload's failure branch leaves the queue unchanged.
     */
    fun pauseUpload(syncingIndex: Int, sequenceSync: Boolean) {
        if (!isUploading) return
        Logger2.debug("syncingIndex $syncingIndex sequenceSync $sequenceSync")
        isUploading = false
        uploadPaused = true
        fileTransferHelper.reset()
        downloader.cancel()
        coroutineScope.cancel()
        Logger2.info("isUpload $isUploading")
        notifySyncState(SyncState.PAUSE_SYNC, SyncMode.UPLOAD)
        setUploadSyncingIndex(syncingIndex)
    }

    /**
     * Applies the same state rules as setDownloadSyncingIndex to the upload queue.
     */
    fun setUploadSyncingIndex(syncingIndex: Int) {
        if (mUploadRecorderFiles.isNotEmpty()) {
            val newSyncRecorderFiles = Collections.synchronizedList(CopyOnWriteArrayList<SyncingFile>())
            // 切换当前文件的同步状态，其余文件按状态重新标记
            mUploadRecorderFiles.forEachIndexed { index, syncingFile ->
                if (index == syncingIndex) {
                    val state = if (syncingFile.syncState == 0) 1 else 0
                    newSyncRecorderFiles.add(syncingFile.clone().copy( syncState = state))
                } else {
                    when (syncingFile.syncState) {
                        0 ->
                            newSyncRecorderFiles.add(
                                syncingFile.clone().copy(syncState = 1)
                            )
                        1 -> {
                            newSyncRecorderFiles.add(syncingFile.clone())
                        }
                        3 -> {
                            newSyncRecorderFiles.add(
                                syncingFile.clone().copy(syncState = 2)
                            )
                        }
                        else ->
                            newSyncRecorderFiles.add(
                                syncingFile.clone().copy(syncState = 2)
                            )
                    }
                }
            }
            mUploadRecorderFiles.clear()
            mUploadRecorderFiles.addAll(newSyncRecorderFiles)
            notifyRecorderFilesChanged(mUploadRecorderFiles)
        }
    }

    /**
     * Applies the same 2-or-3 marking as setDownloadSyncingState to the upload queue.
     */
    fun setUploadSyncingState(isAllUpload: Boolean) {
        if (mUploadRecorderFiles.isNotEmpty()) {
            val newSyncRecorderFiles = Collections.synchronizedList(CopyOnWriteArrayList<SyncingFile>())
            mUploadRecorderFiles.forEach { syncingFile ->
                newSyncRecorderFiles.add(
                    syncingFile.clone().copy(
                        syncState = if (isAllUpload) 2 else 3
                    )
                )
            }
            mUploadRecorderFiles.clear()
            mUploadRecorderFiles.addAll(newSyncRecorderFiles)
            notifyRecorderFilesChanged(mUploadRecorderFiles)
        }
    }

    /**
     * 开始上传文件
     * @param syncingFile RecorderFiles 当前文件信息
     * @param file File 文件
     * @param sequenceSync Boolean 后续文件是否继续循环直到结束
     */
    fun readyUploadFile(
        syncingIndex: Int, sequenceSync: Boolean,
        syncingFile: SyncingFile, file: File, deleteFile : Boolean
    ) {
        renewCoroutineScope()
        // Each call uploads one file in a new coroutine. Here an ApiEmptyResponse from executeHttp
        // counts as success, and every other result goes to the failure branch.
        coroutineScope.launch {
            val result = executeHttp {
                uploadRecorderFile(syncingIndex, syncingFile, file)
            }

            Logger2.info("result $result")
            when (result) {
                is ApiEmptyResponse -> {
                    // Mark points are sent before the entry leaves the queue. With sequenceSync,
                    // the next upload then starts from index 0, which is the new head.
                    uploadMakePoint(syncingFile)
                    if (deleteFile) {
                        FileUtils.deleteFileOrDir(file)
                    }
                    removeUploadItem(syncingIndex)
                    if (sequenceSync) {
                        /* 上传结束，更新上传列表 继续上传文件(每次都从第一个开始上传) */
                        startUploadRecorderFiles()
                    }
                    fileTransferHelper.reset()
                }

                else -> {
                    Logger2.warn("暂停或者文件上传失败 isUpload: $isUploading")
                    // After a non-cancellation error, handleSyncResult empties the upload queue.
                    // The removal below then does nothing, and the restart finds the queue empty
                    // and ends the upload. After a cancellation from pause or stop, isUploading is
                    // already false and the queue stays as it is.
                    handleSyncResult(result, true)
                    /* 上传结束，更新上传列表 继续上传文件(每次都从第一个开始上传) */
                    if (isUploading) {
                        // A response with a body also ends up here while uploading continues. That
                        // file is dropped and the next one starts, whatever sequenceSync says.
                        if (deleteFile) {
                            FileUtils.deleteFileOrDir(file)
                        }
                        // 没有暂停的情况 自动进入上传流程
                        removeUploadItem(syncingIndex)
                        startUploadRecorderFiles()
                    }
                    fileTransferHelper.reset()
                }
            }
        }
    }

    /**
     * Only ApiErrorResponse counts as a failure. Coroutine cancellation on the JVM raises this
     * CancellationException type, so a pause or stop neither reports nor clears anything. Any
     * other error sends 0 and empties the queue for that direction. Every non-error result sends
     * 1.
     */
    fun handleSyncResult(result: ApiResponse<*>, isUpload: Boolean) {
        if (result is ApiErrorResponse<*>) {
            if (result.throwable !is CancellationException) {
                notifyUploadResult(0)
                if (isUpload) {
                    mUploadRecorderFiles.clear()
                } else {
                    mDownloadAudioInformation.clear()
                    mDownloadSyncingFile.clear()
                }
            }
        } else {
            notifyUploadResult(1)
        }
    }

    private suspend fun uploadMakePoint(syncingFile: SyncingFile) {
        val dataWeight = RecorderFilePreferenceHelper.getInstance()
            .getStandardWeight(syncingFile.sn + syncingFile.sessionId)
        if (dataWeight.standardWeights.isEmpty()) return
        Logger2.debug("需要上传标重 sessionId ${syncingFile.sessionId} sn ${syncingFile.sn}")
        // The audio's server id is fetched first. Any result other than success is logged and the
        // method ends quietly.
        val audioInfo = executeHttp {
            getAudioBySnSessionId2(syncingFile.sessionId, syncingFile.sn)
        }
        if (audioInfo !is ApiSuccessApiResponse<AudioInformation>) {
            Logger2.debug("查询音频ID结果 $audioInfo")
            return
        }
        // One request carries every weight. The four field names repeat once per weight, so the
        // n-th audioIds, startPoints, endPoints and tags parts belong together. Every audioIds
        // part holds the same id, start points are the weight divided by 1000, and end points and
        // tags are empty. data!! throws if a success response carries null data.
        val builder = MultipartBody.Builder().apply {
            dataWeight.standardWeights.forEach { weight ->
                addFormDataPart("audioIds", audioInfo.data!!.id.toString())
                addFormDataPart("startPoints", (weight/1000).toString())
                addFormDataPart("endPoints", "")
                addFormDataPart("tags", "")
            }
        }.build()
        val addResult = executeHttp {
            addMarkPointList2(builder)
        }
        Logger2.debug("上传标重结果 $addResult")
    }

    /**
     * Sets the flag and marks queued entries 3, then downloads them one by one
     * (StartDownloadRecorderFilesTask). An empty queue resets the counters and reports the end
     * of sync.
     */
    fun startDownloadRecorderFiles(syncingIndex: Int = 0,
                                   sequenceSync: Boolean = true) {
        renewCoroutineScope()
        // The empty-queue check runs inside the coroutine, so it sees the queue as it stands when
        // the coroutine runs.
        coroutineScope.launch {
            if (mDownloadAudioInformation.isNotEmpty()) {
                isDownloading = true
                // Every entry is marked 3 before the transfer is handed to
                // onStartDownloadRecorderFiles with the same index and sequence flag.
                setDownloadSyncingState(false)
                onStartDownloadRecorderFiles(syncingIndex, sequenceSync)
            } else {
                isDownloading = false
                downloadIndex = 0
                fileTransferHelper.reset()
                Logger2.info("isDownload $isDownloading")
                notifyLoadingState(isDownloading)
                notifySyncState(SyncState.END_OF_SYNC, SyncMode.DOWNLOAD)
            }
        }
    }

    fun startUploadRecorderFiles(syncingIndex: Int = 0,
                                 sequenceSync: Boolean = true, callback: (() -> Unit)? = null) {
        // 全部上传 第一条显示需要同步 后续的文件会在前一个文件同步完成后在同步
        Logger2.debug("需要上传 ${mUploadRecorderFiles.size}")
        // This part runs on the caller's thread. Only the HTTP work is launched in the scope.
        if (mUploadRecorderFiles.isNotEmpty()) {
            // 同步上传文件
            isUploading = true
            // This read happens outside runCatching, so an index past the end throws to the
            // caller. The default index 0 is safe here because the queue was just checked for
            // being non-empty.
            val syncingFile = mUploadRecorderFiles[syncingIndex]
            // Exceptions from building the path, starting the conversion or launching the upload
            // are swallowed. isUploading then stays true, and listeners are still told SYNCING.
            runCatching {
                val audioPath =
                    getRecorderFilePath(syncingFile.sn, syncingFile.sessionId, syncingFile.isOggAudio)
                // An ogg file is uploaded as it is and never deleted afterwards. Any other file is
                // first converted to a file at the same path with every ".opus" replaced by
                // ".ogg", and the callback continues from there.
                if (syncingFile.isOggAudio) {
                    readyUploadFile(syncingIndex, sequenceSync, syncingFile, File(audioPath), false)
                    return@runCatching
                }
                // OggConvertCallback uploads the converted file, or drops the item and goes on.
                downloader.convert(
                    audioPath, audioPath.replace(
                        ".opus",
                        ".ogg"
                    ),1, OggConvertCallback(this@CloudFilesManager, syncingIndex, sequenceSync, syncingFile))
            }
        } else {
            // 没文件了 该结束。。。。
            isUploading = false
            // This is the end of sequential upload: the counter and helper are reset, and code 3
            // goes out through onErrorCode.
            uploadIndex = 0
            fileTransferHelper.reset()
            notifyDownloadResult(3)
        }
        // Loading and sync state are reported in both branches. After a successful hand-off the
        // state is SYNCING, and after an empty queue it is END_OF_SYNC.
        Logger2.info("isUpload $isUploading")
        notifyLoadingState(isUploading)
        notifySyncState(if (isUploading) SyncState.SYNCING else SyncState.END_OF_SYNC, SyncMode.UPLOAD)
    }

    /**
     * Removes the same index from both download lists, relying on their shared order. Each removal
     * is guarded only against an empty list, so an index past the end throws
     * IndexOutOfBoundsException.
     */
    fun removeDownloadItem(syncingIndex: Int) {
        Logger2.debug("当前文件已同步需要移除下载列表 当前结束同步索引 $syncingIndex")
        if (mDownloadAudioInformation.isNotEmpty()) {
            mDownloadAudioInformation.removeAt(syncingIndex)
        }
        if (mDownloadSyncingFile.isNotEmpty()) {
            mDownloadSyncingFile.removeAt(syncingIndex)
        }
    }

    /**
     * Only an empty queue is guarded against, so an index past the end of a non-empty queue throws
     * IndexOutOfBoundsException.
     */
    fun removeUploadItem(syncingIndex: Int) {
        if (mUploadRecorderFiles.isNotEmpty()) {
            mUploadRecorderFiles.removeAt(syncingIndex)
        }
    }

}
