/*
 * A process-wide set of mutable recorder UI fields. getInstance and getState both return the same
 * object. reset puts every field back to its initial value, and connected asks TntManager each
 * time instead of storing a value.
 */
package com.zenlero.nicebuild.android.nicebuild.util.helper

import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager

/**
 * 录音笔连接、固件升级等界面共享的状态。
 */
class RecordingPenStateHelper private constructor() {

    companion object {
        private val INSTANCE: RecordingPenStateHelper by lazy { RecordingPenStateHelper() }

        @JvmStatic
        fun getInstance(): RecordingPenStateHelper = INSTANCE

        @JvmStatic
        fun getState(): RecordingPenStateHelper = INSTANCE
    }

    // 正在升级固件
    var upgrading = false

    // 推送固件前设备的版本号，-1 表示没有待确认的升级
    var versionBeforeUpgrade = -1

    // 推送的目标设备固件版本
    var firmwareVersion = -1

    // 录音笔页面是否在前台（我的设备页离开时被 setBlocked(true)）
    var active = true

    var isBroadcastStopped = false

    var isTimerStopped = false

    /**
     * Starts at -1 and returns to -1 on reset.
     */
    var lastState = -1

    /** Whether the recorder is connected over BLE and its handshake is done. */
    val connected: Boolean
        get() = TntManager.getInstance().isBleConnected()

    /**
     * Inverted into active, so setBlocked(true) leaves active false.
     */
    fun setBlocked(blocked: Boolean) {
        active = !blocked
    }

    /**
     * Both stop flags are set together. Only reset clears them.
     */
    fun stopListening() {
        isBroadcastStopped = true
        isTimerStopped = true
    }

    fun reset() {
        upgrading = false
        versionBeforeUpgrade = -1
        firmwareVersion = -1
        active = true
        isBroadcastStopped = false
        isTimerStopped = false
        lastState = -1
    }
}
