/*
 * Immutable snapshot of the device screen's state. Several defaults are read from PreferencesUtil
 * whenever an instance is built without them, so a fresh state starts from the last stored values
 * rather than from constants. Nullable fields such as isLoading, haveUpdate and the three otaPush
 * fields stay null until a value is set.
 */
package app.device.ui

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHOtaPushError
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceLoading

/**
 * Kotlin evaluates default expressions on each constructor call, so copy() keeps the current
 * values and never re-reads preferences. Only a direct constructor call that omits an argument
 * reads it from preferences. Fields such as batteryLevel, connectionStatus and firmwareVersions
 * start from fixed constants instead, for example 100 and true.
 */
data class MyDeviceViewState constructor(
        val batteryLevel : Int = 100, // 设备电量
        val connectionStatus : Boolean = true, // 设备连接状态
        val remainingStorage : Long = PreferencesUtil.getInstance().getLong("available_storage_space_key"), // 设备可用存储空间
        val totalCapacity : String = "", // 设备总存储空间
        val isPrivacyEnable : Boolean = PreferencesUtil.getInstance().getBoolean("privacy_settings_key"), // 是否开启保护模式
        val recordingDuration : Long = PreferencesUtil.getInstance().getLong("longest_recordable_duration_key"), // 剩余录音时长
        val firmwareVersions : String = "v1.0.0", // 固件版本
        val goBack : Boolean = false,
        val isLoading : Pair<MyDeviceLoading, Boolean>? = null, // 加载状态
        val haveUpdate : Pair<Boolean, String>? = null, // 是否有更新
        val otaPushProgress : Int? = null, // 推送进度
        val otaPushFinish : Boolean? = null, // 推送完成
        val otaPushError : CHOtaPushError? = null, // 推送异常
        val isVadOpen : Boolean = PreferencesUtil.getInstance().getBoolean("voice_activated_recording_key"), // 是否开启vad
        val isSignalLightsOpen : Boolean = PreferencesUtil.getInstance().getBoolean("voice_recorder_signal_light"), // 指示灯是否开启
        val isCharging : Boolean = false, // 设备是否在充电
        val scene : Int = PreferencesUtil.getInstance().getInt("recorder_scene_key"), // 录音场景
        val noiseReductionMode : Int = PreferencesUtil.getInstance().getInt("noise_reduction_mode_key"), // 降噪模式
        val timingRecordingStartTime : Long = PreferencesUtil.getInstance().getLong("timing_recording_start_time_key"), // 定时录音开始时间
        val timingRecordingRepeatMode : Int = PreferencesUtil.getInstance().getInt("timing_recording_repeat_mode_key"), // 定时录音重复模式
        val deviceName : String = "", // connected device name, set when the screen opens
        val isRecording : Boolean = false // whether the device was recording when the screen opened
)
