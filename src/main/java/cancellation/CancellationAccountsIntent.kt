/*
 * Closed set of user actions for account deletion: password edits, the bound-device check and the
 * delete request.
 */
package cancellation

/**
 * What the account-deletion screen sends to CancellationAccountsViewModel.onDispatch.
 */
sealed class CancellationAccountsIntent {
    data class PasswordChanged(val value: String) : CancellationAccountsIntent()

    /** Loads the devices bound to the account; deletion needs none left. */
    object LoadDevices : CancellationAccountsIntent()

    object DeleteAccount : CancellationAccountsIntent()
}
