/*
 * A singleton built on first access, after cyleRix has been set. Its init block registers two
 * listeners with the SDK façade. AgentEvents turns BLE events into RecorderCallback calls and
 * keeps the connection and recording fields up to date. WifiEvents drives wifiSyncState and hands
 * the files still pending in the Bluetooth sync to the Wi-Fi sync. The public methods start SDK
 * operations with the callback fields as reply targets. A recording runs through startSync (or a
 * record-start event), the streamed file, and then deviceOpRecordStop, which saves the file only
 * when fileSaving and needSaveFile are both set. Every manager, listener and page reads and writes
 * the same plain fields.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import app.agent.AgentListener
import app.audio.FileDateFormatter
import app.audio.LogFileWriter
import app.audio.RecorderMappers
import app.audio.StoragePaths
import app.ble.response.CHAppFotaPushBaseRsp
import app.ble.response.CHBtCloseBaseRsp
import app.ble.response.CHGetStateRsp
import app.ble.response.CHRecordStartRsp
import app.ble.response.CHRecordStopRsp
import app.ble.response.CHStorageRsp
import app.messages.DeviceMessage
import app.recorder.callback2.RecorderResultCallback
import app.recorder.callback2.RecorderStateCallback
import app.recorder.callback2.ReplyCallback
import app.recorder.callback2.ResponseHandler
import app.recorder.callback2.ResultCallback
import app.recorder.callback2.SendResultCallback2
import app.recorder.callback2.StatusCallback
import app.recorder.callback2.VoiceDataCallback
import app.recorder.callback2.DataCallback
import app.audio.AudioState
import app.audio.pcm.OpusRawPcmDecoder
import transfer.TransferContext
import stream.AudioDataListener
import app.sync.model.RecorderDeviceModel
import app.sync.model.SyncingFile
import app.wifi.WifiAgentImpl
import app.wifi.connect.WifiConnectCallback
import com.torsatec.penblesdk.Constants
import com.torsatec.penblesdk.entity.BleDevice
import com.torsatec.penblesdk.entity.BluetoothStatus
import com.torsatec.penblesdk.entity.WifiStatus
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHBluetoothStatus
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHConnectBleFailed
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHConnectWifiFailed
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHDeviceStatus
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncWiFi
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import cylerix.CyleRix
import pen.ble.PenSdk
import pen.ble.WifiAgentCallback
import pen.ble.response.AnglesRsp
import pen.ble.response.AppFotaPushRsp
import pen.ble.response.GetStateRsp
import pen.ble.response.RecordStartRsp
import pen.ble.response.RecordStopRsp
import pen.ble.response.StorageRsp
import pen.ble.response.WiFiOpRsp
import app.concurrency.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.nio.ShortBuffer

/**
 * 录音笔设备管理：持有 SDK 的 BLE 与 WiFi agent，把 SDK 事件转换成应用的 RecorderCallback 事件，
 * 并保存录音、同步相关的状态。
 */
class TntManager {

    companion object {
        /** The SDK façade; RecorderManager.init creates it before the first TntManager is built. */
        var cyleRix: CyleRix? = null

        val INSTANCE: TntManager by lazyInstance

        @JvmStatic
        fun getInstance(): TntManager = INSTANCE

        /**
         * The same object as getInstance, exposed under a JVM name that Java callers can use.
         */
        val instance: TntManager
            @JvmName("instance") get() = INSTANCE
    }

