/*
 * Drives the screen that scans for nearby recorder pens, connects to a chosen one over BLE and
 * binds it to the signed-in user. UI events enter through onDispatch. Recorder callbacks arrive
 * through a listener that is attached in onStart and detached in onStop, so results flow only
 * while the screen is started. Both paths share connectCount, currentDevice and isReconnecting,
 * which step a non-guest connection through up to three attempts with different bind tokens. After
 * that, onDeviceBoundUser checks the cached and cloud binding. Results reach the view as
 * DeviceConnectionViewState updates and as DeviceConnectionEffect values on viewEventsLiveData.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ble.response.BleCallbackBean
import app.ble.response.CHDepairRsp
import app.recorder.callback.RecorderCallback
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiEmptyResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiFailedResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserBindDevice
import com.zenlero.nicebuild.android.nicebuild.common.repository.DeviceRepository
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHBluetoothStatus
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHConnectBleFailed
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.toBleDevice
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecordingPenStateHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import com.torsatec.penblesdk.entity.BluetoothStatus
import app.deviceconnection.DeviceConnectionEffect
import app.deviceconnection.DeviceConnectionEvent
import app.deviceconnection.DeviceConnectionViewState
import app.deviceconnection.ScanningState
import app.concurrency.CoroutineDispatchers
import app.sync.actions.JsonUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.audio.InactivityTimerLiveData
import app.audio.ValueTrackingLiveData
import app.util2.postLiveValue
import app.util2.postState
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.sync.model.RecorderDeviceModel
import java.util.Collections

/**
 * The repository is used twice: to report each newly scanned serial and to bind a connected device
 * to the user.
 */
