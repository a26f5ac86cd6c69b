/*
 * A sealed set of one-off register messages.
 */
package register

/**
 * One-off messages of RegisterViewModel, shown by FragmentEventObserver.
 */
sealed class RegisterEvent {
    /** Shown in the form's error line. */
    data class ShowErrorMsg(@JvmField val message: String) : RegisterEvent()

    data class ShowCenterToast(@JvmField val message: String) : RegisterEvent()
}
