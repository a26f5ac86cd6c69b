/*
 * Drives the device screen: it talks to the recorder over BLE, calls the cloud, and exposes screen
 * state, scene, noise-reduction mode and one-off effects as LiveData. At construction it fixes the
 * vendor, reinitialises RecorderManager, asks the device for its settings and firmware version,
 * and seeds its values from preferences. onDispatch turns each user intent into a reducer applied
 * to the state, a BLE command, analytics events and, for network work, a launchTask coroutine.
 * Device replies come back through a RecorderCallback that is registered in onStart and removed in
 * onDestroy. The OTA steps share fields: the version check fills the firmware path, version code
 * and current version, which the download and push steps read later, so the check has to succeed
 * first.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio.StoragePaths
import app.audio.ValueTrackingLiveData
import app.ble.response.CHAlarmRecRsp
import app.ble.response.CHAppFotaPushBaseRsp
import app.ble.response.BleCallbackBean
import app.ble.response.CHCommonSettingsRsp
import app.ble.response.CHDepairRsp
import app.ble.response.CHGetLedStatusRsp
import app.ble.response.CHGetStateRsp
import app.ble.response.CHPrivacySetRsp
import app.ble.response.CHSetLedStatusRsp
import app.ble.response.CHStorageRsp
import app.data.repository.CacheRepository
import app.device.ui.MyDeviceEffect
import app.device.ui.MyDeviceIntent
import app.device.ui.MyDeviceViewState
import app.fileutil.FileUtils
import app.recorder.callback.RecorderCallback
import app.util2.LiveDataUtils
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiEmptyResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.FileDownloadUrl
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.OTALatestVersonInformation
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.TempToken
import com.zenlero.nicebuild.android.nicebuild.common.exception.CloudUnbindingDeviceException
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
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHOtaPushError
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecordingPenStateHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import app.concurrency.CoroutineDispatchers
import kotlinx.coroutines.launch
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

/**
 * 我的设备一级页面的 ViewModel
 */
