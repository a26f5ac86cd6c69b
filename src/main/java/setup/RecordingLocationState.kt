package setup

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil

/**
 * State of the recording-location setting. A state built without arguments reads the stored switch
 * (recording_location_info_key), so the screen opens showing the saved choice.
 */
data class RecordingLocationState(
    val isRecordingLocationOpen: Boolean = PreferencesUtil.getInstance().getBoolean("recording_location_info_key")
)