    // BLE 相关状态
    @JvmField var bleDevice: BleDevice? = null
    /**
     * Rebuilt from bleDevice in connectBleDevice and on CONNECTED. Set to null on DISCONNECTED or
     * OFF.
     */
    @JvmField var currentDeviceBean: RecorderDeviceModel? = null
    /**
     * The last device-state reply, converted by toCH. It is null after a disconnect until the next
     * reply arrives.
     */
    @JvmField var deviceState: CHGetStateRsp? = null
    /**
     * True from connectBleDevice until CONNECTED, DISCONNECTED, OFF or a connect failure.
     */
    @JvmField var isConnecting = false
    @JvmField var bluetoothClosing = false
    @JvmField var needWifiStatus = false
    @JvmField var needCheckNewFile = false
    /**
     * When false, the CONNECTED branch skips the getPenName request.
     */
    @JvmField var queryStateOnConnect = true
    /**
     * Follows Wi-Fi: TURNING_ON in connectWifi and TURNING_OFF in exitWifiMode. It becomes ON on
     * wifiConnected or clientConnected, and OFF on any disconnect, connect failure or switch to
     * Bluetooth mode.
     */
    @JvmField var wifiSyncState = SyncWiFi.IDLE

    // 录音相关状态
    @JvmField var needSaveFile = false
    /**
     * True while a recording is being pulled into a file. startSync sets it, and it is cleared on
     * save, on stop, on onRecordingSynced and on disconnect. While it is true, deviceOpRecordStart
     * does not start a second sync.
     */
    @JvmField var fileSaving = false
    @JvmField var recordingPaused = false
    @JvmField var recordingSessionId = 0L
    @JvmField var recordingFileSize = 0L
    @JvmField var lastTimeStamp = 0L
    @JvmField var timingRecordingScene = false
    @JvmField var audioFilePath = ""
    @JvmField var sampleRate = 16000
    /**
     * Sized once from the initial sampleRate: 16000 * 4 = 64000 shorts. Changing sampleRate later
     * does not resize the buffer.
     */
    @JvmField var audioBuffer: ShortBuffer = ShortBuffer.allocate(sampleRate * 4)

    // The callbacks handed to the SDK, one per reply type (see the PenSdk method each is passed to)
    @JvmField val dataCallback = SendResultCallback2.INSTANCE
    @JvmField val syncCallback = ResponseHandler(this, 9)
    @JvmField val wifiTransferCallback = ResponseHandler(this, 1)
    @JvmField val syncRequestCallback = ResponseHandler(this, 2)
    @JvmField val syncFinishCallback = ResponseHandler(this, 3)
    @JvmField val settingsCallback = ResponseHandler(this, 4)
    @JvmField val recordStartCallback = ResponseHandler(this, 5)
    @JvmField val recordPauseCallback = ResponseHandler(this, 6)
    @JvmField val recordResumeCallback = ResponseHandler(this, 7)
    @JvmField val recordStopCallback = ResponseHandler(this, 8)
    @JvmField val syncHeadCallback = ResponseHandler(this, 0)
    @JvmField val syncTailCallback = ResultCallback.INSTANCE_FIRST
    @JvmField val bleCallback = ResultCallback.INSTANCE_SECOND
    @JvmField val fotaCallback = ResultCallback.INSTANCE_THIRD
    @JvmField val wifiStatusCallback = StatusCallback.INSTANCE_ZERO
    @JvmField val recorderInfoCallback = StatusCallback.INSTANCE_ONE
    @JvmField val privacyCallback = ReplyCallback.INSTANCE_ZERO
    @JvmField val timeSyncCallback = ReplyCallback.INSTANCE_ONE
    @JvmField val fileListCallback = RecorderResultCallback(0)
    @JvmField val getStateCallback = RecorderResultCallback.signalLightCallback
    @JvmField val storageCallback = RecorderResultCallback.storageCallback
    @JvmField val statusCallback = RecorderStateCallback.batteryStateCallback
    @JvmField val syncTaskHolder = OtaPushListener()

    val isRecordingPaused: Boolean
        get() = recordingPaused

    val bleAgent: PenSdk
        /**
         * Read from cyleRix on every access, so it follows whatever device the façade currently
         * holds.
         */
        @JvmName("bleAgent") get() = getCyleRix().currentDevice

    /**
     * Throws a NullPointerException when cyleRix was never set. The init block and every agent
     * accessor go through this method, so the first getInstance has to follow
     * RecorderManager.init.
     */
    fun getCyleRix(): CyleRix = cyleRix!!

