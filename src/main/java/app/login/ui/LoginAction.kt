/*
 * Lists the inputs the login view model reacts to: text edits carry the new value, the privacy box
 * carries its prior state, and Submit carries nothing.
 */
package app.login.ui

/**
 * What the login screen sends to LoginViewModel.onDispatch.
 */
sealed class LoginAction {
    data class EmailChanged(val email: String) : LoginAction()

    data class PasswordChanged(val password: String) : LoginAction()

    /** isAgreed is the box's state before the tap; the view model stores the opposite. */
    data class PrivacyChanged(val isAgreed: Boolean) : LoginAction()

    object Submit : LoginAction()
}
