/*
 * A sealed set of register-screen inputs, so a when over them can be exhaustive.
 */
package register

/**
 * What the register screen sends to RegisterViewModel.handleEvent.
 */
sealed class Commands {
    data class EmailChanged(val email: String) : Commands()

    data class VerificationCodeChanged(val verificationCode: String) : Commands()

    data class PasswordChanged(val password: String) : Commands()

    /**
     * Carries the confirmation text. Its field is named password, like the field of
     * PasswordChanged.
     */
    data class ConfirmPasswordChanged(val password: String) : Commands()

    /** A link of the privacy hint was tapped; key is its annotation key. */
    data class OpenLink(val key: String) : Commands()
}
