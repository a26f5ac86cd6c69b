/*
 * Two one-shot messages from the login view model that differ only in where the text appears.
 */
package app.login.ui

/**
 * One-off messages of LoginViewModel, shown by FragmentEventObserver.
 */
sealed class LoginEvent {
    /** Shown in the form's error line. */
    data class ShowErrorMsg(@JvmField val message: String) : LoginEvent()

    data class ShowCenterToast(@JvmField val message: String) : LoginEvent()
}
