package com.zenlero.nicebuild.android.nicebuild.onboarding.register

/**
 * State of the register form, drawn by RegisterFragment one property at a time. Every flag starts
 * false: nothing entered, sent or accepted yet.
 */
data class FragmentViewModel(
    val isLoading: Boolean = false,
    val isEmailValid: Boolean = false,
    val isVerificationCodeValid: Boolean = false,
    val isPasswordValid: Boolean = false,
    val isConfirmPasswordValid: Boolean = false,
    val isPrivacyAccepted: Boolean = false,
    val isRegisterEnabled: Boolean = false,
    val isCodeSent: Boolean = false,
    val isRegistered: Boolean = false,
)
