/*
 * Translates bottom-bar SyncAction values into calls on three sync paths and publishes their
 * results as one BottomControlsViewState. Bluetooth and Wi-Fi recorder sync come from the
 * SyncRecorderFilesManager singleton, and cloud upload and download come from the injected
 * CloudFilesManager. dispatch does the work on an IO coroutine, and results arrive later through
 * two listener objects that each rewrite one field of the shared state. Those listeners are
 * attached in onStart and detached in onStop, and onResume seeds syncStateAndMode from the
 * singleton's current status. Most branches use the manager's isAction flag, plus paused and
 * running flags held on CloudFilesManager itself and shared by every instance, to drop taps that
 * overlap.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.BottomControlsViewState
import adapter.SyncAction
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.recorder.callback.FileSyncListener
import app.recorder.callback.SyncProgressListener
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothSyncRecorderFilesManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.WiFiSyncRecorderFilesManager
import app.concurrency.CoroutineDispatchers
import app.fileutil.FileUtils
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.util2.setState
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.sync.model.SyncingFile
import app.wifi.WifiAgentImpl
import com.zenlero.nicebuild.android.nicebuild.util.manager.onStartDownloadRecorderFiles
import java.io.File

class BottomControlsViewModel(
    mCoroutineDispatchers: CoroutineDispatchers,
    mCloudFilesManager: CloudFilesManager
) : BaseViewModel(mCoroutineDispatchers) {

    /**
     * The same instance drives every cloud action in dispatch and receives cloudFilesListener, so
     * the state shown reflects only this manager's callbacks.
     */
    val cloudFilesManager = mCloudFilesManager

    /**
     * Holds the single state object. Every listener replaces just one field through setState and
     * copy, so fields written by other callbacks survive each update.
     */
    private val mutableState: MutableLiveData<BottomControlsViewState> =
        MutableLiveData(BottomControlsViewState())

    val state: LiveData<BottomControlsViewState> = mutableState


    /**
     * Both recorder managers are read once, at construction. NoOpAction reads the singleton's
     * wifiManager again instead of using these fields.
     */
    private val bluetoothRecorderManager: BluetoothSyncRecorderFilesManager =
        SyncRecorderFilesManager.getInstance().bluetoothManager

    private val wifiRecorderManager: WiFiSyncRecorderFilesManager =
        SyncRecorderFilesManager.getInstance().wifiManager

    /**
     * Every action runs through launchIo, so the manager calls below happen off the
     * caller's thread. State changes go back through the listeners further down.
     */
    fun dispatch(viewAction: SyncAction) {
        launchIo {
            when (viewAction) {

                is SyncAction.ToggleBluetoothSyncState -> mapSyncStateToBoolean(viewAction.state)
                    ?.run {
                        // Here this is the mapped Boolean. PAUSE_SYNC maps to true and takes the
                        // resume branch, and SYNCING maps to false and takes the pause branch.
                        if (this) {
                            val manager = bluetoothRecorderManager
                            // Locking on the manager means the check-then-set of isAction cannot
                            // interleave with another dispatch that locks the same manager.
                            synchronized(manager) {
                                // Resume runs only when the manager is stopped and no other toggle
                                // is in flight. A second tap while the first is still running
                                // fails this check and is dropped.
                                if (manager.isStop && !manager.isAction) {
                                    manager.isAction = true
                                    manager.updateSyncRecorderFiles(true)
                                    manager.syncAllRecorderFiles()
                                    manager.isAction = false
                                }
                            }
                        } else {
                            val manager = bluetoothRecorderManager
                            synchronized(manager) {
                                if (!manager.isStop && !manager.isAction) {
                                    manager.isAction = true
                                    // This pause path never clears isAction itself. The flag stays
                                    // true until the first callback passed to checkConnected
                                    // resets it.
                                    manager.checkConnected(
                                        { manager.isAction = false },
                                        { manager.pauseSyncRecorderFiles() }
                                    )
                                }
                            }
                        }
                    } ?: Logger2.error("切换同步状态出现异常")


                is SyncAction.ToggleWiFiSyncState -> mapSyncStateToBoolean(viewAction.state)
                    ?.run {
                        if (this) {
                            val manager = wifiRecorderManager
                            // Resume requires isPaused and a free isAction. isAction is cleared as
                            // soon as restartSync returns.
                            if (manager.isPaused && !manager.isAction) {
                                manager.isAction = true
                                Logger2.debug("执行 onResumeSynRecorderFiles")
                                manager.updateSyncStates(true)
                                manager.restartSync()
                                manager.isAction = false
                            }
                        } else {
                            val manager = wifiRecorderManager
                            // Pausing Wi-Fi sync asks the device for the status of the current
                            // file, by its sessionId and scene, and marks the sync stopped only
                            // inside that reply's callback. With no current file, nothing happens.
                            val syncingFile = manager.currentFile
                            if (syncingFile != null) {
                                Logger2.debug("执行 onStopSynRecorderFiles")
                                (manager.getRecorderDevice() as WifiAgentImpl).requestFileStatus(syncingFile.sessionId, syncingFile.scene) {
                                    manager.onSyncStopped()
                                }
                            }
                        }
                    } ?: Logger2.error("切换同步状态出现异常")


                is SyncAction.ToggleDownloadSyncState -> mapSyncStateToBoolean(viewAction.state)
                    ?.run {
                        if (this) {
                            val manager = cloudFilesManager
                            synchronized(manager) {
                                // Resume is acted on only when the shared downloadPaused flag is
                                // set, so a resume for a download that is already running does
                                // nothing.
                                if (CloudFilesManager.downloadPaused) {
                                    // Drop the partially downloaded file before restarting
                                    if (manager.mDownloadSyncingFile.isNotEmpty()) {
                                        // Only the first entry of mDownloadSyncingFile is treated
                                        // as partial. Its path is rebuilt from sn, sessionId and
                                        // isOggAudio and deleted before the restart.
                                        val syncingFile = manager.mDownloadSyncingFile[0]
                                        FileUtils.deleteFile(
                                            File(manager.getRecorderFilePath(syncingFile.sn, syncingFile.sessionId, syncingFile.isOggAudio))
                                        )
                                    }
                                    manager.setDownloadSyncingState(true)
                                    CloudFilesManager.downloadPaused = false
                                    manager.startDownloadRecorderFiles()
                                }
                            }
                        } else {
                            val manager = cloudFilesManager
                            synchronized(manager) {
                                // Pausing tears down the Rx disposable, the coroutine scope and
                                // the transfer helper, then sets the flags and notifies listeners
                                // with PAUSE_SYNC for DOWNLOAD. Because the scope is cancelled
                                // here, ToggleDownloadFilesLogic calls renewCoroutineScope before
                                // it launches again.
                                if (!CloudFilesManager.downloadPaused) {
                                    manager.mDisposable.dispose()
                                    manager.coroutineScope.cancel()
                                    CloudFilesManager.isDownloading = false
                                    CloudFilesManager.downloadPaused = true
                                    manager.fileTransferHelper.dispose()
                                    Logger2.info(
                                        "isDownload ${CloudFilesManager.isDownloading} isDisposed ${manager.mDisposable.isDisposed()}"
                                    )
                                    // isDownloading was set to false three lines above, so this
                                    // always reports false.
                                    manager.notifyLoadingState(CloudFilesManager.isDownloading)
                                    manager.notifySyncState(SyncState.PAUSE_SYNC, SyncMode.DOWNLOAD)
                                    manager.setDownloadSyncingState(false)
                                }
                            }
                        }
                    } ?: Logger2.error("切换同步状态出现异常")


                is SyncAction.ToggleUploadSyncState -> mapSyncStateToBoolean(viewAction.state)
                    ?.run {
                        if (this) {
                            val manager = cloudFilesManager
                            Logger2.info("恢复上传文件")
                            // Upload resume is gated only by uploadPaused. It is not locked, and
                            // it does not touch isAction.
                            if (CloudFilesManager.uploadPaused) {
                                CloudFilesManager.uploadPaused = false
                                manager.setUploadSyncingState(true)
                                manager.startUploadRecorderFiles()
                            }
                        } else {
                            val manager = cloudFilesManager
                            // Upload pause is gated by isUploading rather than by uploadPaused.
                            // Clearing isUploading first is what makes notifyLoadingState receive
                            // false.
                            if (CloudFilesManager.isUploading) {
                                CloudFilesManager.isUploading = false
                                CloudFilesManager.uploadPaused = true
                                manager.fileTransferHelper.dispose()
                                manager.downloader.cancel()
                                manager.coroutineScope.cancel()
                                Logger2.info("isUpload ${CloudFilesManager.isUploading}")
                                manager.notifyLoadingState(CloudFilesManager.isUploading)
                                manager.notifySyncState(SyncState.PAUSE_SYNC, SyncMode.UPLOAD)
                                manager.setUploadSyncingState(false)
                            }
                        }
                    } ?: Logger2.error("切换同步状态出现异常")


                is SyncAction.ToggleBluetoothSyncFilesLogic -> {
                    // Per-file Bluetooth toggle. Unlike the whole-sync toggle it takes no lock and
                    // ignores isStop, so only isAction stops overlapping taps.
                    val manager = bluetoothRecorderManager
                    Logger2.debug(
                        "syncingIndex ${viewAction.syncIndex} sequenceSync ${viewAction.sequenceSync} isContinueSync ${viewAction.isContinueSync} isStop ${manager.isStop} isAction ${manager.isAction}"
                    )
                    if (!manager.isAction) {
                        manager.isAction = true
                        manager.checkConnected(
                            { manager.isAction = false },
                            {
                                manager.onToggleSyncFile(
                                    viewAction.syncIndex,
                                    viewAction.isContinueSync,
                                    viewAction.sequenceSync
                                )
                            }
                        )
                    }
                }

                is SyncAction.ToggleWiFiSyncFilesLogic -> {
                    val manager = wifiRecorderManager
                    Logger2.debug("syncingIndex ${viewAction.syncIndex} sequenceSync ${viewAction.sequenceSync}")
                    // Continuing first records the chosen index and then starts that file.
                    // Otherwise the tapped index is paused through the same device status request
                    // used by the Wi-Fi pause above.
                    if (viewAction.isContinueSync) {
                        manager.updateSyncIndex(viewAction.syncIndex)
                        manager.onStartSynRecorderFile(viewAction.syncIndex, viewAction.sequenceSync)
                    } else {
                        val syncingFile = manager.currentFile
                        if (syncingFile != null) {
                            (manager.getRecorderDevice() as WifiAgentImpl).requestFileStatus(syncingFile.sessionId, syncingFile.scene) {
                                manager.onSyncFilePaused(viewAction.syncIndex)
                            }
                        }
                    }
                }

                is SyncAction.ToggleDownloadFilesLogic -> {
                    // Continuing a download pauses any running download, stores the new index,
                    // builds a fresh coroutine scope and launches the start inside it.
                    if (viewAction.isContinueSync) {
                        val manager = cloudFilesManager
                        if (!manager.isAction) {
                            manager.isAction = true
                            Logger2.debug("syncingIndex ${viewAction.syncIndex} sequenceSync ${viewAction.sequenceSync}")
                            if (CloudFilesManager.isDownloading) {
                                manager.pauseDownload(viewAction.syncIndex, viewAction.sequenceSync)
                            }
                            manager.setDownloadSyncingIndex(viewAction.syncIndex)
                            // The scope may have been cancelled by a whole-sync pause. Launching
                            // in a cancelled scope would not start the download, so it is renewed
                            // first.
                            manager.renewCoroutineScope()
                            manager.coroutineScope.launch {
                                manager.onStartDownloadRecorderFiles(viewAction.syncIndex, viewAction.sequenceSync)
                            }
                            // The download is launched rather than awaited, so downloadPaused and
                            // isAction are cleared right away, while the download may still be
                            // running.
                            CloudFilesManager.downloadPaused = false
                            manager.isAction = false
                        }
                    } else {
                        // Pausing a single download does not check or set isAction.
                        cloudFilesManager.pauseDownload(viewAction.syncIndex, viewAction.sequenceSync)
                    }
                }

                is SyncAction.ToggleUploadFilesLogic -> {
                    if (viewAction.isContinueSync) {
                        val manager = cloudFilesManager
                        if (!manager.isAction) {
                            manager.isAction = true
                            Logger2.debug("syncingIndex ${viewAction.syncIndex} sequenceSync ${viewAction.sequenceSync}")
                            if (CloudFilesManager.isUploading) {
                                manager.pauseUpload(viewAction.syncIndex, viewAction.sequenceSync)
                            }
                            manager.setUploadSyncingIndex(viewAction.syncIndex)
                            // The upload counterpart calls startUploadRecorderFiles directly, with
                            // no scope renewal. isAction is cleared once that call returns.
                            manager.startUploadRecorderFiles(viewAction.syncIndex, viewAction.sequenceSync)
                            CloudFilesManager.uploadPaused = false
                            manager.isAction = false
                        }
                    } else {
                        cloudFilesManager.pauseUpload(viewAction.syncIndex, viewAction.sequenceSync)
                    }
                }

                // Stops whichever sync is currently running or paused
                SyncAction.NoOpAction -> {
                    val bluetoothManager = bluetoothRecorderManager
                    // Bluetooth takes priority. If it is syncing or stopped, only Bluetooth is
                    // cancelled. Otherwise the checks fall through in order: Wi-Fi syncing, Wi-Fi
                    // paused, then cloud download before upload.
                    if (!bluetoothManager.syncing && !bluetoothManager.isStop) {
                        val wifiManager = wifiRecorderManager
                        if (wifiManager.isSyncing) {
                            // Wi-Fi status tracking on RecorderManager is switched off before the
                            // Wi-Fi sync is cancelled or reset.
                            RecorderManager.instance.setNeedWifiStatus(needWifiStatus = false)
                            SyncRecorderFilesManager.getInstance().wifiManager.cancelCurrentSync()
                        } else if (wifiManager.isPaused) {
                            RecorderManager.instance.setNeedWifiStatus(needWifiStatus = false)
                            SyncRecorderFilesManager.getInstance().wifiManager.reset()
                        } else if (!CloudFilesManager.isDownloading && !CloudFilesManager.downloadPaused) {
                            // Reached only when no download is running or paused. Example:
                            // isUploading false and uploadPaused true calls
                            // stopUploadRecorderFiles, while both false does nothing.
                            if (CloudFilesManager.isUploading || CloudFilesManager.uploadPaused) {
                                cloudFilesManager.stopUploadRecorderFiles()
                            }
                        } else {
                            // Reached when a download is running or paused. Example: Bluetooth
                            // idle, Wi-Fi idle, isDownloading false and downloadPaused true lead
                            // here.
                            cloudFilesManager.stopDownloadRecorderFiles()
                        }
                    } else {
                        // The first callback is empty, so this path leaves isAction untouched.
                        bluetoothManager.checkConnected(
                            { },
                            { bluetoothManager.cancelSyncRecorderFiles() }
                        )
                    }
                }
            }
        }
    }

    // true: the paused sync should resume, false: the running sync should pause
    private fun mapSyncStateToBoolean(state: SyncState): Boolean? = when (state) {
        // Any other state yields null, and the toggle branches then log through their elvis. Those
        // run blocks always evaluate to Unit, so the error is logged only for a null mapping.
        SyncState.SYNCING -> false
        SyncState.PAUSE_SYNC -> true
        else -> null
    }

    override fun onResume() {
        super.onResume()
        // The status is read on the calling thread and only posted through launch, so it is the
        // value at onResume time. It has the same pair type the listeners build with syncState to
        // fileType.
        val status =
            SyncRecorderFilesManager.getInstance().syncStatus

        launch {
            mutableState.setState { copy(syncStateAndMode = status) }
        }

    }

    override fun onStart() {
        super.onStart()
        val manager = SyncRecorderFilesManager.getInstance()
        // The contains check stops onStart from registering the recorder listener twice. The cloud
        // listener is added without such a check.
        if (!manager.listeners.contains(recorderFilesListener)) {
            manager.listeners.add(recorderFilesListener)
        }
        cloudFilesManager.addResultListener(cloudFilesListener)
    }

    override fun onStop() {
        super.onStop()
        val manager = SyncRecorderFilesManager.getInstance()
        // After this, callbacks from either manager no longer reach the state until onStart
        // attaches the listeners again. onResume then re-reads the overall status.
        manager.listeners.remove(recorderFilesListener)
        cloudFilesManager.removeResultListener(cloudFilesListener)
    }


    private val recorderFilesListener = object : FileSyncListener() {
        override fun onFilesFound(files: List<SyncingFile>?) {
            // A null list leaves the previous list on screen. toList stores a copy, so later
            // changes to the passed list do not alter the state.
            if (files == null) return
            Logger2.info("syncingFiles 的数量 ${files.size}")
            launch {
                mutableState.setState { copy(syncingFiles = files.toList()) }
            }
        }

        override fun onSyncFinished() {
            launch {
                // When a sync finishes, the file list is cleared. syncStateAndMode is left to
                // onSyncStateUpdated.
                mutableState.setState { copy(syncingFiles = emptyList()) }
            }
        }

        override fun onSyncStateUpdated(syncState: SyncState?, fileType: SyncMode?) {
            Logger2.info("SyncState $syncState  SyncMode $fileType")
            // An update missing either the state or the mode is logged but not applied.
            if (syncState == null || fileType == null) return
            launch {
                mutableState.setState { copy(syncStateAndMode = syncState to fileType) }
            }
        }
    }

    private val cloudFilesListener = object : SyncProgressListener() {
        // The float progress is only logged. State keeps just the currentIndex and fileCount pair,
        // for example currentIndex 3 and fileCount 10 become the pair (3, 10).
        override fun onProgressUpdate(progress: Float, currentIndex: Int, fileCount: Int) {
            Logger2.info("上传文件进度详情 progress: $progress --- current: $currentIndex --- total: $fileCount")
            launch {
                mutableState.setState { copy(uploadFileProgress = currentIndex to fileCount) }
            }
        }

        override fun onFilesListed(syncingFiles: List<SyncingFile>) {
            Logger2.info("syncingFiles 的数量 ${syncingFiles.size}")
            Logger2.info("syncingFiles 的内容 $syncingFiles")
            launch {
                mutableState.setState { copy(syncingFiles = syncingFiles.toList()) }
            }
        }

        // Every error code clears the file list, and the code's value is not inspected.
        override fun onErrorCode(errorCode: Int) {
            launch {
                mutableState.setState { copy(syncingFiles = emptyList()) }
            }
        }

        // This mirrors onSyncStateUpdated, but its parameters are non-null, so there is no null
        // guard.
        override fun onSyncStateChanged(syncState: SyncState, fileType: SyncMode) {
            Logger2.info("SyncState $syncState  SyncMode $fileType")
            launch {
                mutableState.setState { copy(syncStateAndMode = syncState to fileType) }
            }
        }
    }
}
