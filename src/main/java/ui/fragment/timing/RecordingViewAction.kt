package ui.fragment.timing

/**
 * What the timing-recording screen asks of its view model.
 */
sealed class RecordingViewAction {

    /**
     * Sets the device's timed recording.
     * @param start start time in milliseconds
     * @param duration length in seconds
     * @param repeat 0 no repeat, 1 daily, 2 weekly
     */
    data class StartRecording(val start: Long, val duration: Long, val repeat: Int) : RecordingViewAction()

    /** Clears the device's timed recording. */
    object StopRecording : RecordingViewAction()
}