    fun getBleAgent(): PenSdk = bleAgent

    fun getWifiAgent(): WifiAgentCallback = getCyleRix().wifiConnector

    fun getCurrentDeviceBean(): RecorderDeviceModel? = currentDeviceBean

    fun getDeviceState(): CHGetStateRsp? = deviceState

    /** The connected device's id, its BLE address; "" when none is connected. */
    val deviceId: String
        get() = bleDevice?.mac ?: ""

    /** What the system broadcasts talk to: this manager. */
    fun client(): TntManager = this

    /** Sends the phone's time and time zone to the connected device; nothing without one. */
    fun syncTimeZone(deviceId: String, state: CHGetStateRsp?) {
        // The request carries neither the id nor the state. The device's reply arrives in
        // timeSyncCallback.
        if (deviceId.isNotEmpty() && state != null) {
            bleAgent.getPenTime(dataCallback, timeSyncCallback)
        }
    }

    fun isBound(): Boolean = bleAgent.isBound

    fun isBleConnected(): Boolean = bleAgent.isPaired

    fun isFotaPushing(): Boolean = bleAgent.autoConnect == true

    /**
     * Each TntManager that is built adds one AgentEvents and one WifiEvents to the façade's lists.
     * Missing lists are created first, so a fresh façade can be used.
     */
    init {
        val rix = getCyleRix()
        if (rix.agentListeners == null) rix.agentListeners = ArrayList()
        rix.agentListeners.add(AgentEvents())
        if (rix.clientListeners == null) rix.clientListeners = ArrayList()
        rix.clientListeners.add(WifiEvents())
    }

    /** Starts or stops the BLE scan for recorders. */
    fun setScanning(scanning: Boolean) {
        Logger2.debug("setScanning $scanning")
        // Scanning is switched through enableBluetooth of the current device agent.
        bleAgent.enableBluetooth(scanning)
    }

    /** Connects to a scanned recorder; bindToken is the account (or the SN) the device binds to. */
    fun connectBleDevice(device: BleDevice, bindToken: String) {
        Logger2.info("connectBleDevice $device bindToken $bindToken")
        // The device is remembered before connecting, so later events have a device to refer to.
        // The CONNECTED branch may then replace it with the agent's own device.
        bleDevice = device
        currentDeviceBean = RecorderMappers.toRecorderDeviceInfo(device)
        isConnecting = true
        bleAgent.connect(device, bindToken, getCyleRix().customerId, "", -1L, -1L)
    }

    /** Joins the hotspot the recorder opened for a Wi-Fi transfer. */
    fun connectWifi(account: String) {
        // Without a remembered device nothing happens, and wifiSyncState is left unchanged.
        val device = bleDevice ?: return
        Logger2.info("connectWifi ${device.name}")
        wifiSyncState = SyncWiFi.TURNING_ON
        getWifiAgent().connectWifi(device, account, 0)
    }

    /** Leaves Wi-Fi transfer mode: the phone drops the hotspot and the socket server. */
    fun exitWifiMode(account: String) {
        Logger2.info("exitWifiMode $account")
        // account is only logged here. The SDK call takes no arguments.
        wifiSyncState = SyncWiFi.TURNING_OFF
        getWifiAgent().disconnectWifi()
    }

    /** Starts (or joins) the recording in scene and streams its audio into the recording file. */
    fun startSync(scene: Int) {
        Logger2.info("startSync scene $scene")
        // Set before the request, so a record-start event that arrives meanwhile does not start a
        // second sync.
        fileSaving = true
        bleAgent.getPenNotes(scene, dataCallback, recordStartCallback, VoiceDataCallback(this, 1))
    }

    /** Checks in the background whether the interrupted recording's sync can resume from offset. */
    fun resumeRecordingState(offset: Long, scene: Int) {
        // A new coroutine scope on the IO dispatcher for each call, so the check runs off the
        // caller's thread.
        CoroutineScope(AppDispatchers.io).launch {
            restoreRecordingState(this@TntManager, offset, scene)
        }
    }

