/*
 * Immutable snapshot of everything the recording screen shows, with defaults describing an idle
 * screen before any recording.
 */
package app.recording

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dashboard.record.recording.RecordStatus
import ui.state.SealedState

/**
 * The defaults for duration and street call PreferencesUtil each time an instance is built without
 * them, so two default-built instances can differ if the stored values changed in between.
 */
data class RecordingViewState(
    val batteryPercentage: String = "0%",                // 电量
    val recorderStatus: Int = 0,
    val geographicInformation: String = "",
    val progress: String = "",                            // 录音过程的进度信息
    val time: Long = -1,
    val duration: Long = PreferencesUtil.getInstance()
        .getLong("longest_recordable_duration_key"),         // 可录得的时间总长
    val standardWeight: Long = 0,
    val street: String = PreferencesUtil.getInstance()
        .getString("location_information_key"),
    val fileName: String = "",
    val electricity: Int = 100,
    val recordingStatus: SealedState = SealedState.Idle,
    val recordStatus: RecordStatus = RecordStatus.INSTANDBY,
    val hasGoBack: Boolean? = null,
    val isSignalLightsOpen: Boolean = false,
    val sessionId: Long = -1,
    val dbList: List<Double> = emptyList(),
    val isLoading: Boolean = false,
    val isCharging: Boolean = false
)
