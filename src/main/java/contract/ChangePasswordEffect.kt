package contract

/**
 * One-off results of ChangePasswordViewModel, shown by FragmentEventObserver.
 */
sealed class ChangePasswordEffect {
    /** Shown in the form's error line. */
    data class ShowMessage(@JvmField val message: String) : ChangePasswordEffect()

    /** The password was changed. */
    object Success : ChangePasswordEffect()
}