    /**
     * Pulls the running recording sessionId from offset on (offset -1: to the end) into its file; its
     * sound, raw Opus frames of the recorder's channels as the player decodes them, gives the live
     * levels (DataCallback).
     */
    @Suppress("UNCHECKED_CAST")
    fun resumeFileSync(sessionId: Long, offset: Long) {
        Logger2.info("resumeFileSync $sessionId offset $offset")
        // A single VoiceDataCallback takes both the decoder's byte output and the transfer
        // completion, so the file data and its end come through the same object.
        val fileWriter = VoiceDataCallback(this, 2)
        val decoder = OpusRawPcmDecoder(AudioState.mode)
        // Unchecked casts give the decoder typed AudioDataListener outputs, which is why the
        // function suppresses the warning.
        decoder.shortOutput = DataCallback(this, sessionId) as AudioDataListener<ShortArray>
        decoder.byteOutput = fileWriter as AudioDataListener<ByteArray>
        bleAgent.syncStrokes(
            sessionId, offset, 0L, dataCallback,
            syncHeadCallback, syncTailCallback, object : TransferContext {
                // Every chunk from the SDK goes through the decoder with its position. The decoder
                // passes it on to both outputs.
                override fun onData(data: Any?, position: Long) = decoder.feed(data, position)

                override fun onTransferComplete(count: Int) = fileWriter.onTransferComplete(count)
            }
        )
    }

    /** Stores the finished recording sessionId as a local recording file. */
    fun saveRecorderFile(sessionId: Long, fileSize: Long) {
        // The log file writer is closed and fileSaving is cleared before the file is handed to the
        // Bluetooth sync manager.
        LogFileWriter.getInstance().close()
        fileSaving = false
        val device = bleDevice
        // The SN and scene come from preferences, not from the stop reply. When no device is
        // remembered, the channel count defaults to 1 and the Ogg flag to false.
        val file = SyncingFile(
            sn = PreferencesUtil.getInstance().getString("device_bind_sn_key"),
            scene = PreferencesUtil.getInstance().getInt("recorder_scene_key"),
            sessionId = sessionId,
            fileSize = fileSize,
            audioChannelCount = device?.audioChannel ?: 1,
            isOggAudio = device?.isOggAudio ?: false,
            source = 1
        )
        Logger2.info("saveRecorderFile $file")
        SyncRecorderFilesManager.getInstance().bluetoothManager.saveRecorderFile(file)
        // Marks that a new file exists, for the next check.
        needCheckNewFile = true
    }

    /** Keeps a device setting reply (VAD, recording mode, scene) in the preferences. */
    fun saveSetting(type: Int, value: Int) {
        // Setting types other than these three are ignored.
        when (type) {
            Constants.CommonSettings.SettingType.ENABLE_VAD.code -> {
                // A value of 1 means on. Any other value is stored as off, both in preferences and
                // on the device model.
                PreferencesUtil.getInstance().putBoolean("voice_activated_recording_key", value == 1)
                (currentDeviceBean?.device as? CHRecorderDevice)?.isVarEnabled = value == 1
            }
            Constants.CommonSettings.SettingType.REC_MODE.code ->
                PreferencesUtil.getInstance().putInt("recorder_mode_key", value)
            Constants.CommonSettings.SettingType.REC_SCENE.code ->
                PreferencesUtil.getInstance().putInt("recorder_scene_key", value)
        }
    }

    /** The local file a recording session is written to. */
    fun getRecordFilePath(sessionId: Long): String {
        val device = bleDevice
        // Ogg devices get an ogg name. Every other case, including no remembered device, gets an
        // opus name.
        val name = if (device?.isOggAudio == true) {
            FileDateFormatter.getInstance().oggFileName(sessionId)
        } else {
            FileDateFormatter.getInstance().opusFileName(sessionId)
        }
        // The path is the device-files root, then the user name, then the bound SN, each followed
        // by a separator. For example: root + "user/" + "sn/" + name.
        val dir = StoragePaths.deviceFilesPath() +
            PreferencesUtil.getInstance().getString("username_key") + File.separator +
            PreferencesUtil.getInstance().getString("device_bind_sn_key") + File.separator
        // Creates the folders, so the caller can open the returned path directly.
        File(dir).mkdirs()
        return dir + name
    }

