/*
 * Keeps the raw register inputs in private fields and publishes only derived flags, through a
 * FragmentViewModel in LiveData that is replaced by a copy on each change. handleEvent records
 * each typed value and recomputes the matching flags. sendVerificationCode checks the e-mail and
 * calls the code repository, and register validates everything before calling the user repository.
 * Failures reach the screen as RegisterEvent messages; success shows as isCodeSent or isRegistered
 * in the state.
 */
package com.zenlero.nicebuild.android.nicebuild.onboarding.register

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio.ValueTrackingLiveData
import app.concurrency.CoroutineDispatchers
import app.util2.setLiveValue
import app.util2.setState
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiEmptyResponse
import com.zenlero.nicebuild.android.nicebuild.common.repository.UserRepository
import com.zenlero.nicebuild.android.nicebuild.common.repository.VerificationCodeRepository
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.util.ResponseCodeUtils
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import com.zenlero.nicebuild.android.nicebuild.webview.WebViewUrl
import kotlinx.coroutines.launch
import register.Commands
import register.RegisterEvent

/**
 * Holds the register form: the four inputs and the privacy box. It sends the e-mail code and
 * registers; field state goes out through state and messages through events. The rules follow
 * the forgotten-password form.
 */
class RegisterViewModel(
    mCoroutineDispatchers: CoroutineDispatchers,
    private val mVerificationCodeRepository: VerificationCodeRepository,
    private val mUserRepository: UserRepository,
) : BaseViewModel(mCoroutineDispatchers) {
    private val _state = MutableLiveData(FragmentViewModel())
    val state: LiveData<FragmentViewModel>
        get() = _state

    private val _events = ValueTrackingLiveData<RegisterEvent>()
    val events: LiveData<RegisterEvent>
        get() = _events

    /**
     * The typed values live only in these fields; the state carries flags. These fields are what
     * the repositories receive.
     */
    private var email = ""
    private var verificationCode = ""
    private var password = ""
    private var confirmPassword = ""
    private var privacyAccepted = false

    fun handleEvent(command: Commands) {
        when (command) {
            is Commands.EmailChanged -> {
                email = command.email
                // isRegisterEnabled only needs all four inputs to be non-empty. Format, length,
                // matching and privacy are checked later by register.
                _state.setState { copy(isEmailValid = email.isNotEmpty(), isRegisterEnabled = isFormFilled()) }
            }

            is Commands.VerificationCodeChanged -> {
                // Editing the code clears isCodeSent. It turns true again only after another
                // successful send.
                verificationCode = command.verificationCode
                _state.setState {
                    copy(
                        isVerificationCodeValid = verificationCode.isNotEmpty(),
                        isCodeSent = false,
                        isRegisterEnabled = isFormFilled()
                    )
                }
            }

            is Commands.PasswordChanged -> {
                password = command.password
                validatePasswords()
            }

            is Commands.ConfirmPasswordChanged -> {
                confirmPassword = command.password
                validatePasswords()
            }

            is Commands.OpenLink -> {
                // Every link of the hint is the privacy policy, as on the login screen.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(WebViewUrl.PRIVACY_POLICY.url[0]))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The activity is started from the application context rather than from an
                // Activity, which is why the intent carries FLAG_ACTIVITY_NEW_TASK.
                try {
                    AppProvider.getAppContext().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Thrown when no app can open the link. It is logged with the tapped key and
                    // otherwise ignored.
                    Logger2.error("no browser for ${command.key}")
                }
            }
        }
    }

    fun togglePrivacyAccepted() {
        // register checks this private flag, not the state; the state copy only mirrors it for
        // drawing.
        privacyAccepted = !privacyAccepted
        _state.setState { copy(isPrivacyAccepted = privacyAccepted) }
    }

    fun sendVerificationCode() {
        launch {
            // Checked before any loading state is set, so an invalid address shows its message
            // without a request.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                showError(AppProvider.getAppContext().getString(R.string.register_PleaseEnterCorrectEmail))
                return@launch
            }
            // isCodeSent is cleared up front and set only from the result, so a failed send leaves
            // it false.
            _state.setState { copy(isLoading = true, isCodeSent = false) }
            val res = mVerificationCodeRepository.sendVerificationCode(email, "3", email, "1")
            Logger2.log("sendVerificationCode: $res")
            if (!res.isSuccess) {
                showError(ResponseCodeUtils.getResponseMessage(res.code))
            }
            _state.setState { copy(isLoading = false, isCodeSent = res.isSuccess) }
        }
    }

    /**
     * Checks run in order (privacy, e-mail, password length, confirmation) and the first failure
     * only shows its message.
     */
    fun register() {
        // Missing consent is shown as a centre toast, not through showError like the other
        // failures.
        if (!privacyAccepted) {
            _events.setLiveValue(
                RegisterEvent.ShowCenterToast(
                    AppProvider.getAppContext().getString(R.string.register_PleaseAgreeToCheckPrivacyPolicy)
                )
            )
            return
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showError(AppProvider.getAppContext().getString(R.string.register_PleaseEnterCorrectEmail))
            return
        }
        // The range is inclusive: 6 and 16 characters pass, while 5 and 17 fail.
        if (password.length !in 6..16) {
            showError(AppProvider.getAppContext().getString(R.string.register_PasswordLengthErrorReminder))
            return
        }
        if (password != confirmPassword) {
            showError(
                AppProvider.getAppContext()
                    .getString(R.string.register_TwoTimesThePasswordInputDoesNotMatchPleaseCheck)
            )
            return
        }
        // Every check above runs before the coroutine starts, so loading is set only when a
        // request is sent.
        launch {
            _state.setState { copy(isLoading = true) }
            val response = mUserRepository.sendRegisterWithCode(password, email, verificationCode, email)
            Logger2.log("register $response")
            // Only an empty response sets isRegistered, taking its isSuccess. Any other response
            // clears loading and shows the message for its code.
            if (response is ApiEmptyResponse) {
                _state.setState { copy(isLoading = false, isRegistered = response.isSuccess) }
            } else {
                _state.setState { copy(isLoading = false) }
                showError(ResponseCodeUtils.getResponseMessage(response.code))
            }
        }
    }

    /**
     * Same rules as the forgotten-password form: 6 to 16 characters, and once a confirmation is
     * typed both must match.
     */
    private fun validatePasswords() {
        // Example: password abcdef with an empty confirmation gives passwordValid true but
        // confirmValid false, because the empty confirmation is shorter than 6. abc and abc are
        // both false on length, and abcdef and abcdeg are both false on the mismatch.
        val passwordValid = if (confirmPassword.isNotEmpty())
            password == confirmPassword && password.length in 6..16
        else
            password.length in 6..16
        val confirmValid = if (password.isNotEmpty())
            confirmPassword.length in 6..16 && password == confirmPassword
        else
            confirmPassword.length in 6..16
        _state.setState {
            copy(
                isPasswordValid = passwordValid,
                isConfirmPasswordValid = confirmValid,
                isRegisterEnabled = isFormFilled()
            )
        }
    }

    private fun showError(message: String) {
        _events.setLiveValue(RegisterEvent.ShowErrorMsg(message))
    }

    /**
     * Only checks presence and ignores privacy. isRegisterEnabled can therefore be true before
     * consent, and register then reports the missing consent.
     */
    private fun isFormFilled(): Boolean =
        email.isNotEmpty() && verificationCode.isNotEmpty() && password.isNotEmpty() && confirmPassword.isNotEmpty()
}