class DeviceConnectionViewModel(
    mCoroutineDispatchers: CoroutineDispatchers,
    private val mDeviceRepository: DeviceRepository
) : BaseViewModel(mCoroutineDispatchers) {

    private val viewModelScope = InactivityTimerLiveData.getInstance()
    val scanningState = ScanningState()
    private val _loadingState = MutableLiveData(DeviceConnectionViewState())
    val loadingStateLiveData: LiveData<DeviceConnectionViewState> = _loadingState
    private val _viewEvents = ValueTrackingLiveData<DeviceConnectionEffect>()
    val viewEventsLiveData: LiveData<DeviceConnectionEffect> = _viewEvents

    /**
     * Holds devices already sent to addDevice, matched by serial number. ConnectRequested clears
     * only mDeviceMap and never this list, so a serial is reported once per ViewModel rather than
     * once per search.
     */
    private val scannedDevices = Collections.synchronizedList(mutableListOf<CHRecorderDevice>())

    // 保存设备列表
    private val mDeviceMap = mutableMapOf<String, RecorderDeviceModel>()
    /**
     * Starts at -1 and becomes 0 on a successful bind. It becomes 1, 2 or 3 after the failures
     * handled in onDeviceBoundUser, and onEvent maps 1 to 3 onto effects.
     */
    private var bindErrorCode = -1

    //连接次数
    private var connectCount = 0
    /**
     * Caps scan-triggered retries: onResult re-dispatches a click only while connectCount is 1 or
     * 2.
     */
    private val maxConnectCount = 3
    /**
     * The device of the attempt in progress. onResult matches scan results to it by serial; it is
     * cleared on cancel and when binding starts.
     */
    private var currentDevice: RecorderDeviceModel? = null
    /**
     * Ensures that one rediscovery triggers at most one retry until a status change, a failure or
     * a cancel clears it.
     */
    private var isReconnecting = false

    /**
     * postState copies the current state, so only isLoading changes and the device list is kept.
     */
    private fun setLoadingState(isLoading: Boolean) {
        _loadingState.postState { copy(isLoading = isLoading) }
    }


    fun onDispatch(viewAction: DeviceConnectionEvent) {
        when (viewAction) {
            is DeviceConnectionEvent.DeviceConnectionClicked -> {
                launch {
                    currentDevice = viewAction.model
                    // Non-guest trace: the first click at count 0 uses the stored username with
                    // connectRightAway true. A failure other than a user refusal restarts
                    // scanning, and onResult clicks again at count 1 with the serial and false. If
                    // that connects with a serial equal to bleAgent.uuid, it is unbound, scanning
                    // restarts, and a third click at count 2 uses the username and true again.
                    val bindToken = when {
                        GuestModeHelper.getInstance().guestMode -> {
                            (viewAction.model.device as CHRecorderDevice).serialNumber
                        }

                        connectCount == 1 -> {
                            (viewAction.model.device as CHRecorderDevice).serialNumber
                        }

                        else -> {
                            PreferencesUtil.getInstance()
                                .getString("username_key")
                        }
                    }
                    // This is false only for a non-guest attempt at count 1 or at count 3 and
                    // above.
                    val connectRightAway = when {
                        GuestModeHelper.getInstance().guestMode -> {
                            true
                        }

                        connectCount == 2 -> {
                            true
                        }

                        connectCount == 0 -> {
                            true
                        }

                        else -> {
                            false
                        }
                    }
                    RecorderManager.getRecorder().connect(connectRightAway = connectRightAway)
                    Logger2.logger.info("当前连接次数 $connectCount bindToken $bindToken 连接上是否立即设备状态 $connectRightAway")
                    val bleDevice =
                        (viewAction.model.device as CHRecorderDevice).toBleDevice()
                    Logger2.logger.info("bleDevice $bleDevice bindToken $bindToken")
                    FirebaseAnalyticsHelper.instance.analytics.logEvent(
                        "manually_connect_a_bluetooth_device",
                        Bundle().apply { putString("devise_serial_number", bleDevice.serialNumber) }
                    )
                    // Only TORSATEC devices get a TntManager connection; other vendors receive
                    // only the recorder connect call above.
                    when (viewAction.model.vendorGenre) {
                        VendorGenreModel.TORSATEC -> {
                            TntManager.getInstance().connectBleDevice(
                                bleDevice,
                                bindToken
                            )
                        }

                        else -> {

                        }
                    }
                    // The count rises after each attempt is started, so the next click picks the
                    // next step's token and connect mode.
                    connectCount++
                }
            }

            // Previous results and any loading indicator are dropped before scanning begins, so
            // the list shows only devices seen in this search.
            DeviceConnectionEvent.ConnectRequested -> {
                // 1. 清空list
                mDeviceMap.clear()
                // 2. 如果之前正在loading => false
                _loadingState.postState { copy(isLoading = false) }
                // 3. 开始去搜索设备
                RecorderManager.getRecorder().setScanning(true)
                scanningState.start()
            }

            // Resets the attempt state so the next click starts again at count 0 with the username
            // token.
            DeviceConnectionEvent.ConnectionCancelled -> {
                currentDevice = null
                connectCount = 0
                isReconnecting = false
            }

            // Only scanning stops here; the device list and the attempt state stay as they are.
            DeviceConnectionEvent.BackPressed -> {
                Logger2.logger.debug("走了 CancelSearchDevices")
                RecorderManager.getRecorder().setScanning(false)
            }

            // Empties the visible list without restarting the scan.
            DeviceConnectionEvent.RetryRequested -> {
                // 1. 清空list
                mDeviceMap.clear()
            }
        }
    }


    /**
     * Registered in onStart and removed in onStop.
     */
    private val mCHRecorderDeviceMessageResultDeviceListener = object : RecorderCallback() {
        override fun onResult(hgDevice: RecorderDeviceModel) {
            // A retry happens only for a non-guest rediscovery of the device being connected,
            // while the recorder is neither connecting nor connected. The early return keeps that
            // scan result out of the list and out of the report to the repository.
            if (!GuestModeHelper.getInstance().guestMode && currentDevice != null && (currentDevice!!.device as CHRecorderDevice).serialNumber == (hgDevice.device as CHRecorderDevice).serialNumber) {
                if (RecorderManager.getRecorder().getBluetoothStatus() != BluetoothStatus.CONNECTING && RecorderManager.getRecorder()
                        .getBluetoothStatus() != BluetoothStatus.CONNECTED) {
                    if (!isReconnecting) {
                        isReconnecting = true
                        if (connectCount in 1 until maxConnectCount) {
                            Logger2.logger.info("触发重连逻辑-后置工作-关闭扫描并且连接设备 连接设备 sn ${(hgDevice.device as CHRecorderDevice).serialNumber}")
                            onDispatch(
                                DeviceConnectionEvent.DeviceConnectionClicked(
                                    currentDevice!!
                                )
                            )
                            return
                        }
                    }
                }
            }
            // Takes the same ViewModel lock that onReportDeviceInformation uses for its lookup.
            synchronized(this@DeviceConnectionViewModel) {
                onReportDeviceInformation(hgDevice)
            }

            val device = hgDevice.device as CHRecorderDevice
            // A device with an empty serial is still reported but kept out of the visible list.
            // Keying by MAC means a repeated scan of the same device replaces its entry instead of
            // adding another.
            if (device.serialNumber.isNotEmpty()) {
                mDeviceMap[device.mac] = hgDevice
            }
            val deviceList = mDeviceMap.values.toList()
            _loadingState.postState {
                copy(nearbyDeviceList = deviceList)
            }
        }

        // Only depair responses are handled; every other event bean is ignored.
        override fun onEvent(bean: BleCallbackBean?) {
            if (bean is CHDepairRsp) {
                // At count 2 the depair is the unbinding of the serial-number attempt. Instead of
                // reporting an error, the code waits 100 ms and restarts scanning, so onResult can
                // make the third attempt with the username token.
                if (!GuestModeHelper.getInstance().guestMode && connectCount == 2) {
                    Logger2.logger.info("解绑后，需要用 用户唯一标识 作为 Token,并且开启扫描")
                    launch {
                        delay(100)
                        RecorderManager.getRecorder().setScanning(true)
                    }
                    return
                }
                RecordingPenStateHelper.getInstance().reset()
                setLoadingState(false)
                // onDeviceBoundUser sets 1 or 3 before disconnecting, and the matching effect is
                // posted here when a depair response arrives. Values -1 and 0 post nothing.
                when (bindErrorCode) {
                    1 -> _viewEvents.postLiveValue(DeviceConnectionEffect.ShowBluetoothOff)
                    2 -> _viewEvents.postLiveValue(DeviceConnectionEffect.ShowPermissionDenied)
                    3 -> _viewEvents.postLiveValue(DeviceConnectionEffect.NavigateBack)
                }
            }
        }

        // The new power state is forwarded as a toast effect.
        override fun onPowerChanged(powered: Boolean) {
            _viewEvents.postLiveValue(DeviceConnectionEffect.ShowToast(powered))
        }

        // Every timestamp callback is reported as a connection timeout, whatever its value.
        override fun onTimestamp(mac: String?, timestamp: Long) {
            Logger2.logger.info("mac $mac timeout $timestamp")
            _viewEvents.postLiveValue(DeviceConnectionEffect.ConnectTimeout)
        }

        // CONNECTING shows loading. DISCONNECTED and CONNECTED clear isReconnecting so that a
        // later scan can retry. CONNECTED also saves the serial under device_bind_sn_key; for
        // guests it finishes at once with bindErrorCode 0 and no cloud binding.
        override fun onBluetoothStatus(sn: String, status: CHBluetoothStatus) {
            Logger2.logger.info("sn:$sn status:$status")
            when (status) {
                CHBluetoothStatus.CONNECTING -> {
                    setLoadingState(true)
                }

                CHBluetoothStatus.DISCONNECTED -> {
                    isReconnecting = false
                }

                CHBluetoothStatus.CONNECTED -> {
                    isReconnecting = false
                    // 保存当前连接设备的 SN
                    PreferencesUtil.getInstance()
                        .putString("device_bind_sn_key", sn)
                    // 连接成功后，判断是否是游客模式，如果不是，就走云端绑定逻辑
                    if (GuestModeHelper.getInstance().guestMode) {
                        Logger2.logger.debug("游客模式，不走云端绑定逻辑")
                        bindErrorCode = 0
                        _loadingState.postState { copy(isLoading = false) }
                        _viewEvents.postLiveValue(DeviceConnectionEffect.ShowScanning)
                    } else {
                        // The second attempt, which connected with the device serial as its token,
                        // must be unbound before it can be bound to the user.
                        if (connectCount == 2) {
                            // 以设备 SN 作为 bindToken 连接的设备需先解绑
                            val serialNumber = (currentDevice?.device as CHRecorderDevice).serialNumber
                            // When the serial matches bleAgent.uuid, notifications are switched
                            // off with TntManager's own callbacks and binding is skipped. onEvent
                            // then treats a CHDepairRsp at count 2 as part of this step.
                            if (serialNumber == TntManager.getInstance().bleAgent.uuid) {
                                Logger2.logger.info("用的是设备SN 绑定的，需要解绑")
                                val tntManager = TntManager.getInstance()
                                tntManager.bleAgent.setNotify(
                                    false,
                                    tntManager.dataCallback,
                                    tntManager.bleCallback
                                )
                                return
                            }
                        }
                        onDeviceBoundUser(sn)
                    }
                }

                else -> {
                }
            }
        }

        // Every failure clears the retry guard first, so the retry decision below starts fresh.
        override fun onBleConnectFailed(sn: String?, failed: CHConnectBleFailed?) {
            Logger2.logger.info("sn $sn connectFailed $failed")
            isReconnecting = false
            if (!GuestModeHelper.getInstance().guestMode) {
                // In this state connectCount can only be 1 or 2. At 1, scanning restarts and
                // onResult re-dispatches the click once the device shows up. A
                // handshake refused by the user is never retried.
                if (connectCount in 0 until 2 && failed != CHConnectBleFailed.CONNECT_BLE_FAILED_HANDSHAKE_FAIL_USER_REFUSE) {
                    Logger2.logger.info("连接设备失败，触发重连设备-前置工作-开启扫描")
                    RecorderManager.getRecorder().setScanning(true)
                    return
                }
                // When no retry is made, setting the flag stops onResult from re-dispatching a
                // click for this device until a status change or a cancel clears it.
                isReconnecting = true
            }
            setLoadingState(false)
            _viewEvents.postLiveValue(DeviceConnectionEffect.ConnectFailed(failed))
        }
    }


    /**
     * Runs on the IO launcher so the repository call stays off the callback thread.
     */
    private fun onReportDeviceInformation(hgDevice: RecorderDeviceModel) {
        launchIo {
            val device = hgDevice.device as CHRecorderDevice
            // Matching is by serial number, so a device seen again under a different MAC is not
            // reported a second time.
            val exist = synchronized(this@DeviceConnectionViewModel) {
                scannedDevices.any { it.serialNumber == device.serialNumber }
            }
            if (!exist) {
                scannedDevices.add(device)
                Logger2.logger.info("设备名称 ${device.deviceName} 设备SN ${device.serialNumber}")
                val result = mDeviceRepository.addDevice(device.serialNumber)
                Logger2.logger.info("result $result")
            }
        }
    }

    /**
     * State is reset first, so later scan results cannot start another attempt while binding is in
     * flight.
     */
    private fun onDeviceBoundUser(sn: String) {
        launchIo {
            currentDevice = null
            connectCount = 0
            isReconnecting = false
            // 查询本地SP中的用户设备列表缓存
            val cloudBoundDevices = JsonUtils.parseList(
                PreferencesUtil.getInstance().getString("cloud_bound_devices_key"),
                UserBindDevice::class.java
            )
            // A serial already in the cached list of cloud-bound devices counts as bound, and the
            // network call is skipped.
            val isBound = cloudBoundDevices.any { it.sn == sn }
            if (isBound) {
                Logger2.logger.debug("本地云端设备列表缓存存在")
                // 如果存在，跳转
                bindErrorCode = 0
                _loadingState.postState { copy(isLoading = false) }
                _viewEvents.postLiveValue(
                    DeviceConnectionEffect.ShowScanning
                )
            } else {
                Logger2.logger.debug("本地云端设备列表缓存不存在")
                // 如果不存在。调用绑定用户ID接口，如果成功则跳转
                val result = withContext(mCoroutineDispatchers.io) {
                    mDeviceRepository.bindUser(sn)
                }
                Logger2.logger.debug("result $result")
                // Empty, success and failed responses all carry a code and are routed by it; any
                // other result type is treated as a network error.
                when (result) {
                    is ApiEmptyResponse<*>, is ApiSuccessApiResponse<*>, is ApiFailedResponse<*> -> {
                        when (result.code) {
                            // Code 20000 means the device is bound to this user. syncRecording is
                            // called with 1 and the scanning screen is shown.
                            20000 -> { //当前用户绑定设备成功
                                Logger2.logger.debug("当前用户绑定设备成功")
                                bindErrorCode = 0
                                _loadingState.postState { copy(isLoading = false) }
                                RecorderManager.getRecorder().syncRecording(1)
                                _viewEvents.postLiveValue(
                                    DeviceConnectionEffect.ShowScanning
                                )
                            }

                            // Code 20010 means another user owns the device. The error code is
                            // stored and the link dropped, and the effect is posted later from
                            // onEvent.
                            20010 -> { //当前设备被其他用户绑定
                                Logger2.logger.debug("当前设备被其他用户绑定")
                                bindErrorCode = 1
                                RecorderManager.getRecorder().disconnect()
                            }

                            else -> {
                                Logger2.logger.debug("未知错误")
                                bindErrorCode = 3
                                RecorderManager.getRecorder().disconnect()
                            }
                        }
                    }

                    else -> {
                        // Network errors are reported directly: the recorder is asked to
                        // reconnect, the pen state is reset and ShowPermissionDenied is posted
                        // without waiting for a depair response.
                        Logger2.logger.debug("网络错误")
                        bindErrorCode = 2
                        RecorderManager.getRecorder().reconnect()
                        RecordingPenStateHelper.getInstance().reset()
                        setLoadingState(false)
                        _viewEvents.postLiveValue(DeviceConnectionEffect.ShowPermissionDenied)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Attaching the listener here means callbacks start only once the screen is visible.
     */
    override fun onStart() {
        super.onStart()
        RecorderManager.getRecorder().addListener(mCHRecorderDeviceMessageResultDeviceListener)
    }

    /**
     * Detaching on stop means scan results and status changes that arrive while stopped are not
     * seen, and the attempt state is left as it was.
     */
    override fun onStop() {
        super.onStop()
        RecorderManager.getRecorder().removeListener(mCHRecorderDeviceMessageResultDeviceListener)
    }


}