    /** The level file (decibels) kept next to the recording of sn/sessionId. */
    fun setAudioFilePath(sn: String?, sessionId: Long) {
        // A null sn is concatenated as "null". For example, sn "A1" and session 42 give
        // A1_42_audio.db under the db-file root.
        audioFilePath = StoragePaths.recordDbFilesPath() + sn + "_" + sessionId + "_audio.db"
    }

    /** Forgets the interrupted-recording state kept for a restart. */
    fun clearRecordingPrefs() {
        // Removes all four restart keys together, so no partial restart state is left behind.
        PreferencesUtil.getInstance().removeKeys(
            "recording_session_key", "recording_file_key", "recording_offset_key", "record_timestamp_key"
        )
    }

    /** The resumed sync of the running recording delivered count bytes. */
    fun onRecordingSynced(count: Int) {
        Logger2.debug("onRecordingSynced $count")
        fileSaving = false
    }

    private fun notifyListeners(block: (app.recorder.callback.RecorderCallback) -> Unit) {
        // Each callback goes to every listener registered on RecorderManager, in list order, on
        // the thread that raised the event.
        for (listener in RecorderManager.getInstance().listeners) block(listener)
    }

    /**
     * A one-to-one mapping from the SDK status to the app enum. The when has no else branch, so a
     * new SDK constant stops compilation here until it is mapped.
     */
    private fun BluetoothStatus.toCH(): CHBluetoothStatus = when (this) {
        BluetoothStatus.CONNECTED -> CHBluetoothStatus.CONNECTED
        BluetoothStatus.CONNECTING -> CHBluetoothStatus.CONNECTING
        BluetoothStatus.DISCONNECTED -> CHBluetoothStatus.DISCONNECTED
        BluetoothStatus.DISCONNECTING -> CHBluetoothStatus.DISCONNECTING
        BluetoothStatus.NONE -> CHBluetoothStatus.NONE
        BluetoothStatus.OFF -> CHBluetoothStatus.OFF
        BluetoothStatus.ON -> CHBluetoothStatus.ON
        BluetoothStatus.TURNING_OFF -> CHBluetoothStatus.TURNING_OFF
        BluetoothStatus.TURNING_ON -> CHBluetoothStatus.TURNING_ON
    }

    /**
     * Exhaustive like the status mapping. Both enums have to change together when either one gains
     * a value.
     */
    private fun Constants.ConnectBleFailed.toCH(): CHConnectBleFailed = when (this) {
        Constants.ConnectBleFailed.APP_KEY_NOT_MATCH -> CHConnectBleFailed.CONNECT_BLE_FAILED_APP_KEY_NOT_MATCH
        Constants.ConnectBleFailed.BLE_CONNECT_FAILED -> CHConnectBleFailed.CONNECT_BLE_FAILED_BLE_CONNECT_FAIL
        Constants.ConnectBleFailed.HANDSHAKE_CMD_SEND_FAIL -> CHConnectBleFailed.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL
        Constants.ConnectBleFailed.HANDSHAKE_FAIL -> CHConnectBleFailed.CONNECT_BLE_FAILED_HANDSHAKE_FAIL
        Constants.ConnectBleFailed.HANDSHAKE_FAIL_DEVICE_RECORDING -> CHConnectBleFailed.CONNECT_BLE_FAILED_HANDSHAKE_FAIL_DEVICE_RECORDING
        Constants.ConnectBleFailed.HANDSHAKE_FAIL_USER_REFUSE -> CHConnectBleFailed.CONNECT_BLE_FAILED_HANDSHAKE_FAIL_USER_REFUSE
        Constants.ConnectBleFailed.HANDSHAKE_FAIL_MODE_NOT_MATCH -> CHConnectBleFailed.CONNECT_BLE_FAILED_HANDSHAKE_FAIL_MODE_NOT_MATCH
        Constants.ConnectBleFailed.SN_NOT_MATCH -> CHConnectBleFailed.CONNECT_BLE_FAILED_SN_NOT_MATCH
        Constants.ConnectBleFailed.SYNC_TIME_FAIL -> CHConnectBleFailed.CONNECT_BLE_FAILED_SYNC_TIME_FAIL
        Constants.ConnectBleFailed.TIME_OUT -> CHConnectBleFailed.CONNECT_BLE_FAILED_TIMEOUT
        Constants.ConnectBleFailed.UUID_IS_EMPTY -> CHConnectBleFailed.CONNECT_BLE_FAILED_UUID_IS_EMPTY
        Constants.ConnectBleFailed.TOKEN_NOT_MATCH -> CHConnectBleFailed.CONNECT_BLE_TOKEN_NOT_MATCH
        Constants.ConnectBleFailed.SSN_FAILED -> CHConnectBleFailed.CONNECT_BLE_SSN_FAILED
    }

