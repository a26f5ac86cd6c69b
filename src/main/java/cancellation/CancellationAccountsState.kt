package cancellation

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil

/**
 * State of the account-deletion screen; email is the signed-in account's.
 */
data class CancellationAccountsState(
    val isLoading: Boolean = false,
    val isPasswordValid: Boolean = false,
    val email: String = PreferencesUtil.getInstance().getString("email_key"),
)
