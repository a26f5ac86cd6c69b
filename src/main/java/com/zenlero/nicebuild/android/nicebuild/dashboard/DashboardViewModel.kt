/*
 * Drives the dashboard screen by turning recorder callbacks, sync results and UI intents into a
 * DashboardViewState stream and a one-shot DashboardEvent stream. Recorder callbacks arrive
 * through recorderListener, which is registered in onStart and removed in onDestroy; sync results
 * come through syncListener, which is active only between onStart and onStop. The InstallFota
 * intent checks USB mode and device state, asks the OTA repository for the newest version,
 * resolves its download URL and starts a download whose handle RetryFota can dispose. Shared
 * singleton state from RecordingPenStateHelper and RecorderManager carries the connection, upgrade
 * and version-before-upgrade flags across these paths.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiEmptyResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.network.manager.DownloadManager
import com.zenlero.nicebuild.android.nicebuild.common.repository.DeviceRepository
import com.zenlero.nicebuild.android.nicebuild.common.repository.UserRepository
import com.zenlero.nicebuild.android.nicebuild.common.repository.getOTALatestVerson
import com.zenlero.nicebuild.android.nicebuild.common.repository.inquireFileDownloadPath
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHBluetoothStatus
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHDeviceStatus
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHOtaPushError
import com.zenlero.nicebuild.android.nicebuild.util.helper.CloudBoundDeviceHelper
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecordingPenStateHelper
import com.zenlero.nicebuild.android.nicebuild.util.helper.VoiceRecorderFunctionHelper
import com.zenlero.nicebuild.android.nicebuild.util.log.LogSystemHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import app.ble.response.BleCallbackBean
import app.ble.response.CHDepairRsp
import app.ble.response.CHGetStateRsp
import app.recorder.callback.RecorderCallback
import app.recorder.callback.SyncProgressListener
import app.concurrency.CoroutineDispatchers
import app.common2.DashboardEvent
import app.common2.DashboardUiEvent
import app.common2.DashboardViewState
import app.common2.OtaPushCallback
import download.DownloadDisposable
import app.fileutil.FileUtils
import app.sync.actions.JsonUtils
import app.util2.postLiveValue
import app.util2.setLiveValue
import app.util2.setState
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import model.SignalLightStatus
import app.data.repository.CacheRepository
import app.audio.StoragePaths
import app.audio.ValueTrackingLiveData
import app.audio.isDeviceVersionSupported
import app.audio.sizeIs
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The CacheRepository passed as mOTARepository is used only through the getOTALatestVerson and
 * inquireFileDownloadPath extensions.
 */