    private fun Constants.ConnectWifiFailed.toCH(): CHConnectWifiFailed = when (this) {
        Constants.ConnectWifiFailed.APP_KEY_NOT_MATCH -> CHConnectWifiFailed.CONNECT_WIFI_FAILED_APP_KEY_NOT_MATCH
        Constants.ConnectWifiFailed.CONNECT_FAIL -> CHConnectWifiFailed.CONNECT_WIFI_FAILED_WIFI_CONNECT_FAIL
        Constants.ConnectWifiFailed.HANDSHAKE_FAIL -> CHConnectWifiFailed.CONNECT_WIFI_FAILED_HANDSHAKE_FAIL
        Constants.ConnectWifiFailed.SERVER_PORT_USED -> CHConnectWifiFailed.CONNECT_WIFI_FAILED_SERVER_PORT_USED
        Constants.ConnectWifiFailed.TIME_OUT -> CHConnectWifiFailed.CONNECT_WIFI_FAILED_TIMEOUT
    }

    /**
     * Copies the reply fields, in order, after a fixed first argument. The device status goes
     * through an exhaustive when like the mappings above.
     */
    private fun GetStateRsp.toCH(): CHGetStateRsp = CHGetStateRsp(
        3,
        when (deviceStatus) {
            Constants.DeviceStatus.IDLE -> CHDeviceStatus.IDLE
            Constants.DeviceStatus.RECORD -> CHDeviceStatus.RECORD
            Constants.DeviceStatus.TRANSFER -> CHDeviceStatus.TRANSFER
            Constants.DeviceStatus.RECORDING -> CHDeviceStatus.RECORDING
        },
        state, keyState, privacyEnable, usbState, scene, sessionId
    )

