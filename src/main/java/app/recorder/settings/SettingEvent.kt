/*
 * Settings events: the signal-light and VAD toggles carry the new state, while
 * SettingVoiceActivatedRecording carries none.
 */
package app.recorder.settings

sealed class SettingEvent {
    data class SignalLightsEnable(val isOpen: Boolean) : SettingEvent()
    class SettingVoiceActivatedRecording : SettingEvent() {
        /**
         * All instances compare equal and share one hash code.
         */
        override fun equals(other: Any?): Boolean = this === other || other is SettingVoiceActivatedRecording
        override fun hashCode(): Int = 0
        override fun toString(): String = "SettingVoiceActivatedRecording(state=0)"
    }
    data class VadEnable(val isOpen: Boolean) : SettingEvent()
}
