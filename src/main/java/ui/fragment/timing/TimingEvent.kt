/*
 * Two singleton events, so a collector can tell them apart with a plain when.
 */
package ui.fragment.timing

/**
 * One-off events of the timing-recording screen: the device is gone, so the screen leaves.
 */
sealed class TimingEvent {
    object NavigateHome : TimingEvent()
    object NavigateToMyDevice : TimingEvent()
}