    /** BLE events of the SDK, relayed by CyleRix, turned into RecorderCallback events. */
    private inner class AgentEvents : AgentListener {
        // Only the connecting flag is cleared. The remembered device and its model stay as they
        // are.
        override fun bleConnectFail(sn: String?, failed: Constants.ConnectBleFailed?) {
            isConnecting = false
            notifyListeners { it.onBleConnectFailed(sn, failed?.toCH()) }
        }

        override fun btStatusChange(sn: String?, status: BluetoothStatus?) {
            // A null status is reported to listeners as NONE, but it matches no branch of the when
            // below.
            val chStatus = (status ?: BluetoothStatus.NONE).toCH()
            when (status) {
                BluetoothStatus.CONNECTED -> {
                    isConnecting = false
                    bluetoothClosing = false
                    // The agent's device is used when the agent has one. Otherwise the device
                    // given to connectBleDevice is kept.
                    bleDevice = bleAgent.device ?: bleDevice
                    bleDevice?.let { currentDeviceBean = RecorderMappers.toRecorderDeviceInfo(it) }
                    needCheckNewFile = true
                    // 连接成功后同步时间并查询设备状态
                    bleAgent.getPenTime(dataCallback, timeSyncCallback)
                    // The replies of all four requests go to their own callback fields, not to
                    // this listener.
                    if (queryStateOnConnect) bleAgent.getPenName(dataCallback, syncCallback)
                    // and the signal lights and voice activation, which the recording settings start from
                    bleAgent.getDeviceInfo(dataCallback, getStateCallback)
                    bleAgent.getPenSettings(dataCallback, settingsCallback)
                }
                // Disconnect and Bluetooth off clear the session state and stop any file save in
                // progress. bleDevice itself is kept.
                BluetoothStatus.DISCONNECTED, BluetoothStatus.OFF -> {
                    isConnecting = false
                    fileSaving = false
                    deviceState = null
                    currentDeviceBean = null
                    RecorderManager.getInstance().notifyDisconnected()
                }
                BluetoothStatus.TURNING_OFF -> bluetoothClosing = true
                else -> {}
            }
            // Listeners hear the status after the fields above have been updated, so they see the
            // new state.
            notifyListeners { it.onBluetoothStatus(sn ?: "", chStatus) }
            // Only OFF and ON count as power changes. ON gives true and OFF gives false.
            if (status == BluetoothStatus.OFF || status == BluetoothStatus.ON) {
                RecorderManager.getInstance().notifyPowerChanged(status == BluetoothStatus.ON)
            }
        }

        override fun scanBleDeviceReceiver(device: BleDevice?) {
            // A null scan result is dropped without notifying anyone.
            device ?: return
            val model = RecorderMappers.toRecorderDeviceInfo(device)
            notifyListeners { it.onResult(model) }
        }

        override fun scanFail(failed: Constants.ScanFailed?) {
            Logger2.warn("scanFail $failed")
        }

        override fun mtuChange(sn: String?, mtu: Int, readOnly: Boolean) {
            Logger2.debug("mtuChange $sn $mtu")
        }

        override fun batteryLevelUpdate(sn: String?, level: Int) {
            notifyListeners { it.onBatteryLevel(sn, level) }
        }

        override fun rssiChange(sn: String?, rssi: Int) {
        }

        override fun sendMoreFailDisconnect(sn: String?) {
            Logger2.warn("sendMoreFailDisconnect $sn")
        }

        override fun chargingStatusChange(sn: String?, charging: Boolean) {
            // The charging flag is passed on to listeners through onRecordingChanged.
            notifyListeners { it.onRecordingChanged(sn, charging) }
        }

        override fun motorStatus(sn: String?, motorStatus: Int) {
        }

        override fun deviceFotaResult(sn: String?, fotaRsp: AppFotaPushRsp?) {
            fotaRsp ?: return
            // A missing version name is sent as an empty string.
            val rsp = CHAppFotaPushBaseRsp(50, fotaRsp.status, fotaRsp.uid, fotaRsp.versionName ?: "")
            notifyListeners { it.onSettingChanged(sn, rsp) }
        }

        override fun deviceSwitchWifiMode(sn: String?, wifiRsp: WiFiOpRsp?) {
            wifiRsp ?: return
            val rsp = CHBtCloseBaseRsp(10, wifiRsp.status)
            notifyListeners { it.onStatus(sn, rsp) }
        }

        override fun deviceStatusRsp(sn: String?, stateRsp: GetStateRsp?) {
            stateRsp ?: return
            val rsp = stateRsp.toCH()
            // Stored before notifying, so listeners that call getDeviceState see this reply.
            deviceState = rsp
            notifyListeners { it.onFileInfo(sn, rsp) }
        }

        override fun stickAngles(sn: String?, anglesRsp: AnglesRsp?) {
        }

        override fun handshakeWaitSure(sn: String?, timeStamp: Long) {
            notifyListeners { it.onTimestamp(sn, timeStamp) }
        }

        override fun deviceOpStorageRsp(sn: String?, storageRsp: StorageRsp?) {
            storageRsp ?: return
            // Storage replies go to RecorderManager.notifyEvent, not through notifyListeners.
            RecorderManager.getInstance().notifyEvent(
                CHStorageRsp(6, storageRsp.duration, storageRsp.free, storageRsp.total)
            )
        }

        override fun deviceOpRecordStart(sn: String?, record: RecordStartRsp?) {
            record ?: return
            val rsp = CHRecordStartRsp(20, record.scene, record.sessionId, record.start, record.startTime, record.status)
            notifyListeners { it.onCapability(sn, rsp) }
            // 设备端开始录音时也把音频同步到手机
            if (!fileSaving) {
                // Starts the sync only when none is running. startSync sets fileSaving, so
                // repeated start events do not stack.
                startSync(record.scene)
            }
        }

        override fun deviceOpRecordStop(sn: String?, record: RecordStopRsp?) {
            record ?: return
            val rsp = CHRecordStopRsp(23, record.fileSize, record.reason, record.sessionId, record.fileExist)
            // A file is saved only when a sync was running and saving was requested. With either
            // flag alone, the state below is still reset.
            if (fileSaving && needSaveFile) {
                saveRecorderFile(record.sessionId, record.fileSize)
            }
            // The recording state is reset and the restart keys are removed whatever the reply
            // contains. Listeners hear about the stop last.
            fileSaving = false
            recordingPaused = false
            clearRecordingPrefs()
            notifyListeners { it.onConfigUpdated(sn, rsp) }
        }
    }

