/*
 * Holds the recorder settings screen state; both switch defaults are read from stored preferences
 * whenever an instance is built without them.
 */
package app.recorder.settings

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil

data class RecoderSettingsViewState(
    val isVadOpen: Boolean = PreferencesUtil.getInstance().getBoolean("voice_activated_recording_key"),
    val isLedStatus: Boolean = PreferencesUtil.getInstance().getBoolean("voice_recorder_signal_light"),
    val isLoading: Boolean = false,
)
