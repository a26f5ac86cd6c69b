/*
 * Fronts the recorder hardware for the rest of the app. Each vendor-keyed method picks the
 * TORSATEC branch, fetches TntManager.INSTANCE, and then either reads one of its flags or sends a
 * request through its BLE agent. Requests pass the shared dataCallback plus a request-specific
 * callback, so replies arrive later through those callbacks rather than as return values.
 * Connection, recording and sync state live in TntManager, its BLE and Wi-Fi agents and
 * SyncRecorderFilesManager; this class only reads or sets them. Building the single instance runs
 * init(), which sets TntManager.cyleRix before TntManager.INSTANCE is first read. RecorderCallback
 * listeners receive the events pushed in through the notify methods.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import android.os.Bundle
import android.os.Looper
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHDeviceStatus
import com.torsatec.penblesdk.entity.BluetoothStatus
import app.sync.model.RecorderDeviceModel
import app.ble.response.CHGetStateRsp
import app.ble.response.BleCallbackBean
import app.recorder.callback.RecorderCallback
import pen.ble.PenSdk
import app.ble2.BleAgentImpl
import cylerix.CyleRix
import app.wifi.WifiAgentImpl
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The constructor is private, so the lazy INSTANCE in the companion is the only object; every
 * accessor below returns that same one.
 */
class RecorderManager private constructor() {
    @JvmField
    val listeners: MutableList<RecorderCallback> = Collections.synchronizedList(CopyOnWriteArrayList())

    companion object {
        // Kotlin's lazy is synchronized by default, so concurrent first reads construct one
        // RecorderManager and run init() once through this path.
        val INSTANCE: RecorderManager by lazy { RecorderManager() }

        @JvmStatic
        fun getInstance(): RecorderManager = INSTANCE

        @JvmStatic
        fun getRecorder(): RecorderManager = INSTANCE

        val instance: RecorderManager
            // Without @JvmName, this getter would compile to a second getInstance() in the
            // companion and clash with the function above; Java callers reach it as instance().
            @JvmName("instance") get() = INSTANCE

        /** The vendor of the recorder in use, as set with setVendorGenre. */
        @JvmStatic
        fun currentDevice(): VendorGenreModel = INSTANCE.vendorGenre

        /**
         * Whether the connected recorder is out of the app's control: its last state report says its
         * buttons control it (keyState), as the recording screen reads that flag.
         */
        @JvmStatic
        fun isError(vendorGenre: VendorGenreModel): Boolean =
            INSTANCE.isConnected(vendorGenre) && INSTANCE.getDeviceState(vendorGenre)?.keyState == true
    }

    // Initializes the pen SDK agent once, then creates the TntManager instance
    fun init() {
        // Skipped once cyleRix is set, so this path prepares the Looper and initializes the agent
        // at most once.
        if (TntManager.cyleRix == null) {
            // Looper.prepare throws if the calling thread already has a Looper, so the first read
            // of INSTANCE must happen on a thread without one, while cyleRix is still null.
            Looper.prepare()
            TntManager.cyleRix = CyleRix.getInstance(AppProvider.getAppContext(), "YOUR_TNT_PENBLESDK_APPKEY")
            // Read only to create the TntManager instance, and only after cyleRix has been
            // assigned above.
            TntManager.INSTANCE
        }
    }

    /**
     * Initializers run in declaration order, so init() runs after listeners is created but before
     * vendorGenre is assigned; init() reads neither.
     */
    init {
        init()
    }

    // 当前录音笔厂家（目前只有 TORSATEC）
    private var vendorGenre = VendorGenreModel.TORSATEC

    /**
     * Only currentDevice() reads this field. The vendor-keyed methods below default their own
     * parameter to TORSATEC instead of using it.
     */
    fun setVendorGenre(vendorGenre: VendorGenreModel) {
        this.vendorGenre = vendorGenre
    }