    /** Wi-Fi events of the SDK, relayed by CyleRix. */
    private inner class WifiEvents : WifiConnectCallback {
        override fun wifiScanFinish() {
        }

        override fun wifiDisconnected() {
            wifiSyncState = SyncWiFi.OFF
            RecorderManager.getInstance().notifyDisconnected()
        }

        override fun wifiStatusChange(oldStatus: WifiStatus?, newStatus: WifiStatus?) {
            Logger2.debug("wifiStatusChange $oldStatus -> $newStatus")
        }

        override fun clientConnected() {
            wifiSyncState = SyncWiFi.ON
            // The Wi-Fi sync takes over the files that the Bluetooth sync has not pulled yet.
            val sync = SyncRecorderFilesManager.getInstance()
            // Copied before the clear, so the Wi-Fi manager receives the pending list and the
            // Bluetooth manager starts empty.
            val files = sync.bluetoothManager.getSyncRecorderFiles().toList()
            sync.bluetoothManager.mSyncRecorderFiles.clear()
            sync.wifiManager.addPrepareSynRecorderFiles(files, WifiRestartSyncAction)
        }

        override fun wifiConnectFail(reason: Constants.ConnectWifiFailed?) {
            wifiSyncState = SyncWiFi.OFF
            val failed = reason?.toCH()
            notifyListeners { it.onWifiConnectFailed(failed) }
        }

        override fun clientDisconnect() {
            wifiSyncState = SyncWiFi.OFF
            // A client disconnect resets the Wi-Fi sync manager. wifiDisconnected notifies
            // RecorderManager instead.
            SyncRecorderFilesManager.getInstance().wifiManager.reset()
        }

        override fun clientTips(instruction: DeviceMessage?) {
            Logger2.debug("clientTips $instruction")
        }

        override fun wifiConnected() {
            wifiSyncState = SyncWiFi.ON
        }

        override fun batteryLevelUpdate(charging: Boolean, status: Int, battery: Int) {
            // This Wi-Fi battery event reaches listeners through onSignalChanged, with the
            // charging flag, status and level.
            notifyListeners { it.onSignalChanged(charging, status, battery) }
        }

        override fun deviceSwitchBtMode(instruction: DeviceMessage?) {
            wifiSyncState = SyncWiFi.OFF
            Logger2.debug("deviceSwitchBtMode $instruction")
        }
    }
}
