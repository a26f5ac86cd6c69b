package ui.fragment.timing

/**
 * The device's timed recording as last reported: start time in seconds (0 = none set), length in
 * seconds and repeat cycle (0 no repeat, 1 daily, 2 weekly, -1 unknown).
 */
data class TimingState(
    val loading: Boolean = false,
    val startTime: Long = 0L,
    val duration: Long = 0L,
    val repeat: Int = -1
)
