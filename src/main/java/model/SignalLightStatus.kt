package model

/**
 * Whether the cloud hides the signal-light switch for the recorder sn; VoiceRecorderFunctionHelper
 * keeps the list as JSON under signal_light_status_list_key.
 */
data class SignalLightStatus(
    val sn: String,
    val signalButtonHidden: Boolean,
)
