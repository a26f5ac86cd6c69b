/*
 * Closed set of one-shot UI events for the account-deletion screen; each data class carries what
 * the screen shows.
 */
package cancellation

/**
 * One-off results of CancellationAccountsViewModel, shown by FragmentEventObserver.
 */
sealed class CancellationAccountsEvent {
    /** Shown in the password step's error line. */
    data class ShowErrorMsg(@JvmField val message: String) : CancellationAccountsEvent()

    /**
     * Text for a transient toast, unlike ShowErrorMsg, which targets the password step.
     */
    data class ShowToast(@JvmField val message: String) : CancellationAccountsEvent()

    /** unbundled: no device is bound any more, so deletion may go on. */
    data class ShowDeviceNotUnbundled(@JvmField val unbundled: Boolean) : CancellationAccountsEvent()

    /** The account was deleted. */
    object Done : CancellationAccountsEvent()
}
