package contract

/**
 * State of the change-password form; every flag starts false.
 */
data class ChangePasswordState(
    val isLoading: Boolean = false,
    val isOriginalPasswordValid: Boolean = false,
    val isNewPasswordValid: Boolean = false,
    val isConfirmPasswordValid: Boolean = false,
    val isFormValid: Boolean = false,
    val isSuccess: Boolean = false,
)
