/*
 * Shows a list of recordings from the cloud, from a connected recorder over Bluetooth, or from the
 * local database, and carries out the delete, upload and download actions the user picks. Each
 * action arrives through onDispatch as a FileOperation and runs inside launchTask. Results reach
 * the view in two ways: through uiState, whose recorderFiles list pairs each RecordFileItem with a
 * selection flag, and through FileEvent values. The source field is set by a fetch. It decides how
 * refreshRecorderFiles builds the list and whether capability callbacks post events. cloudFiles
 * caches the last cloud listing, which delete and download later match against, and the recorder
 * listener is attached only between onStart and onStop.
 */
package com.zenlero.nicebuild.android.nicebuild.uploadAndDownload

import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ble.response.BleCallbackBean
import app.ble.response.CHRecordStartRsp
import app.ble.response.CHSyncRecFileDelRsp
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation
import com.zenlero.nicebuild.android.nicebuild.common.repository.FileRepository
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHBluetoothStatus
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecorderFileStatusHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import com.google.firebase.analytics.ktx.logEvent
import com.torsatec.penblesdk.entity.BleFile
import app.concurrency.CoroutineDispatchers
import app.uploaddownload.ui.FileEvent
import app.uploaddownload.ui.FileOperation
import app.uploaddownload.ui.FileUploadAndDownloadViewState
import app.fileutil.FileUtils
import media.Messages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.util2.postLiveValue
import app.util2.postState
import app.util2.setState
import app.recorder.callback.RecorderCallback
import app.sync.model.RecordFileItem
import app.sync.model.SyncingFile
import app.audio.InactivityTimerLiveData
import app.audio.MutablePair
import app.audio.RecordingResultLogger
import app.audio.ResultCallbackWithHolder
import app.audio.SendResultLogger
import app.audio.Sentinel
import app.audio.SessionListCallback
import app.audio.ValueTrackingLiveData
import app.audio.mapEach
import app.audio.reverseGeocode
import app.audio.valuesToList
import timber.log.Timber
import kotlinx.coroutines.launch