class MyDeviceViewModel(
    coroutineDispatchers: CoroutineDispatchers,
    mDeviceRepository: DeviceRepository,
    mOTARepository: CacheRepository,
    mUserRepository: UserRepository
) : BaseViewModel(coroutineDispatchers) {

    /**
     * The constructor parameters are kept as private fields so that the coroutines launched in
     * onDispatch can use them after construction.
     */
    private val deviceRepository: DeviceRepository = mDeviceRepository
    private val otaRepository: CacheRepository = mOTARepository
    private val userRepository: UserRepository = mUserRepository

    /**
     * Starts from a default MyDeviceViewState, so observers get a value before any device reply
     * arrives. It is internal rather than private, so code elsewhere in the module can write it,
     * while views only see the read-only state.
     */
    internal val mutableState: MutableLiveData<MyDeviceViewState> = MutableLiveData(MyDeviceViewState())
    val state: LiveData<MyDeviceViewState> = mutableState

    /**
     * Has no value until init copies the saved scene from preferences.
     */
    internal val mutableScene: MutableLiveData<Int> = MutableLiveData()
    val scene: LiveData<Int> = mutableScene

    /**
     * Like the scene, it is seeded once from preferences in init and is not written anywhere else
     * in this class.
     */
    internal val mutableNoiseReduction: MutableLiveData<Int> = MutableLiveData()
    val noiseReduction: LiveData<Int> = mutableNoiseReduction

    /**
     * Carries one-off effects such as MyDeviceEffect.ResetDevice and FactoryReset, posted with
     * postLiveValue rather than through a reducer.
     */
    private val mutableEvent: ValueTrackingLiveData<MyDeviceEffect> = ValueTrackingLiveData()
    val event: LiveData<MyDeviceEffect> = mutableEvent

    /**
     * Stays empty until a successful version check. The download branch checks isNotEmpty, so
     * asking for a download before that does nothing at all.
     */
    private var firmwarePath: String = ""
    private var firmwareVersionCode: String = ""
    /**
     * Holds -1 until the version check copies the device's versionCode here. startRecording then
     * hands it to RecordingPenStateHelper, and handleOTAPushError puts that copy back to -1.
     */
    private var currentVersion = -1 // 当前版本号
    /**
     * Is null when there is no current device or when the device is not a CHRecorderDevice. The
     * OTA code falls back to defaults in that case.
     */
    internal var connectedDevice: CHRecorderDevice? = null

    init {
        // The record state is read before init and requestPenName run, so
        // InitRecordState receives the value as it was when this screen opened, not the one
        // after reinitialising.
        val state: Int = RecorderManager.getInstance().getRecorderState()
        // 设置生产厂家
        val vendorGenre = VendorGenreModel.TORSATEC
        // The vendor is set before init, so the reinitialised manager already knows the vendor.
        RecorderManager.getInstance()
            .setVendorGenre(vendorGenre)
        // 设置初始状态
        RecorderManager.getInstance().init()
        // Asks for the pen name at once. The reply is delivered through RecorderManager and not
        // through a return value.
        RecorderManager.getInstance().requestPenName()
        // 向设备查询设置
        when (vendorGenre) {
            // The vendor is fixed to TORSATEC above, so only this branch runs; the else branches
            // are empty.
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.getInstance()
                // Only starts the read. Replies go to the TntManager callbacks, not to this
                // constructor.
                tntManager.bleAgent.readStatus(tntManager.dataCallback, tntManager.settingsCallback)
            }
            else -> {}
        }
        // 向设备查询状态
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.getInstance()
                // Like readStatus, this only sends the request. The version is read from
                // connectedDevice below, so it can still be the value cached before this request
                // is answered.
                tntManager.bleAgent.getFirmwareVersion(tntManager.dataCallback, tntManager.statusCallback)
            }
            else -> {}
        }

        // A safe cast is used, so a missing device or a different device type leaves
        // connectedDevice null instead of throwing.
        val deviceModel = RecorderManager.getInstance().getCurrentDevice()
        val deviceBase = deviceModel?.device
        this.connectedDevice = deviceBase as? CHRecorderDevice
        Logger2.info("ConnectedDevice ${this.connectedDevice}")

        // 初始化数据
        LiveDataUtils.postReducedValue(this.mutableState, InitRecordState(this, state))
        // 初始化场景
        this.mutableScene.value = PreferencesUtil.getInstance().getInt("recorder_scene_key")
        // 初始化降噪模式
        this.mutableNoiseReduction.value = PreferencesUtil.getInstance().getInt("noise_reduction_mode_key")
    }

    /**
     * 处理用户交互
     */
    fun onDispatch(viewAction: MyDeviceIntent) {
        // Branches that finish on the calling thread use setReducedValue. Branches inside
        // launchTask use postReducedValue, because they update state from a coroutine.
        when (viewAction) {
            // 隐私模式
            is MyDeviceIntent.PrivateEnable -> {
                // The loading state is set before the BLE command, and the command's reply arrives
                // later as a CHPrivacySetRsp, handled in the listener below.
                LiveDataUtils.setReducedValue(mutableState, FetchStateStarted)
                val isOpen = viewAction.isOpen
                val vendorGenre = VendorGenreModel.TORSATEC
                when (vendorGenre) {
                    VendorGenreModel.TORSATEC -> {
                        val tntManager = TntManager.getInstance()
                        // The serial number comes from preferences, not from connectedDevice. Only
                        // turning privacy on is logged to analytics, while both on and off are
                        // sent to the device.
                        val sn = PreferencesUtil.getInstance().getString("device_bind_sn_key")
                        if (isOpen) {
                            val bundle = Bundle()
                            bundle.putString("devise_serial_number", sn)
                            FirebaseAnalyticsHelper.getInstance().firebaseAnalytics
                                .logEvent("turn_on_privacy_settings", bundle)
                        }
                        tntManager.bleAgent.setPenLock(isOpen, tntManager.dataCallback, tntManager.privacyCallback)
                    }
                    else -> {}
                }
            }
            // VAD 开关
            is MyDeviceIntent.VadEnable -> {
                LiveDataUtils.setReducedValue(mutableState, MyDeviceViewModelOnDispatch2)
                // The state is reduced first, then the switch value is sent to the device. This
                // branch logs no analytics.
                RecorderManager.getInstance().setVoiceRecording(viewAction.isOpen)
            }
            // 设置灯光模式
            is MyDeviceIntent.SignalLightsEnable -> {
                LiveDataUtils.setReducedValue(mutableState, MyDeviceViewModelOnDispatch3)
                // Same pattern as the VAD branch: reduce state, then send the light setting to
                // RecorderManager.
                RecorderManager.getInstance().setRecordingLight(viewAction.isOpen)
            }

            // 推送 OTA 包
            is MyDeviceIntent.PushOtaPackge -> {
                // Passes a null serial number, which startRecording turns into an empty string.
                // The push uses whatever firmwareVersionCode the last version check stored.
                startRecording(null)
            }
            // 检查最新固件版本
            MyDeviceIntent.ResetDevice -> {
                // Despite the intent name, this branch looks up the latest firmware. It shows
                // loading first, then posts either a result reducer or an error reducer.
                launchTask {
                    LiveDataUtils.postReducedValue(mutableState, MyDeviceViewModelOnDispatch41)

                    // true 表示游客模式
                    if (GuestModeHelper.getInstance().guestMode) {
                        // In guest mode a temporary token is fetched and stored under
                        // accessToken_key before the OTA request. If that fetch fails, the stored
                        // token is left as it is and the request goes ahead anyway.
                        val preferencesUtil = PreferencesUtil.getInstance()
                        val sn = preferencesUtil.getString("device_bind_sn_key")
                        val getUserTempToken = userRepository.getUserTempToken(sn)
                        Logger2.info("获取临时 Token 结果 $getUserTempToken")
                        if (getUserTempToken is ApiSuccessApiResponse<TempToken>) {
                            val tempToken: String = getUserTempToken.response.token
                            // 保存 token
                            val preferencesUtil2 = PreferencesUtil.getInstance()
                            preferencesUtil2.putString("accessToken_key", tempToken)
                        }
                    }

                    // With no connected device the id is null, and deviceId.toString() then sends
                    // the text "null" as the device id.
                    val deviceId: Long? = connectedDevice?.id

                    val otaRepo = otaRepository.getOTALatestVerson(deviceId.toString())
                    Logger2.info("最新版本 $otaRepo")
                    if (otaRepo is ApiSuccessApiResponse<OTALatestVersonInformation>) {
                        val otaLatestVersonInfo = otaRepo.data
                        // A success response whose data is null posts no state, so the loading
                        // state from MyDeviceViewModelOnDispatch41 is not followed by a result.
                        if (otaLatestVersonInfo != null) {
                            // These three fields are what the download and push steps depend on
                            // later. They are only overwritten when the response carries data.
                            firmwarePath = otaLatestVersonInfo.path
                            firmwareVersionCode = otaLatestVersonInfo.versionCode
                            currentVersion = connectedDevice?.versionCode ?: -1

                            // Example: versionNum 12 against a device versionCode of 10 gives
                            // true, and 10 against 10 gives false. With no device the comparison
                            // is against 0, while currentVersion above falls back to -1.
                            val isNewVersion = otaLatestVersonInfo.versionNum > (connectedDevice?.versionCode ?: 0)

                            LiveDataUtils.postReducedValue(
                                mutableState,
                                MyDeviceViewModelOnDispatch421(
                                    isNewVersion,
                                    otaLatestVersonInfo
                                )
                            )
                        }
                    } else {
                        // Any response that is not ApiSuccessApiResponse, including empty or error
                        // responses, ends with the MyDeviceViewModelOnDispatch43 reducer.
                        LiveDataUtils.postReducedValue(mutableState, MyDeviceViewModelOnDispatch43)
                    }
                }
            }
            // 下载固件
            MyDeviceIntent.UnbindDevice -> {
                // Despite the intent name, this branch downloads the firmware file found by the
                // last version check. The analytics event is logged before any network call, so it
                // is recorded even if the download never starts.
                launchTask {
                    if (firmwarePath.isNotEmpty()) {
                        val sn = connectedDevice?.serialNumber ?: ""
                        // versionCode is nullable, so with no device this logs the text "null" as
                        // the current version.
                        val oldVerCode = connectedDevice?.versionCode.toString()
                        val newVerCode = firmwareVersionCode
                        val firebaseAnalytics = FirebaseAnalyticsHelper.getInstance().firebaseAnalytics
                        val bundle = Bundle()
                        bundle.putString("devise_serial_number", sn)
                        bundle.putString("current_version_number", oldVerCode)
                        bundle.putString("upgrade_version_number", newVerCode)
                        firebaseAnalytics.logEvent("firmware_upgrade", bundle)

                        LiveDataUtils.postReducedValue(mutableState, MyDeviceViewModelOnDispatch51)

                        // true 表示游客模式
                        if (GuestModeHelper.getInstance().guestMode) {
                            val preferencesUtil = PreferencesUtil.getInstance()
                            val sn = preferencesUtil.getString("device_bind_sn_key")
                            // Same guest-mode token refresh as in the version check, so the
                            // file-path request also runs with a temporary token.
                            val getUserTempToken = userRepository.getUserTempToken(sn)
                            Logger2.info("获取临时 Token 结果 $getUserTempToken")
                            if (getUserTempToken is ApiSuccessApiResponse<TempToken>) {
                                val tempToken: String = getUserTempToken.response.token
                                // 保存 token
                                val preferencesUtil2 = PreferencesUtil.getInstance()
                                preferencesUtil2.putString("accessToken_key", tempToken)
                            }
                        }

                        // Turns the stored firmware path into a download URL. Both a missing URL
                        // and a failed request post their own error reducers.
                        val firmwareFilePath =
                            otaRepository.inquireFileDownloadPath(firmwarePath)
                        if (firmwareFilePath is ApiSuccessApiResponse<FileDownloadUrl>) {
                            val fileDownloadUrl = firmwareFilePath.data
                            if (fileDownloadUrl != null) {
                                // Keeps everything after the first slash. For example,
                                // "ota/fw12.bin" becomes "fw12.bin" and "a/b/c.bin" becomes
                                // "b/c.bin". With no slash, indexOf returns -1, the start is 0 and
                                // the whole path is kept.
                                val name  = firmwarePath.substring(
                                    firmwarePath.indexOf(
                                        "/",
                                        0,
                                        false
                                    ) + 1
                                )
                                val filePath = StoragePaths.otaFilesPath() + name
                                Logger2.info("文件名称 $name 文件路径 $filePath")
                                // Any file left from an earlier download at the same path is
                                // deleted before the new download writes there.
                                if (FileUtils.isFileExistsByUri(filePath))  FileUtils.deleteByPath(filePath)
                                // The download result is reported to
                                // MyDeviceViewModelOnDownloadFile1, which receives this ViewModel,
                                // not to this coroutine.
                                DownloadManager.download(
                                    fileDownloadUrl.url,
                                    filePath,
                                    MyDeviceViewModelOnDownloadFile1(this@MyDeviceViewModel)
                                )
                            } else {
                                LiveDataUtils.postReducedValue(mutableState, MyDeviceViewModelOnDispatch53)
                            }
                        } else {
                            LiveDataUtils.postReducedValue(mutableState, MyDeviceViewModelOnDispatch54)
                        }
                    }
                }
            }
            // 断开设备连接
            MyDeviceIntent.ReconnectDevice -> {
                Logger2.debug("断开连接")
                // The connection is dropped first, then the cached pen state is cleared, so later
                // reads do not show values from this device.
                RecorderManager.getInstance().disconnect()
                // 相关状态缓存需要清除
                RecordingPenStateHelper.getInstance().reset()
            }
            // 在线解绑设备
            MyDeviceIntent.FactoryReset -> {
                launchTask {
                    LiveDataUtils.postReducedValue(mutableState, MyDeviceViewModelOnDispatch61)
                    // Expects the current device to be a CHRecorderDevice. The cast here is a
                    // plain cast, unlike the safe cast in init.
                    val device: CHRecorderDevice =
                        RecorderManager.getInstance().getCurrentDevice()?.device as CHRecorderDevice
                    val sn = device.serialNumber
                    Logger2.debug("需要解绑的SN $sn")

                    val response = deviceRepository.unbindUser(sn)
                    Logger2.debug("解绑结果 $response")
                    // The device itself is unbound only after the cloud accepts the request: an
                    // ApiEmptyResponse or response code 40201 both lead to unbindDevice. Any other
                    // code records a CloudUnbindingDeviceException and posts the ResetDevice
                    // effect, and the device stays bound.
                    when (response) {
                        is ApiEmptyResponse -> {
                            RecorderManager.getInstance().unbindDevice()
                        }
                        else -> {
                            when (response.code) {
                                40201 -> {
                                    Logger2.debug("云端没有绑定该设备，所以直接走设备解绑")
                                    RecorderManager.getInstance().unbindDevice()
                                }
                                else -> {
                                    val exception = CloudUnbindingDeviceException(
                                        "设备在线进行解绑操作===> 设备序列号为 $sn 云端解绑失败原因 ${response.errorMsg}"
                                    )
                                    // 上报异常到 Firebase
                                    FirebaseAnalyticsHelper.getInstance().crashlytics.recordException(exception)
                                    LiveDataUtils.postLiveValue(mutableEvent, MyDeviceEffect.ResetDevice)
                                }
                            }
                        }
                    }
                }
            }
            // 仅在设备端解绑
            is MyDeviceIntent.GuestModeDepairDevice -> {
                // Unbinds on the device only. No cloud request is made, so any cloud binding is
                // left as it is.
                launchTask {
                    LiveDataUtils.postReducedValue(mutableState, MyDeviceViewModelOnDispatch71)
                    val device: CHRecorderDevice =
                        RecorderManager.getInstance().getCurrentDevice()?.device as CHRecorderDevice
                    val serialNumber = device.serialNumber
                    Logger2.debug("需要解绑的SN $serialNumber")
                    RecorderManager.getInstance().unbindDevice()
                }
            }
            // 离线解绑
            is MyDeviceIntent.OfflineDepairDevice -> {
                // The reverse of the guest-mode branch: only the cloud is asked to unbind, using
                // the serial number carried by the intent, because there is no connected device to
                // read it from.
                launchTask {
                    LiveDataUtils.postReducedValue(mutableState, MyDeviceViewModelOnDispatch81)
                    // 设备离线下解绑
                    val serialNumber = viewAction.sn
                    Logger2.debug("需要解绑的SN $serialNumber")
                    val response = deviceRepository.unbindUser(serialNumber)
                    Logger2.debug("解绑结果 $response")
                    when (response) {
                        is ApiEmptyResponse -> {
                            // Success posts a reducer instead of calling unbindDevice, because
                            // nothing is sent to the device in this branch.
                            LiveDataUtils.postReducedValue(mutableState, MyDeviceViewModelOnDispatch82)
                        }
                        else -> {
                            val exception = CloudUnbindingDeviceException(
                                "设备离线进行解绑操作===> 设备序列号为 $serialNumber 云端解绑失败原因 ${response.errorMsg}"
                            )
                            // 上报异常到 Firebase
                            FirebaseAnalyticsHelper.getInstance().crashlytics.recordException(exception)
                            // A failure gives the same effect and crash report as the online
                            // unbind, with a message that marks it as offline.
                            LiveDataUtils.postLiveValue(mutableEvent, MyDeviceEffect.ResetDevice)
                        }
                    }
                }
            }
            // 设置录音场景
            is MyDeviceIntent.SetupRecordingScene -> {
                LiveDataUtils.setReducedValue(mutableState, MyDeviceViewModelOnDispatch9)
                val scene = viewAction.scene
                val vendorGenre = VendorGenreModel.TORSATEC
                when (vendorGenre) {
                    VendorGenreModel.TORSATEC -> {
                        val tntManager = TntManager.getInstance()
                        val sn = PreferencesUtil.getInstance().getString("device_bind_sn_key")
                        // 按场景上报埋点
                        val eventName = when (scene) {
                            1 -> "select_memo_scene"
                            2 -> "choose_interview_scene"
                            3 -> "choose_classroom_scene"
                            4 -> "choose_music_scene"
                            5 -> "choose_meeting_scene"
                            else -> null
                        }
                        if (eventName != null) {
                            val bundle = Bundle()
                            bundle.putString("devise_serial_number", sn)
                            FirebaseAnalyticsHelper.getInstance().firebaseAnalytics.logEvent(eventName, bundle)
                        }
                        // The scene number is sent unchanged. mutableScene is not updated here.
                        tntManager.bleAgent.sendCommand(scene, tntManager.dataCallback, tntManager.settingsCallback)
                    }
                    else -> {}
                }
            }
            // 设置降噪模式
            is MyDeviceIntent.SetupRecordingMode -> {
                Logger2.debug("设置降噪模式 ${viewAction.mode}")
                LiveDataUtils.setReducedValue(mutableState, FetchStateStartedAgain)
                // Only the state and the device command change here. mutableNoiseReduction is left
                // at the value read from preferences in init.
                RecorderManager.getInstance().setRecordingMode(viewAction.mode)
            }
            // OTA 更新包正式推送
            MyDeviceIntent.OtaPushStart -> {
                // Only clears the loading state. The push itself is started by startRecording.
                LiveDataUtils.setReducedValue(mutableState, ClearLoadingState)
            }
        }
    }

    /**
     * Copies currentVersion into RecordingPenStateHelper as the version before the upgrade, then
     * asks RecorderManager to push the firmware. A null serial number or missing MAC becomes an
     * empty string, and before any version check firmwareVersionCode is empty and currentVersion
     * is -1.
     */
    fun startRecording(sn: String?) {
        RecordingPenStateHelper.getInstance().versionBeforeUpgrade = currentVersion

        RecorderManager.getInstance().pushFotaPackage(
            sn ?: "",
            connectedDevice?.mac ?: "",
            firmwareVersionCode
        )
    }

    /**
     * Receives device events while registered between onStart and onDestroy. Work that needs a
     * suspend handler is started with launch on this ViewModel, and state changes that need none
     * are posted directly with postReducedValue.
     */
    private val mCHRecorderDeviceMessageResultDeviceListener: RecorderCallback = object : RecorderCallback() {

        override fun onRecordingChanged(sn: String?, isCharging: Boolean) {
            // Only the charging flag is passed on. The serial number is ignored.
            launch { setBatteryChargingStatus(isCharging) }
        }

        override fun onBluetoothStatus(sn: String, status: CHBluetoothStatus) {
            when (status) {
                // 蓝牙断开连接
                CHBluetoothStatus.DISCONNECTED,
                CHBluetoothStatus.DISCONNECTING -> {
                    // Both the disconnected and the disconnecting status reduce to the same
                    // BtStatusChangeState. Any other status is only logged.
                    LiveDataUtils.postReducedValue(this@MyDeviceViewModel.mutableState, BtStatusChangeState)
                }
                else -> {
                    Logger2.debug("其他状态")
                }
            }
        }

        // Location updates are received but ignored.
        override fun onLocationChanged(lat: Double, lon: Double) {
        }

        override fun onDisconnected() {
            // The same ClientDisconnectState reducer is posted for every disconnect, so this does
            // not depend on which connection ended.
            Logger2.debug("WiFi 模式结束")
            // 连接断开，需要复位状态
            LiveDataUtils.postReducedValue(this@MyDeviceViewModel.mutableState, ClientDisconnectState)
        }

        override fun onSettingChanged(sn: String?, rsp: CHAppFotaPushBaseRsp) {
            // A status of 0 or below ends here with no change. Any positive status is treated as a
            // push error: for example status 3 maps to OTA_PUSH_ERROR_DEVICE_FLASH_WRITE_FAIL,
            // while 1 or anything above 7 maps to OTA_PUSH_ERROR_DEVICE_UPGRADE_FAIL.
            if (rsp.status <= 0) {
                return
            }
            handleOTAPushError(
                this@MyDeviceViewModel,
                when (rsp.status) {
                    2 -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_VERSION_NOT_MATCH
                    3 -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_FLASH_WRITE_FAIL
                    4 -> CHOtaPushError.OTA_PUSH_ERROR_OTA_FILE_SIZE_TOO_LARGE
                    5 -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_WRITE_MORE_COUNT
                    6 -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_U_DISK_MODE
                    7 -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_RECORDING
                    else -> CHOtaPushError.OTA_PUSH_ERROR_DEVICE_UPGRADE_FAIL
                }
            )
        }

        override fun onFileInfo(sn: String?, rsp: CHGetStateRsp) {
            // The response content is ignored. Every call posts the FactoryReset effect.
            LiveDataUtils.postLiveValue(mutableEvent, MyDeviceEffect.FactoryReset)
        }

        override fun onOtaError(error: CHOtaPushError) {
            // Errors reported directly by the manager and mapped push statuses both go through
            // handleOTAPushError, so both reset the saved pre-upgrade version.
            handleOTAPushError(this@MyDeviceViewModel, error)
        }

        override fun onOtaStarted() {
            // Calls showOtaPushFinish when the manager reports onOtaStarted.
            launch { showOtaPushFinish() }
        }

        override fun onProgress(progress: Double) {
            // The progress value is passed to the reducer as received, without scaling.
            LiveDataUtils.postReducedValue(
                this@MyDeviceViewModel.mutableState,
                OtaPushProgressState(progress)
            )
        }

        override fun onEvent(rsp: BleCallbackBean?) {
            // A null response, or a type not listed here, falls through with no effect, because
            // this when has no else branch.
            when (rsp) {
                // 设备状态
                is CHGetStateRsp -> {
                    launch { updateGetStateResponse(rsp) }
                }
                is CHStorageRsp -> {
                    launch { updateStorageResponse(rsp) }
                }
                // 设置隐私模式的结果
                is CHPrivacySetRsp -> {
                    launch { updatePrivacySetResponse(rsp) }
                }
                // 解绑设备的返回结果
                is CHDepairRsp -> {
                    // Depair replies are handled at once rather than in a coroutine: the cached
                    // pen state is cleared, then DepairStarted is posted.
                    RecordingPenStateHelper.getInstance().reset()
                    LiveDataUtils.postReducedValue(this@MyDeviceViewModel.mutableState, DepairStarted)
                }
                // 通用设置的返回结果
                is CHCommonSettingsRsp -> {
                    Logger2.info("CHCommonSettingsRsp $rsp")
                    // Settings, LED, noise-reduction and smart-recording replies all go to
                    // companion-style handlers that take the ViewModel, so they can update its
                    // state.
                    launch { handleSettingsResponse(this@MyDeviceViewModel, rsp) }
                }
                // 设备灯
                is CHGetLedStatusRsp -> {
                    launch { handleLedStatusResponse(this@MyDeviceViewModel, rsp) }
                }
                // 设置灯效果
                is CHSetLedStatusRsp -> {
                    launch { handleNoiseReductionResponse(this@MyDeviceViewModel, rsp) }
                }
                // 开关智能录音
                is CHAlarmRecRsp -> {
                    launch { handleAlarmRecResponse(this@MyDeviceViewModel, rsp) }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration happens here and not in init, so device events only arrive after onStart.
        RecorderManager.getInstance().addListener(mCHRecorderDeviceMessageResultDeviceListener)
    }

    override fun onResume() {
        super.onResume()
        // The battery is requested again on every resume, so the screen refreshes it each time it
        // comes back to the front.
        RecorderManager.getInstance().requestBattery()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in onStart, so RecorderManager keeps no reference to this
        // ViewModel after it is destroyed.
        RecorderManager.getInstance().removeListener(mCHRecorderDeviceMessageResultDeviceListener)
    }

    companion object {

        /**
         * 处理 OTA 推送异常
         */
        @JvmStatic
        fun handleOTAPushError(
            viewModel: MyDeviceViewModel,
            error: CHOtaPushError
        ) {
            // Undoes the pre-upgrade version that startRecording saved, then shows the error on
            // the ViewModel's own coroutine scope.
            RecordingPenStateHelper.getInstance().versionBeforeUpgrade = -1
            viewModel.launch { viewModel.showOtaPushError(error) }
        }
    }
}