class DashboardViewModel(
    mCoroutineDispatchers: CoroutineDispatchers,
    private val mDeviceRepository: DeviceRepository,
    private val mUserRepository: UserRepository,
    private val mOTARepository: CacheRepository,
    private val mCloudFilesManager: CloudFilesManager
) : BaseViewModel(mCoroutineDispatchers) {

    companion object {
        /**
         * Size limit handed to sizeIs in onStart together with the measured log directory size.
         */
        private const val LOG_FILE_MAX_SIZE = 200
    }

    /**
     * Holds persistent screen state; it is changed only through setState copies, so each update
     * replaces the whole DashboardViewState.
     */
    private val mutableState = MutableLiveData(DashboardViewState())
    val state: LiveData<DashboardViewState> = mutableState

    /**
     * Carries one-shot events such as dialogs and disconnects, separate from the persistent state.
     */
    private val mutableEvents = ValueTrackingLiveData<DashboardEvent>()
    val events: LiveData<DashboardEvent> = mutableEvents

    private val recorderListener = object : RecorderCallback() {
        override fun onBluetoothStatus(sn: String, status: CHBluetoothStatus) {
            when (status) {
                CHBluetoothStatus.CONNECTED -> {
                    // The cloud bind list is refreshed on every new connection, before the
                    // serial-specific requests below.
                    fetchCloudBoundDevice()
                    launch {
                        // This local sn shadows the callback's parameter, so the requests below
                        // use the stored bound serial, not the one the callback reported; with
                        // none stored, the coroutine stops before any network call.
                        val sn = PreferencesUtil.getInstance().getString("device_bind_sn_key")
                        Logger2.info("sn $sn")
                        if (sn.isEmpty()) {
                            return@launch
                        }
                        // In guest mode a temporary token is fetched and stored under the access
                        // token key first; the signal-light request below runs whether or not that
                        // succeeded.
                        if (GuestModeHelper.getInstance().guestMode) {
                            val response = withContext(mCoroutineDispatchers.io) {
                                mUserRepository.getUserTempToken(sn)
                            }

                            Logger2.info("获取临时 Token 结果 ${response.javaClass.simpleName}")

                            if (response is ApiSuccessApiResponse) {
                                PreferencesUtil.getInstance().putString("accessToken_key", response.response.token)
                            }
                        }
                        val response = withContext(mCoroutineDispatchers.io) {
                            mDeviceRepository.getHideSignalLightSwitchStatus(sn)
                        }
                        Logger2.info("是否隐藏信号灯开关功能 $response")

                        if (response is ApiSuccessApiResponse) {
                            val hidden = response.data

                            if (hidden != null) {
                                val signalButtonHidden = hidden as Boolean
                                val helper = VoiceRecorderFunctionHelper.getInstance()
                                val list = helper.getSignalLightStatusList()
                                // Dropping any existing entry for this serial before appending
                                // keeps one entry per serial. For example, a stored list [A:false,
                                // B:true] with sn B and hidden false becomes [A:false, B:false].
                                val filteredList = list.filter { it.sn != sn }.toMutableList()

                                filteredList.add(SignalLightStatus(sn, signalButtonHidden))
                                val jsonText = JsonUtils.toJson(filteredList)
                                PreferencesUtil.getInstance().putString("signal_light_status_list_key", jsonText)
                            }
                        }
                    }
                }

                CHBluetoothStatus.DISCONNECTED -> {
                    // A lost connection ends any upgrade in progress and discards a held OTA
                    // error, so onStart will not replay it for a device that is gone.
                    RecordingPenStateHelper.getState().upgrading = false
                    otaPushError = null
                    postLiveValue(mutableEvents, DashboardEvent.Disconnected)
                }

                else -> {
                    //do nothing
                }
            }
        }

        override fun onSyncStarted() {
            postLiveValue(mutableEvents, DashboardEvent.IdleSyncAction)
        }

        override fun onFileInfo(sn: String?, k: CHGetStateRsp) {
            // The device's usbState doubles as the USB-drive flag for both the signal-light event
            // and the upgrade check.
            postSignalLightState(k!!.usbState)
            checkForceUpgrade(k.usbState)
        }

        override fun onOtaError(e: CHOtaPushError) {
            // Clearing the pre-upgrade version to -1 stops checkForceUpgrade from reading the next
            // state report as the result of an upgrade.
            RecordingPenStateHelper.getState().versionBeforeUpgrade = -1
            postPushError(e!!)

            // While the screen is stopped the error is kept for onStart to replay, in addition to
            // the attempt to post it now.
            if (!started) {
                otaPushError = e
            }
        }

        override fun onOtaStarted() {
            RecordingPenStateHelper.getState().upgrading = true
            if (RecordingPenStateHelper.getState().connected) {
                postLiveValue(mutableEvents, DashboardEvent.Upgrading)
            }
        }

        override fun onProgress(d: Double) {
            // Progress is truncated, not rounded; for example 42.9 becomes 42.
            val i = d.toInt()

            if (RecordingPenStateHelper.getState().connected) {
                launch {
                    mutableState.setState {
                        copy(otaPushProgress = i)
                    }
                }
            }
        }

        override fun onLocationChanged(d: Double, d2: Double) {
        }

        override fun onEvent(event: BleCallbackBean?) {
            if (event is CHGetStateRsp) {
                postSignalLightState(event.usbState)
                checkForceUpgrade(event.usbState)
            } else if (event is CHDepairRsp) {
                postLiveValue(mutableEvents, DashboardEvent.Unbundled(event.status))
            }
        }
    }

    /**
     * Each callback logs its integer and forwards it unchanged inside a DashboardEvent.
     */
    private val syncListener = object : SyncProgressListener() {
        override fun onFileCount(i: Int) {
            Logger2.warn("同步异常 errorCode $i")
            postLiveValue(mutableEvents, DashboardEvent.SyncError(i))
        }

        override fun onErrorCode(i: Int) {
            Logger2.debug("同步完成 syncType $i")
            postLiveValue(mutableEvents, DashboardEvent.NetworkChanged(i))
        }
    }

    /**
     * Set only while the screen is stopped and cleared on replay in onStart or on disconnect.
     */
    private var otaPushError: CHOtaPushError? = null

    /**
     * True between onStart and onStop.
     */
    private var started = false

    fun dispatch(event: DashboardUiEvent) {
        when (event) {
            is DashboardUiEvent.DisconnectRecorder -> {
                Logger2.debug("断开连接")
                RecorderManager.getInstance().disconnect()
                RecordingPenStateHelper.getState().reset()
            }

            is DashboardUiEvent.FilePageShown -> {
                fetchCloudBoundDevice()
            }

            is DashboardUiEvent.InstallFota -> {
                val usbMounted = RecorderManager.getInstance().isUsbMounted()
                val status = RecorderManager.getInstance().getDeviceState()?.state

                // Checks run from the combined case to the single ones. With USB unmounted and the
                // device not in TRANSFER the code is 13; with only USB unmounted it is 3; with
                // only the state wrong it is 4.
                if (!usbMounted && status != CHDeviceStatus.TRANSFER) {
                    setForceUpgradeDialog(13)
                    return
                }

                if (!usbMounted) {
                    setForceUpgradeDialog(3)
                    return
                }

                if (status != CHDeviceStatus.TRANSFER) {
                    setForceUpgradeDialog(4)
                    return
                }

                // Loading is switched on here, and each early exit below switches it off before
                // showing its dialog code.
                launch {
                    setLoading(true)
                    val device = RecorderManager.getInstance().getCurrentDevice()?.device as? CHRecorderDevice

                    // An id of 0 is treated like a missing device, since the id is the key for the
                    // version lookup.
                    if (device == null || device.id == 0L) {
                        Logger2.debug("获取设备属性异常 $device")

                        setLoading(false)
                        setForceUpgradeDialog(5)
                        return@launch
                    }
                    val response = withContext(mCoroutineDispatchers.io) {
                        mOTARepository.getOTALatestVerson(device.id.toString())
                    }

                    // Failures take different codes: 7 for an unsuccessful response, 6 for a
                    // successful one with no data.
                    if (response !is ApiSuccessApiResponse) {
                        setLoading(false)
                        setForceUpgradeDialog(7)
                        return@launch
                    }
                    val otaLatestVersonInformation = response.data
                    if (otaLatestVersonInformation == null) {
                        setLoading(false)
                        setForceUpgradeDialog(6)
                        return@launch
                    }
                    val path = otaLatestVersonInformation.path
                    val versionCode = otaLatestVersonInformation.versionCode
                    val versionNum = otaLatestVersonInformation.versionNum
                    Logger2.debug("ota 包路径 $path 最新版本代号 $versionCode 最新版本数字 $versionNum")

                    // Only a strictly newer number starts a download. For example, server 12
                    // against device 11 proceeds, while 11 against 11 shows code 6.
                    if (versionNum > device.version) {
                        Logger2.debug("服务器有最新的 OTA 包")
                        findOTAPackgeRealPath(path, versionCode)
                    } else {
                        Logger2.debug("服务器现在没有最新的 OTA 包")
                        setLoading(false)
                        setForceUpgradeDialog(6)
                    }
                }
            }

            is DashboardUiEvent.RetryFota -> {
                // vendorGenre is a constant, so the when always takes its first branch.
                val vendorGenre = VendorGenreModel.TORSATEC

                // 判断当前是否需要中断 Push Fota
                when (vendorGenre) {
                    VendorGenreModel.TORSATEC -> {
                        val tntManager = TntManager.getInstance()
                        Logger2.debug("中断 OTA Push，Push Fota 包状态 ${tntManager.isFotaPushing()}")
                        // The push is interrupted (startScan) only while it is running. The download
                        // is cancelled either way.
                        if (tntManager.isFotaPushing()) {
                            tntManager.bleAgent.startScan()
                        }
                    }

                    else -> {
                    }
                }
                // downloadDisposable stays null until findOTAPackgeRealPath starts a download, so
                // this call does nothing before then.
                downloadDisposable?.dispose()
            }
        }
    }

    // region find ota package
    private var downloadDisposable: DownloadDisposable? = null

    /**
     * Resolves the stored package path to a real download URL and downloads it into the OTA
     * folder. A failed query or missing URL gives dialog code 8, and loading is switched off only
     * on those failure paths.
     */
    private suspend fun findOTAPackgeRealPath(path: String, toVersion: String) {
        val response = withContext(mCoroutineDispatchers.io) {
            mOTARepository.inquireFileDownloadPath(path)
        }

        if (response is ApiSuccessApiResponse) {
            val fileDownloadUrl = response.data
            if (fileDownloadUrl == null) {
                setLoading(false)
                setForceUpgradeDialog(8)
                return
            }
            Logger2.debug("查询 OTA 包实际地址成功")

            // The file name is the text after the last slash, for example "fw/v2/pkg.bin" gives
            // "pkg.bin"; with no slash lastIndexOf returns -1, so the whole path is used.
            val fileName = path.substring(path.lastIndexOf("/") + 1)
            val filePath = StoragePaths.otaFilesPath() + fileName

            Logger2.info("文件名称 $fileName 文件路径 $filePath")

            // Any earlier file with the same name is removed so the download starts from an empty
            // target.
            if (FileUtils.isFileExistsByUri(filePath)) {
                FileUtils.deleteByPath(filePath)
            }
            // OtaPushCallback receives this ViewModel and the target version code, which tie the
            // download's outcome back to this screen.
            downloadDisposable = DownloadManager.download(fileDownloadUrl.url,
                filePath,
                OtaPushCallback(this, toVersion))
        } else {
            Logger2.debug("查询 OTA 包实际地址失败")
            setLoading(false)
            setForceUpgradeDialog(8)
        }
    }
    // endregion

    // region method
    private fun checkForceUpgrade(usbMounted: Boolean) {
        // The check runs only while connected, while the recorder reports it is not idle and while
        // no upgrade is marked as running.
        if (RecordingPenStateHelper.getState().connected
            && !RecorderManager.getInstance().isIdle()
            && !RecordingPenStateHelper.getState().upgrading
        ) {
            Logger2.debug("检测是否需要强制更新")

            if (usbMounted) {
                Logger2.debug("当前是 U 盘模式")
            } else {
                val recorderDevice = RecorderManager.getInstance().getCurrentDevice()?.device as? CHRecorderDevice
                val currentVersion = recorderDevice?.version
                Logger2.debug("当前的版本代号是 $currentVersion")

                // -1 means no upgrade attempt is recorded, so no dialog is shown.
                val versionBeforeUpgrade = RecordingPenStateHelper.getState().versionBeforeUpgrade

                if (versionBeforeUpgrade != -1) {
                    Logger2.debug("未升级之前的版本 $versionBeforeUpgrade")
                    // An unchanged version after an upgrade attempt gives code 10. A changed one
                    // gives code 9 and clears the record, so the result is reported once. For
                    // example, 5 before and 5 now gives 10, while 5 before and 6 now gives 9.
                    if (versionBeforeUpgrade == currentVersion!!) {
                        Logger2.debug("当前属于普通升级失败的流程")
                        setForceUpgradeDialog(10)
                    } else {
                        Logger2.debug("当前属于普通升级成功的流程")
                        setForceUpgradeDialog(9)
                        RecordingPenStateHelper.getState().versionBeforeUpgrade = -1
                    }
                }
            }
        }
    }

    /**
     * Goes through launch so the state copy is made inside the ViewModel's coroutine scope.
     */
    fun setLoading(isLoading: Boolean) {
        launch {
            mutableState.setState {
                copy(isLoading = isLoading)
            }
        }
    }

    /**
     * The USB-drive event is posted only while the shared state is marked active.
     */
    private fun postSignalLightState(usbMounted: Boolean) {
        if (RecordingPenStateHelper.getState().active) {
            postLiveValue(mutableEvents, DashboardEvent.UsbDriveModeChanged(usbMounted))
        }
    }

    /**
     * A response that is neither empty nor successful leaves CloudBoundDeviceHelper unchanged.
     */
    fun fetchCloudBoundDevice() {
        launch {
            val response = withContext(mCoroutineDispatchers.io) {
                mDeviceRepository.getUserBindDevice()
            }

            Logger2.info("设备绑定信息 $response")

            if (response is ApiEmptyResponse) {
                CloudBoundDeviceHelper.getInstance().clear()
            } else if (response is ApiSuccessApiResponse) {
                CloudBoundDeviceHelper.getInstance().update(response.response.toMutableList())
            }
        }
    }

    /**
     * Uses setLiveValue inside launch, unlike the callback paths that use postLiveValue directly.
     */
    fun setForceUpgradeDialog(status: Int) {
        launch {
            setLiveValue(mutableEvents, DashboardEvent.ForceUpgrade(status))
        }
    }

    /**
     * Nothing is shown while disconnected. The device-version check chooses between the normal
     * error event and the other OTA error event.
     */
    fun postPushError(e: CHOtaPushError) {
        if (!RecordingPenStateHelper.getState().connected) {
            return
        }
        if (isDeviceVersionSupported()) {
            postLiveValue(mutableEvents, DashboardEvent.NormalOtaPushError(e))
        } else {
            postLiveValue(mutableEvents, DashboardEvent.OtaPushError(e))
        }
    }
    // endregion

    // region life cycle
    override fun onDestroy() {
        super.onDestroy()
        // Only the recorder listener is removed here; the sync listener is already removed in
        // onStop.
        RecorderManager.getInstance().removeListener(recorderListener)
    }

    override fun onStart() {
        super.onStart()
        // Set before the held OTA error is replayed below, so errors arriving from now on are
        // posted directly.
        started = true

        fetchCloudBoundDevice()

        // 注册 Recorder Listener
        RecorderManager.getInstance().addListener(recorderListener)

        // A busy recorder that is not upgrading means any progress indicator left over from before
        // is dismissed.
        val idle = RecorderManager.getInstance().isIdle()
        val upgrading = RecordingPenStateHelper.getState().upgrading

        if (!idle && !upgrading) {
            setLiveValue(mutableEvents, DashboardEvent.ProgressDismissed)
        }

        // 补发离开页面期间的 OTA 推送错误
        otaPushError?.let { error ->
            postPushError(error)
            otaPushError = null
        }

        val logRootPath = LogSystemHelper.logRootPath
        // 获取路径文件大小
        val pathSize = FileUtils.getPathSize(logRootPath)

        Logger2.debug("日志文件大小为 $pathSize")
        // 日志大小检查
        if (sizeIs(pathSize, LOG_FILE_MAX_SIZE)) {
            Logger2.debug("日志文件超过 ${LOG_FILE_MAX_SIZE}MB 需要进行清理")
            // The whole log root is deleted, not only its oldest files.
            FileUtils.deleteByPath(logRootPath)
        }

        // Pairs with the removal in onStop, so sync results reach this screen only while it is
        // started.
        mCloudFilesManager.addResultListener(syncListener)
    }

    override fun onStop() {
        super.onStop()
        mCloudFilesManager.removeResultListener(syncListener)
        started = false
    }
    // endregion
}