class FileUploadAndDownloadViewModel(
    coroutineDispatchers: CoroutineDispatchers,
    private val mFileRepository: FileRepository,
    private val mCloudFilesManager: CloudFilesManager,
) : BaseViewModel(coroutineDispatchers) {
    /**
     * Holds the whole screen state. Each update copies the previous state, so fields not named in
     * a copy keep their earlier values.
     */
    val uiState = MutableLiveData<FileUploadAndDownloadViewState>(FileUploadAndDownloadViewState())
    val state: LiveData<FileUploadAndDownloadViewState> get() = uiState

    private val mutableEvent = ValueTrackingLiveData<FileEvent>()
    val event: LiveData<FileEvent> get() = mutableEvent

    /**
     * The last cloud listing fetched, replaced as a whole by fetchCloudRecorderFiles and read by
     * the delete and download paths, so a cloud action only sees files present at the most recent
     * fetch.
     */
    private var cloudFiles: List<AudioInformation> = arrayListOf()

    private val supervisor = InactivityTimerLiveData.getInstance()
    val supervisorState: InactivityTimerLiveData = supervisor

    /**
     * Callbacks arrive for any device serial number; none of these handlers filters on sn.
     */
    private val bluetoothListener = object : RecorderCallback() {

        override fun onBluetoothStatus(sn: String, status: CHBluetoothStatus) {
            // Every disconnect posts an empty event, whatever the current source is.
            if (status === CHBluetoothStatus.DISCONNECTED) {
                mutableEvent.postLiveValue(FileEvent.EmptyEvent)
            }
        }

        override fun onCapability(
            sn: String?,
            capability: CHRecordStartRsp?
        ) {
            // 1：设备文件
            if (source == 1) {
                // Posted only while the list shows device files, that is after a fetch with type
                // 1.
                mutableEvent.postLiveValue(FileEvent.EmptyEvent)
            }
        }

        override fun onEvent(response: BleCallbackBean?) {
            if (response is CHSyncRecFileDelRsp) {
                // The log interpolates this, which is the listener object, not the response.
                Timber.d("删除结果 $this")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Adding to the shared RecorderManager here is paired with removal in onStop, so callbacks
        // reach this ViewModel only while it is started.
        RecorderManager.getInstance().addListener(bluetoothListener)
    }

    override fun onStop() {
        super.onStop()
        RecorderManager.getInstance().removeListener(bluetoothListener)
    }

    /**
     * Starts at -1, so a refresh before any fetch falls through to the local-database branch. 0
     * selects cloud files and 1 selects device files.
     */
    private var source: Int = -1

    fun onDispatch(viewAction: FileOperation) {
        when (viewAction) {
            is FileOperation.FetchRecorderFiles -> launchTask {
                setLoading(true)
                supervisor.restartTimer()
                // Stored before refreshing because refreshRecorderFiles reads it to pick its
                // branch. The cloud listing is fetched again only for type 0; for other types the
                // cached cloudFiles stay as they were.
                source = viewAction.type
                // 0：云端文件
                if (source == 0) {
                    fetchCloudRecorderFiles()
                }
                refreshRecorderFiles()
                setLoading(false)
            }

            is FileOperation.DeleteFiles -> launchTask {
                updateDeleteState(true)
                val selectRecorderFiles = getSeletedRecordFiles(viewAction.recorderFiles)
                // Selected items are rebuilt as CHRecordFiles whose key combines sn and sessionId
                // through Messages.buildKey. That key is what the device and local database
                // updates match on.
                val seletedRecordFiles = selectRecorderFiles.mapEach {
                    CHRecordFiles(
                        key = Messages.buildKey(sn, sessionId),
                        sessionId = sessionId,
                        sn = sn,
                        location = location,
                        fileSize = fileSize,
                        fileNickName = fileNickName,
                        fileName = fileName,
                        filePath = filePath,
                    )
                }.toList()
                // Shadows the field and keeps the cached cloud entries whose sessionId equals a
                // selected one. Only sessionId is compared; sn is not.
                val cloudFiles = cloudFiles.filter { file ->
                    seletedRecordFiles.any { chFile -> return@any file.sessionId == chFile.sessionId }
                }
                val isDeleteDevice = viewAction.isDeleteDeviceFile
                val isDeleteLocal = viewAction.isDeleteLocalFile
                val isDeleteCloud = viewAction.isDeleteCloudFile
                // Branches are tried in order and the first match wins. Example: device=false,
                // local=true, cloud=true skips the first branch and runs the second. When all
                // three are true the first branch runs and checks the cloud flag itself. When all
                // flags are false nothing is deleted, but the list is still refreshed.
                when {
                    isDeleteDevice && isDeleteLocal -> {
                        deleteDeviceFiles(seletedRecordFiles)
                        removeFromDatabase(seletedRecordFiles)
                        if (isDeleteCloud) deleteCloudFiles(cloudFiles)
                    }

                    isDeleteLocal && isDeleteCloud -> {
                        removeFromDatabase(seletedRecordFiles)
                        deleteCloudFiles(cloudFiles)
                    }

                    isDeleteDevice && isDeleteCloud -> {
                        deleteDeviceFiles(seletedRecordFiles)
                        deleteCloudFiles(cloudFiles)
                    }

                    isDeleteLocal -> removeFromDatabase(seletedRecordFiles)

                    isDeleteDevice -> deleteDeviceFiles(seletedRecordFiles)

                    isDeleteCloud -> deleteCloudFiles(cloudFiles)
                }
                //刷新列表
                withContext(Dispatchers.Main) {
                    // Runs after every deletion, on the main dispatcher. The cloud listing is
                    // fetched again even when source is not 0, so cloudFiles reflects any remote
                    // deletes.
                    fetchCloudRecorderFiles()
                    refreshRecorderFiles()
                }
                // Clears the deleting flag only after the refresh. Both calls to updateDeleteState
                // also reset isEnable to null.
                updateDeleteState(false)
            }

            is FileOperation.UploadFiles -> launchTask {
                // Marks files as changed on the shared helper before anything is queued.
                RecorderFileStatusHelper.getInstance().isFileChanged = true
                setLoading(true)
                val selectRecorderFiles = getSeletedRecordFiles(viewAction.recorderFiles)
                // Items already in the cloud are dropped. The rest become SyncingFile entries
                // tagged with source 2.
                val preparedFiles = selectRecorderFiles.filter { !it.isCloudExists }
                val recorderFiles = preparedFiles.mapEach {
                    SyncingFile(
                        sn = sn,
                        scene = scene,
                        sessionId = sessionId,
                        longitude = longitude,
                        latitude = latitude,
                        fileNickName = fileNickName,
                        tag = tag,
                        fileSize = fileSize,
                        audioChannelCount = audioChannelCount,
                        isOggAudio = isOggAudio,
                        source = 2
                    )
                }.toList()
                Timber.d("可以上传的文件 ${recorderFiles.size}")

                // Keeps only entries whose expected recording path exists. Example: with 5
                // selected and 2 already in the cloud, 3 remain; if one of them has no file at its
                // path, 2 are appended to the upload queue.
                val actualPreparedFiles = arrayListOf<SyncingFile>()
                recorderFiles.forEach {
                    val filePath: String = mCloudFilesManager.getRecorderFilePath(
                        it.sn, it.sessionId, it.isOggAudio
                    )
                    val isFileExists = FileUtils.isFileExistsByUri(filePath)
                    if (isFileExists) {
                        actualPreparedFiles.add(it)
                    }
                }

                // Appends to the manager's existing queue rather than replacing it. downloadIndex
                // is then set to the new total queue length before the upload starts.
                mCloudFilesManager.mUploadRecorderFiles.addAll(actualPreparedFiles)
                mCloudFilesManager.downloadIndex = mCloudFilesManager.mUploadRecorderFiles.size
                Timber.d("准备上传的文件数量 ${recorderFiles.size} 实际需要上传的数量 ${actualPreparedFiles.size}")
                mCloudFilesManager.startUploadRecorderFiles()

                // Logged as soon as the upload has been started, not when it finishes, with an
                // empty serial number parameter.
                FirebaseAnalyticsHelper.getInstance().analytics.logEvent("sync_cloud_files") {
                    param("devise_serial_number", "")
                }
                setLoading(false)
                mutableEvent.postLiveValue(FileEvent.EmptyEvent)
            }

            is FileOperation.DownloadFiles -> launchTask {
                RecorderFileStatusHelper.getInstance().isFileChanged = true
                setLoading(true)
                // The cloud flag takes precedence. The device branch runs only when the cloud flag
                // is false and the device flag is true. If both are false, only the loading state
                // toggles before the event is posted.
                if (viewAction.isDownloadCloudFile) {
                    val selectCloudFiles = getSeletedRecordFiles(viewAction.recorderFiles)
                    val cloudSessionIds = selectCloudFiles.map {
                        it.sessionId
                    }
                    // Selected items are matched to the cached cloudFiles by sessionId, so a cloud
                    // download finds nothing unless a cloud fetch has filled the cache.
                    val preparedCloudFiles = cloudFiles.filter { cloudFile ->
                        cloudSessionIds.contains(cloudFile.sessionId)
                    }.toList()
                    Timber.d("可以下载的云端文件 ${preparedCloudFiles.size}")
                    mCloudFilesManager.addPrepareDownloadRecorderFiles(preparedCloudFiles)
                    mCloudFilesManager.startDownloadRecorderFiles()
                } else {
                    if (viewAction.isDownloadDeviceFile) {
                        val selectDeviceFiles = getSeletedRecordFiles(viewAction.recorderFiles)
                        val prepareDownloadDeviceFiles = selectDeviceFiles.map {
                            // Device items are built with source 0, and isOggAudio is not passed
                            // here.
                            SyncingFile(
                                sn = it.sn,
                                scene = it.scene,
                                sessionId = it.sessionId,
                                longitude = it.longitude,
                                latitude = it.latitude,
                                fileNickName = it.fileNickName,
                                tag = it.tag,
                                fileSize = it.fileSize,
                                audioChannelCount = it.audioChannelCount,
                                source = 0
                            )
                        }
                        Timber.d("可以下载的设备文件数量 ${prepareDownloadDeviceFiles.size}")
                        // The Bluetooth sync queue is cleared first, so anything still queued
                        // there is discarded. Syncing starts from the callback given to
                        // addPrepareSynRecorderFiles, once the new files have been added.
                        SyncRecorderFilesManager.getInstance().bluetoothManager.mSyncRecorderFiles.clear()
                        SyncRecorderFilesManager.getInstance().bluetoothManager.addPrepareSynRecorderFiles(
                            prepareDownloadDeviceFiles
                        ) {
                            SyncRecorderFilesManager.getInstance().bluetoothManager.onStartSynRecorderFile()
                        }
                    }
                }
                // Cleared once the transfers have been started. Their progress is left to the
                // managers.
                setLoading(false)
                mutableEvent.postLiveValue(FileEvent.EmptyEvent)
            }
        }
    }

    /**
     * Sends one recorder request per file, strictly one after another. Each
     * suspendCancellableCoroutine suspends until the ResultCallbackWithHolder holding its
     * continuation resumes it, and cancelling the coroutine ends the wait. Afterwards the rows
     * matching these keys are marked as no longer on the device for the stored username. If no
     * username is stored, the database is left unchanged and only a log line is written.
     */
    private suspend fun deleteDeviceFiles(localFiles: List<CHRecordFiles>) {
        val deletedSessionIds = localFiles.map {
            it.key
        }
        for (file in localFiles) {
            //1、删除蓝牙
            suspendCancellableCoroutine<Boolean> {
                TntManager.getInstance().bleAgent.readRecord(
                    file.sessionId, SendResultLogger, ResultCallbackWithHolder(
                        Sentinel, it
                    )
                )
            }
        }
        //2、更新数据库
        RecordFilesRepository.getInstance()
        val username = PreferencesUtil.getInstance().getString("username_key")
        if(username.isNotEmpty()) {
            NiceBuidDatabase.getRecordFileDao().updateDeviceExistingByKeys(
                username,
                deletedSessionIds, false
            )
        }else{
            Timber.d("username 是空的，请检查代码是否正确")
        }
    }

    /**
     * Deletes both the file at filePath and the file at audioDbPath for each entry, then removes
     * the rows by key for the stored username. The files are deleted whether or not a username is
     * stored; only the row removal depends on it.
     */
    private suspend fun removeFromDatabase(localFiles: List<CHRecordFiles>) {
        //1、删除本地文件
        val deletedSessionIds = arrayListOf<String>()
        for (file in localFiles) {
            FileUtils.deleteByPath(file.filePath)
            FileUtils.deleteByPath(file.audioDbPath)
            deletedSessionIds.add(file.key)
        }
        RecordFilesRepository.getInstance()
        val username = PreferencesUtil.getInstance().getString("username_key")
        if(username.isNotEmpty()){
            //2、删除本地数据库
            NiceBuidDatabase.getRecordFileDao()
                .deleteByPathAndKeys(username, deletedSessionIds)
        }else{
            Timber.d("username 是空的，请检查代码是否正确")
        }
    }

    /**
     * Sends all cloud ids to the server in one call. The local cloud-existing flags are cleared
     * only when the response is an ApiSuccessApiResponse. Here the keys are built by concatenating
     * sn and sessionId as strings.
     */
    private suspend fun deleteCloudFiles(cloudFiles: List<AudioInformation>) {
        val deletedCloudIds = cloudFiles.map { it.id.toString() }
        val deletedSessionIds = cloudFiles.map { it.sn + it.sessionId }
        val deleteResult = mFileRepository.deleteAudioList(deletedCloudIds)
        Timber.d("删除结果 $deleteResult")
        if (deleteResult is ApiSuccessApiResponse) {
            RecordFilesRepository.getInstance()
            val username = PreferencesUtil.getInstance().getString("username_key")
            if(username.isNotEmpty()) {
                NiceBuidDatabase.getRecordFileDao()
                    .updateCloudExistingByKeys(username,
                        deletedSessionIds, false
                    )
            }else{
                Timber.d("username 是空的，请检查代码是否正确")
            }
        }
    }

    private suspend fun fetchCloudRecorderFiles() {
        // The request runs on IO. A non-success response, or a success with null data, leaves
        // cloudFiles empty, which in turn empties the cloud list and every cloud match.
        val result = withContext(Dispatchers.IO) {
            mFileRepository.getAudioList()
        }
        Timber.d("云端文件 $result")
        if (result is ApiSuccessApiResponse) {
            cloudFiles = result.data ?: emptyList()
        } else {
            cloudFiles = emptyList()
        }
    }

    /**
     * 刷新录音文件列表
     */
    private suspend fun refreshRecorderFiles() {
        // Items are keyed by sessionId. A later put with the same sessionId replaces the earlier
        // one, and the overlay steps below look items up by that key.
        val chRecordFilesViewModelSparseArray = LongSparseArray<RecordFileItem>()
        val recorderFiles = withContext(Dispatchers.IO) {
            val localRecorderFiles =
                RecordFilesRepository.getInstance().getAllRecordFiles()
            when (source) {
                // 0：云端文件
                0 -> {
                    cloudFiles.forEach {
                        var lng = 0.0
                        var lat = 0.0
                        try {
                            // Each coordinate is converted through its string form. A null or
                            // unparsable value leaves 0.0; for example "abc" throws, the exception
                            // is caught, and the value stays 0.0.
                            lng = it.longitude?.toString()?.toDouble() ?: 0.0
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            lat = it.latitude?.toString()?.toDouble() ?: 0.0
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The geocoded place is used as the location unless a local row below
                        // supplies a non-empty one.
                        val location = reverseGeocode(lat, lng)
                        chRecordFilesViewModelSparseArray.put(
                            it.sessionId, RecordFileItem(
                                sessionId = it.sessionId,
                                sn = it.sn ?: "",
                                audioChannelCount = 1,
                                longitude = lng,
                                latitude = lat,
                                location = location,
                                isOggAudio = true,
                                fileSize = it.size,
                                fileNickName = it.name ?: "",
                                isCloudExists = true
                            )
                        )
                    }
                    // Only local rows whose sessionId already came from the cloud get their
                    // nickname and the local flag. Local-only recordings are not added in this
                    // branch.
                    localRecorderFiles.forEach { recorderFile ->
                        var recorderFileObj = chRecordFilesViewModelSparseArray.get(recorderFile.sessionId)
                        recorderFileObj?.apply {
                            this.fileNickName = recorderFile.fileNickName
                            if (recorderFile.location.isNotEmpty()) {
                                this.location = recorderFile.location
                            }
                            isLocalExists = true
                        }
                    }
                }

                // 1：设备文件
                1 -> {
                    // 通知设备读取文件，耗时操作，需要在线程执行
                    val groupSessions =
                        suspendCancellableCoroutine<List<BleFile>> {
                            // Waits on the Bluetooth agent. SessionListCallback receives the
                            // continuation and must resume it with the list of BleFile, and this
                            // waiting happens inside the IO context.
                            TntManager.getInstance().bleAgent.setPenTime(
                                0L, RecordingResultLogger,
                                SessionListCallback(it)
                            )
                        }
                    groupSessions.forEach {
                        // The bound device serial from preferences is read again for each entry
                        // and applied to all of them.
                        val sn =
                            PreferencesUtil.getInstance().getString("device_bind_sn_key")
                        val recorderFileItem = RecordFileItem(
                            sessionId = it.n,
                            sn = sn,
                            scene = it.q,
                            fileSize = it.o,
                            isDeviceExists = true
                        )
                        chRecordFilesViewModelSparseArray.put(it.n, recorderFileItem)
                    }
                    localRecorderFiles.forEach { recorderFile ->
                        var recorderFileObj = chRecordFilesViewModelSparseArray.get(recorderFile.sessionId)
                        recorderFileObj?.apply {
                            this.fileNickName = recorderFile.fileNickName
                            // Unlike the cloud branch, this overwrites the location even when the
                            // local one is empty.
                            this.location = recorderFile.location
                            isLocalExists = true
                        }
                    }
                }

                else -> localRecorderFiles.forEach {
                    // Any source other than 0 or 1, including the initial -1. Every local row
                    // becomes an item marked as local, with its cloud and device flags copied from
                    // the database.
                    chRecordFilesViewModelSparseArray.put(
                        it.sessionId,
                        RecordFileItem(
                            sessionId = it.sessionId,
                            sn = it.sn,
                            scene = it.scene,
                            longitude = it.longitude,
                            latitude = it.latitude,
                            location = it.location,
                            isOggAudio = it.isOggAudio,
                            fileSize = it.fileSize,
                            fileNickName = it.fileNickName,
                            fileName = it.fileName,
                            filePath = it.filePath,
                            tag = it.tag,
                            isCloudExists = it.isCloudExisting,
                            isDeviceExists = it.isDeviceExisting,
                            isLocalExists = true
                        )
                    )
                }
            }
            // Each value is wrapped in a MutablePair with false, meaning unselected.
            // getSeletedRecordFiles later reads that flag.
            chRecordFilesViewModelSparseArray.valuesToList().toList().mapEach { MutablePair(this, false) }.toList()
        }
        Timber.d("source $source CloudRecorderFiles ${cloudFiles.size} recorderFiles ${recorderFiles.size}")
        // Every refresh also sets isEnable to false.
        uiState.setState {
            copy(recorderFiles = recorderFiles, isEnable = false)
        }
    }

    /**
     * Returns the first element of each pair whose flag is true, in list order. An empty or fully
     * unselected list gives an empty result.
     */
    private fun getSeletedRecordFiles(recorderFiles: List<MutablePair<RecordFileItem, Boolean>>) =
        recorderFiles
            .filter { it.second }
            .mapEach { first }
            .toList()

    /**
     * Changes only isLoading; the copy keeps every other field.
     */
    private fun setLoading(isLoading: Boolean) =
        uiState.postState {
            copy(isLoading = isLoading)
        }

    /**
     * Sets the deleting flag and also resets isEnable to null on every call.
     */
    private fun updateDeleteState(isDeleting: Boolean) =
        uiState.postState {
            copy(isDeleting = isDeleting, isEnable = null)
        }

}
