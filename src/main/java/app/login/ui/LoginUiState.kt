package app.login.ui

/**
 * Field state of the login form, drawn by LoginFragment one property at a time.
 */
data class LoginUiState(
    val loading: Boolean = false,
    val isEmailValid: Boolean = false,
    val isPasswordValid: Boolean = false,
    val isPrivacyButtonState: Boolean = false,
    val isLoginButtonState: Boolean = false,
    val isLoginSuccess: Boolean = false,
)
