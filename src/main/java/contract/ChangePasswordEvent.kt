/*
 * Each field edit carries the field's text as value. Submit carries no data, so whatever it acts
 * on must come from earlier events.
 */
package contract

/**
 * What the change-password screen sends to ChangePasswordViewModel.onDispatch.
 */
sealed class ChangePasswordEvent {
    data class OriginalPasswordChanged(val value: String) : ChangePasswordEvent()

    data class NewPasswordChanged(val value: String) : ChangePasswordEvent()

    data class ConfirmPasswordChanged(val value: String) : ChangePasswordEvent()

    object Submit : ChangePasswordEvent()
}