    /**
     * Asynchronous; nothing comes back here. The agent answers through dataCallback and
     * getStateCallback.
     */
    fun requestDeviceInfo(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                tntManager.getBleAgent().getDeviceInfo(
                    tntManager.dataCallback,
                    tntManager.getStateCallback,
                )
            }
        }
    }

    /**
     * Sends the agent's getBattery request. The reply is routed to storageCallback along with the
     * shared dataCallback.
     */
    fun requestBattery(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                Logger2.instance.debug("发送 getStorage")
                tntManager.getBleAgent().getBattery(
                    tntManager.dataCallback,
                    tntManager.storageCallback,
                )
            }
        }
    }

    /**
     * Sends getPenName; the reply is routed to syncCallback.
     */
    fun requestPenName(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                tntManager.getBleAgent().getPenName(
                    tntManager.dataCallback,
                    tntManager.syncCallback,
                )
            }
        }
    }

    /**
     * Only forwards the flag to TntManager; this call neither starts nor stops a scan.
     */
    fun setScanning(isScanning: Boolean) {
        TntManager.INSTANCE.setScanning(isScanning)
    }

    /**
     * Clears the connecting flag when asked and, given a device, makes it the current one; the
     * connection screen calls it as it opens and leaves.
     */
    fun resetRecorder(device: RecorderDeviceModel?, resetConnecting: Boolean) {
        // Each argument acts on its own. Passing (null, true) only clears isConnecting, and
        // (device, false) only replaces the current device.
        TntManager.INSTANCE.apply {
            if (resetConnecting) isConnecting = false
            if (device != null) currentDeviceBean = device
        }
    }

    /** Drops the connection being made, as when the user backs out of binding. */
    fun stopRecorder() {
        // Goes through disconnect(), so backing out also logs a "disconnect_device" analytics
        // event before the agent is released.
        disconnect()
    }

    /** Whether the device state is read as soon as the next connection comes up. */
    fun connect(connectRightAway: Boolean) {
        // Only stores the flag; no connection attempt starts from this call.
        TntManager.INSTANCE.queryStateOnConnect = connectRightAway
    }

    /** After binding: over Bluetooth (mode 1, SyncMode.BLUETOOTH) the files tab looks for new recordings. */
    fun syncRecording(mode: Int) {
        // The int is compared with the enum's ordinal, so reordering SyncMode changes which mode
        // value matches. Any other mode leaves needCheckNewFile untouched, and nothing here sets
        // it back to false.
        if (mode == SyncMode.BLUETOOTH.ordinal) TntManager.INSTANCE.needCheckNewFile = true
    }

    /** Searches for the bound recorder again in the background and reconnects when it is found. */
    fun reconnect() {
        // Takes no vendor and works through the search manager rather than TntManager.
        BluetoothDeviceSearchManager.getInstance().startSearch()
    }

    /** Stops the recording on the device (cmd 23, sent with the scene as recording starts). */
    fun stopRecording(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                // The scene stored under "recorder_scene_key" is read at call time and sent with
                // the agent's getSetting request; the reply goes to recordStopCallback.
                tntManager.getBleAgent().getSetting(
                    PreferencesUtil.instance.getInt("recorder_scene_key"),
                    tntManager.dataCallback,
                    tntManager.recordStopCallback,
                )
            }
        }
    }

    fun readRecord(
        recordId: Long,
        vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC
    ) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                // recordId is passed to the agent unchanged, and the reply is routed to
                // wifiStatusCallback.
                tntManager.getBleAgent().readRecord(
                    recordId,
                    tntManager.dataCallback,
                    tntManager.wifiStatusCallback,
                )
            }
        }
    }

    /**
     * vendorGenre comes first and has a default, so a Kotlin caller that wants the default must
     * name the flag, as in setNeedWifiStatus(needWifiStatus = true).
     */
    fun setNeedWifiStatus(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC, needWifiStatus: Boolean) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                tntManager.needWifiStatus = needWifiStatus
            }
        }
    }

    fun isConnected(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                // Reads the agent's own isConnected, not TntManager.isBleConnected() as
                // isBleConnected() does, so the two can be backed by different state.
                return TntManager.INSTANCE.getBleAgent().isConnected
            }
        }
    }

    fun setVoiceRecording(enable: Boolean, vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                val devisSn = PreferencesUtil.instance.getString("device_bind_sn_key")
                // The analytics event is logged only when enabling. The device command is sent
                // either way.
                if (enable) FirebaseAnalyticsHelper.getInstance().analytics.logEvent(
                    "turn_on_voice_recording",
                    Bundle().apply { putString("devise_serial_number", devisSn) }
                )
                // The agent's setLed receives enable as given, and its reply goes to
                // syncRequestCallback.
                tntManager.getBleAgent().setLed(
                    enable,
                    tntManager.dataCallback,
                    tntManager.syncRequestCallback,
                )
            }
        }
    }

    // 定时录音，repeatType：0 不重复，1 每天，2 每周
    fun setTimedRecording(
        startTime: Long,
        endTime: Long,
        repeatType: Int,
        vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC,
    ) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                val devisSn = PreferencesUtil.instance.getString("device_bind_sn_key")
                // Only 0, 1 and 2 log an event. Any other repeatType logs nothing but is still
                // sent to the device below.
                when (repeatType) {
                    0 -> FirebaseAnalyticsHelper.getInstance().analytics.logEvent(
                        "timed_recording_selection_no_repetition",
                        Bundle().apply { putString("devise_serial_number", devisSn) }
                    )

                    1 -> FirebaseAnalyticsHelper.getInstance().analytics.logEvent(
                        "timed_recording_selection_daily",
                        Bundle().apply { putString("devise_serial_number", devisSn) }
                    )

                    2 -> FirebaseAnalyticsHelper.getInstance().analytics.logEvent(
                        "timed_recording_selection_weekly",
                        Bundle().apply { putString("devise_serial_number", devisSn) }
                    )
                }
                // The reply lands in recorderInfoCallback, the same callback requestPenPosition
                // uses for getAlarms, so that callback handles both kinds of reply.
                tntManager.getBleAgent().downloadNotes(
                    startTime,
                    endTime,
                    repeatType,
                    tntManager.dataCallback,
                    tntManager.recorderInfoCallback,
                )
            }
        }
    }

    fun unbindDevice(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC) {
        // The serial comes from preferences, and the event is logged before the vendor branch, so
        // it is recorded even when the agent call that follows fails.
        val devisSn = PreferencesUtil.instance.getString("device_bind_sn_key")
        FirebaseAnalyticsHelper.getInstance().analytics.logEvent(
            "unbind_device",
            Bundle().apply { putString("devise_serial_number", devisSn) }
        )
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                TntManager.INSTANCE.apply {
                    // Sends setNotify(false) with bleCallback. This method does not clear the
                    // stored serial or TntManager's current device.
                    getBleAgent().setNotify(
                        false,
                        dataCallback,
                        bleCallback,
                    )
                }
            }
        }
    }

    fun disconnect(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC) {
        val devisSn = PreferencesUtil.instance.getString("device_bind_sn_key")
        // Logged on every call, including from stopRecorder(), whether or not a device was
        // connected.
        FirebaseAnalyticsHelper.getInstance().analytics.logEvent(
            "disconnect_device",
            Bundle().apply { putString("devise_serial_number", devisSn) }
        )
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                TntManager.INSTANCE.apply {
                    // Nothing here clears isConnecting or currentDeviceBean; resetRecorder() and
                    // setConnecting() handle those flags.
                    getBleAgent().release()
                }
            }
        }
    }

    /**
     * As with setNeedWifiStatus, a Kotlin caller that keeps the default vendor must pass
     * connecting by name.
     */
    fun setConnecting(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC, connecting: Boolean) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                tntManager.isConnecting = connecting
            }
        }
    }

    fun requestPenPosition(
        vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC,
    ) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                // The timed recording, which recorderInfoCallback reads (an AlarmRecRsp)
                tntManager.getBleAgent().getAlarms(
                    tntManager.dataCallback,
                    tntManager.recorderInfoCallback,
                )
            }
        }
    }

    fun isTimingRecordingScene(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.timingRecordingScene
            }
        }
    }

    fun setRecordingLight(enable: Boolean, vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                val devisSn = PreferencesUtil.instance.getString("device_bind_sn_key")
                // The event is logged only when enable is true. setVibration then receives enable
                // unchanged, and its reply is routed to fotaCallback.
                if (enable) FirebaseAnalyticsHelper.getInstance().analytics.logEvent(
                    "turn_off_recording_light",
                    Bundle().apply { putString("devise_serial_number", devisSn) }
                )
                tntManager.getBleAgent().setVibration(
                    enable,
                    tntManager.dataCallback,
                    tntManager.fotaCallback,
                )
            }
        }
    }

    /**
     * The last state TntManager holds, or null before any report. isUsbMounted, isIdle and the
     * companion's isError all read it.
     */
    fun getDeviceState(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): CHGetStateRsp? {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.getDeviceState()
            }
        }
    }

    /**
     * Null until resetRecorder or other code sets a device.
     */
    fun getCurrentDevice(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): RecorderDeviceModel? {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.currentDeviceBean
            }
        }
    }

    fun isBluetoothClosing(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.bluetoothClosing
            }
        }
    }

    fun needSaveFile(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.needSaveFile
            }
        }
    }

    fun getRecordingSessionId(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Long {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.recordingSessionId
            }
        }
    }

    fun setRecordingMode(mode: Int, vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                val devisSn = PreferencesUtil.instance.getString("device_bind_sn_key")
                // Only mode 1 logs the AI event; every other value, including invalid ones, logs
                // the native event.
                if (mode == 1) FirebaseAnalyticsHelper.getInstance().analytics.logEvent(
                    "select_ai_noise_reduction_mode",
                    Bundle().apply { putString("devise_serial_number", devisSn) }
                )
                else FirebaseAnalyticsHelper.getInstance().analytics.logEvent(
                    "select_native_recording_mode",
                    Bundle().apply { putString("devise_serial_number", devisSn) }
                )

                // mode goes to the agent unchanged, and the reply is routed to syncFinishCallback.
                tntManager.getBleAgent().writeCommand(
                    mode,
                    tntManager.dataCallback,
                    tntManager.syncFinishCallback,
                )
            }
        }
    }

    /**
     * Returns the PenSdk interface; isCharging casts the same object to BleAgentImpl, so it
     * depends on the agent being that concrete type.
     */
    fun getBleAgent(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): PenSdk {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.getBleAgent()
            }
        }
    }

    fun getBluetoothStatus(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): BluetoothStatus? {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.getBleAgent().bluetoothStatus
            }
        }
    }

    fun pushFotaPackage(
        filePath: String,
        fromVersion: String,
        toVersion: String,
        vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC
    ) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                Logger2.instance.debug("推送 OTA 包升级，Push Fota 包状态 ${tntManager.isFotaPushing()}")
                // A call made while a push is running returns here without sending anything or
                // invoking any callback.
                if (tntManager.isFotaPushing()) return
                // Passes the path, both versions and a fixed 0 to the agent's login, with
                // syncTaskHolder receiving progress.
                tntManager.getBleAgent().login(
                    filePath,
                    fromVersion,
                    toVersion,
                    0,
                    tntManager.syncTaskHolder,
                )
            }
        }
    }

    fun getRecorderState(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Int {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                // BLE wins when paired. For example, if BLE is not paired but the Wi-Fi socket is
                // open, the result is the Wi-Fi agent's lastPosition, and -1 means neither link is
                // up.
                return if (tntManager.getBleAgent().isPaired) {
                    tntManager.getBleAgent().state
                } else if ((tntManager.getWifiAgent() as WifiAgentImpl).socketOperation.isConnected) {
                    (tntManager.getWifiAgent() as WifiAgentImpl).lastPosition
                } else {
                    -1
                }
            }
        }
    }

    fun getLastTimeStamp(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Long {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.lastTimeStamp
            }
        }
    }

    fun isBleConnected(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.isBleConnected()
            }
        }
    }

    fun isWifiSocketConnected(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return (TntManager.INSTANCE.getWifiAgent() as WifiAgentImpl).socketOperation.isConnected
            }
        }
    }

    /**
     * Takes no vendorGenre and always queries the TORSATEC agent.
     */
    fun isReady(): Boolean {
        // Returns the same agent flag as isScanningBle().
        return TntManager.INSTANCE.getBleAgent().isReady
    }

    fun isFotaPushing(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.isFotaPushing()
            }
        }
    }

    fun isConnecting(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.isConnecting
            }
        }
    }

    fun isRecordingPaused(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.isRecordingPaused
            }
        }
    }

    fun isBound(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.isBound()
            }
        }
    }

    fun addListener(listener: RecorderCallback) {
        // The contains check skips a listener that is already registered, so each listener is
        // called once per event.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: RecorderCallback) {
        // Removing a listener that was never added changes nothing.
        listeners.remove(listener)
    }

    fun notifyDisconnected() {
        // A listener that throws ends the loop, so the listeners after it miss that event. The
        // same holds in every notify method below.
        if (listeners.isNotEmpty()) {
            for (listener in listeners)
                listener.onDisconnected()
        }
    }

    /**
     * Passes the same BleCallbackBean instance to every listener in registration order.
     */
    fun notifyEvent(event: BleCallbackBean) {
        if (listeners.isNotEmpty()) {
            for (listener in listeners)
                listener.onEvent(event)
        }
    }

    fun notifyDuration(duration: Long) {
        if (listeners.isNotEmpty()) {
            for (listener in listeners)
                listener.onDuration(duration)
        }
    }

    fun notifyVolume(volume: Double) {
        if (listeners.isNotEmpty()) {
            for (listener in listeners)
                listener.onVolume(volume)
        }
    }

    fun notifyPowerChanged(isOpened: Boolean) {
        if (listeners.isNotEmpty()) {
            for (listener in listeners)
                listener.onPowerChanged(isOpened)
        }
    }

    fun isRecording(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                return TntManager.INSTANCE.getBleAgent().isRecording
            }
        }
    }

    // 录音笔 U 盘模式（连接电脑）
    fun isUsbMounted(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        // A null state, as before any report, reads as not mounted.
        return getDeviceState(vendorGenre)?.usbState ?: false
    }

    fun isIdle(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        // A null state makes the comparison false, so the device is not reported idle before its
        // first state report.
        return getDeviceState(vendorGenre)?.state == CHDeviceStatus.IDLE
    }

    // A recording, a paused recording, a file transfer or a firmware push keeps the device busy.
    fun isBusy(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        // Short-circuits left to right. For example, if a Bluetooth sync is running and nothing is
        // recording, this returns true without querying isFotaPushing. isFileTransferring ignores
        // the vendor.
        return isRecording(vendorGenre) || isRecordingPaused(vendorGenre) ||
            isFileTransferring() || isFotaPushing(vendorGenre)
    }

    // 蓝牙或 WiFi 正在同步录音文件
    fun isFileTransferring(): Boolean {
        val syncManager = SyncRecorderFilesManager.getInstance()
        // Either channel syncing counts, so a Wi-Fi transfer keeps the recorder busy even while
        // BLE is idle.
        return syncManager.bluetoothManager.syncing || syncManager.wifiManager.isSyncing
    }

    fun isScanningBle(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                // The agent reports ready while its LE scanner is running.
                return TntManager.INSTANCE.getBleAgent().isReady
            }
        }
    }

    /**
     * Casts the agent to BleAgentImpl to read its charging field.
     */
    fun isCharging(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Boolean {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                // The charging state of the agent's last battery report.
                return (TntManager.INSTANCE.getBleAgent() as BleAgentImpl).charging
            }
        }
    }

    // 电量，-1 表示尚未收到
    fun getBatteryLevel(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC): Int {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                // Returns the agent's state property, the same value getRecorderState() returns
                // while BLE is paired.
                return TntManager.INSTANCE.getBleAgent().state
            }
        }
    }

    /**
     * Sends the agent's getFirmwareVersion request; the reply is routed to statusCallback, and
     * nothing is returned here.
     */
    fun queryBatteryLevel(vendorGenre: VendorGenreModel = VendorGenreModel.TORSATEC) {
        when (vendorGenre) {
            VendorGenreModel.TORSATEC -> {
                val tntManager = TntManager.INSTANCE
                tntManager.getBleAgent().getFirmwareVersion(
                    tntManager.dataCallback,
                    tntManager.statusCallback,
                )
            }
        }
    }

}
