/*
 * Sealed set of recording events, where only the click event carries data, a SealedState snapshot.
 */
package app.recording

import ui.state.SealedState

sealed class RecordingEvent {

    object RecordingStopped : RecordingEvent()

    object RecordingStarted : RecordingEvent()

    data class RecordingClicked(val state: SealedState) : RecordingEvent()
}
