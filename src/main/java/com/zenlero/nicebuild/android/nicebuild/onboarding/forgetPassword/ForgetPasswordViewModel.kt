/*
 * Drives a forgot-password screen: UI actions sent to onDispatch update the stored email, code and
 * password strings, recompute their validity flags and post a new view state built from the
 * previous one. Two actions launch coroutines that first check the stored fields locally and then
 * call a repository. One requests a verification code for the email, and the other resets the
 * password using the stored code. Error messages go out as one-off effects on eventsLiveData,
 * while loading and result flags travel through stateLiveData. The reset request sends whatever
 * verificationCode was last set through its own action, so that action must come first for a code
 * to be included.
 */
package com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio.CountdownLiveData
import app.audio.ValueTrackingLiveData
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiEmptyResponse
import com.zenlero.nicebuild.android.nicebuild.common.repository.UserRepository
import com.zenlero.nicebuild.android.nicebuild.common.repository.VerificationCodeRepository
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.util.ResponseCodeUtils
import app.concurrency.CoroutineDispatchers
import app.forgetpassword.CalibrationAction
import app.forgetpassword.CalibrationAction.CalibrationCancel
import app.forgetpassword.CalibrationAction.CalibrationComfiredPassword
import app.forgetpassword.CalibrationAction.CalibrationEmail
import app.forgetpassword.CalibrationAction.CalibrationPassword
import app.forgetpassword.CalibrationAction.CalibrationSuccess
import app.forgetpassword.CalibrationAction.CalibrationVerificationCode
import app.forgetpassword.ForgetPasswordEffect
import app.forgetpassword.ForgetPasswordEffect.ShowForgetPasswordErrorMsg
import app.forgetpassword.ForgetPasswordViewState
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.util2.LiveDataUtils
import app.util2.postState
import kotlinx.coroutines.launch

/**
 * The repositories come in through the constructor and are copied into private fields in init. The
 * dispatchers go to BaseViewModel, whose launch runs the two network branches.
 */
class ForgetPasswordViewModel(
    mCoroutineDispatchers: CoroutineDispatchers,
    mVerificationCodeRepository: VerificationCodeRepository,
    mUserRepository: UserRepository
) :
    BaseViewModel(mCoroutineDispatchers) {
    private val verificationCodeRepository: VerificationCodeRepository
    private val userRepository: UserRepository
    /**
     * Starts from a default ForgetPasswordViewState. Each update goes through postState with copy,
     * so any field not named in a branch keeps its earlier value.
     */
    private val state =  MutableLiveData(ForgetPasswordViewState())
    val stateLiveData: LiveData<ForgetPasswordViewState>
        get() = state
    /**
     * Error messages are posted here, apart from the screen state, so they reach the view as
     * separate events.
     */
    private val events =
        ValueTrackingLiveData<ForgetPasswordEffect?>()
    val eventsLiveData: LiveData<ForgetPasswordEffect?>
        get() = events
    /**
     * Raw input is held here rather than in the view state, and the validity checks and both
     * requests read these fields.
     */
    private var email = ""
    private var verificationCode = ""
    private var newPassword = ""
    private var confirmNewPassword = ""
    /**
     * These flags are recomputed on each matching input action. Only emailValid is read again in
     * the launch branches.
     */
    private var codeValid = false
    private var newPasswordValid = false
    private var confirmPasswordValid = false
    private var emailValid = false

    init {
        this.verificationCodeRepository = mVerificationCodeRepository
        this.userRepository = mUserRepository
        CountdownLiveData.getInstance()
    }

    /**
     * Input actions are matched by type, while CalibrationSuccess and CalibrationCancel are
     * matched by equality. A null or unmatched action changes nothing.
     */
    fun onDispatch(action: CalibrationAction?) {
        if (action is CalibrationEmail) {
            email = action.email
            // emailValid uses the platform email pattern, while the posted isEmailValid only
            // reflects that the text is non-empty.
            emailValid = Patterns.EMAIL_ADDRESS.matcher(action.email).matches()
            state.postState {
                copy(
                    isEmailValid = email.isNotEmpty(),
                    isForgetPasswordButtonState = isFormFilled()
                )
            }
        } else if (action is CalibrationVerificationCode) {
            verificationCode = action.verificationCode
            // Entering a code also clears isSendVerificationCodeSuccess in the posted state.
            codeValid = action.verificationCode.isNotEmpty()
            state.postState {
                copy(
                    isVerificationCode = codeValid,
                    isSendVerificationCodeSuccess = false,
                    isForgetPasswordButtonState = isFormFilled()
                )
            }
        } else if (action is CalibrationPassword) {
            newPassword = action.password
            // The new password is valid when its length is 6 to 16 and, once a confirmation
            // exists, it equals the confirmation. Example: "abc123" with an empty confirmation is
            // valid, but with confirmation "abc124" it is invalid.
            newPasswordValid = if (confirmNewPassword.isNotEmpty())
                newPassword == confirmNewPassword && (action.password.length in (6..16))
            else
                (action.password.length in (6..16))
            // Applies the same length range to the confirmation, plus equality once the new
            // password is non-empty. On a first password entry confirmNewPassword is "", so this
            // flag comes out false.
            confirmPasswordValid = if (newPassword.isNotEmpty())
                (confirmNewPassword.length in (6..16)) && (newPassword == confirmNewPassword)
            else
                (confirmNewPassword.length in (6..16))

            state.postState {
                copy(
                    isPasswordValid = newPasswordValid,
                    isComfiredPasswordValid = confirmPasswordValid,
                    isForgetPasswordButtonState = isFormFilled()
                )
            }
        } else if (action is CalibrationComfiredPassword) {
            confirmNewPassword = action.comfiredPassword
            // Re-evaluates the password against the changed confirmation, so both flags stay in
            // step whichever field was edited last.
            newPasswordValid = if (confirmNewPassword.isNotEmpty())
                newPassword == confirmNewPassword && (newPassword.length in (6..16))
            else
                (newPassword.length in (6..16))
            // In this branch the confirmation flag depends on equality alone. For example, both
            // fields being "" gives true.
            confirmPasswordValid = (newPassword == action.comfiredPassword)
            state.postState {
                copy(
                    isPasswordValid = newPasswordValid,
                    isComfiredPasswordValid = confirmPasswordValid,
                    isForgetPasswordButtonState = isFormFilled()
                )
            }
        } else if (action == CalibrationSuccess) {
            // Requests a verification code for the stored email, but only after the email passes
            // the pattern check.
            launch {
                if (emailValid.not()) {
                    val errorMsg =
                        AppProvider.getAppContext()
                            .getString(R.string.register_PleaseEnterCorrectEmail)
                    LiveDataUtils.postLiveValue(events, ShowForgetPasswordErrorMsg(errorMsg))
                    return@launch
                }
                state.postState {
                    copy(
                        loading = true,
                        isSendVerificationCodeSuccess = false
                    )
                }
                // The email is passed twice, each time with a fixed string argument that is
                // interpreted by the repository.
                val res = verificationCodeRepository.sendVerificationCode(
                    email, "3",
                    email, "2"
                )
                Logger2.log("sendVerificationCode: $res")
                // On failure the message comes from the response code. The state below is posted
                // either way, so loading is cleared and the success flag matches the result.
                if (res.isSuccess.not()) {
                    val errorMsg = ResponseCodeUtils.getResponseMessage(res.code)
                    LiveDataUtils.postLiveValue(events, ShowForgetPasswordErrorMsg(errorMsg))
                }
                state.postState {
                    copy(
                        loading = false,
                        isSendVerificationCodeSuccess = res.isSuccess
                    )
                }
            }
        } else if (action == CalibrationCancel) {
            // Resets the password after local checks on the email and both password fields.
            launch {
                if (emailValid.not()) {
                    val errorMsg =
                        AppProvider.getAppContext()
                            .getString(R.string.register_PleaseEnterCorrectEmail)
                    LiveDataUtils.postLiveValue(events, ShowForgetPasswordErrorMsg(errorMsg))
                    return@launch
                }
                // The checks run in order: email, then password length, then confirmation length,
                // then that both passwords match. The first failure posts one error and returns
                // before loading is set, so no request is sent.
                if ((newPassword.length in (6..16)).not()) {
                    val errorMsg = AppProvider.getAppContext()
                        .getString(R.string.register_PasswordLengthErrorReminder)
                    LiveDataUtils.postLiveValue(events, ShowForgetPasswordErrorMsg(errorMsg))
                    return@launch
                }
                if ((confirmNewPassword.length in (6..16)).not()) {
                    val errorMsg = AppProvider.getAppContext()
                        .getString(R.string.register_PasswordLengthErrorReminder)
                    LiveDataUtils.postLiveValue(events, ShowForgetPasswordErrorMsg(errorMsg))
                    return@launch
                }
                if (newPassword != confirmNewPassword) {
                    val errorMsg = AppProvider.getAppContext()
                        .getString(R.string.register_TwoTimesThePasswordInputDoesNotMatchPleaseCheck)
                    LiveDataUtils.postLiveValue(events, ShowForgetPasswordErrorMsg(errorMsg))
                    return@launch
                }
                state.postState {
                    copy(loading = true)
                }
                // verificationCode is sent as stored without being checked here, so it is "" if no
                // code was ever entered.
                val response = userRepository.forgetPassword(
                    "1",
                    newPassword,
                    email, verificationCode
                )
                Logger2.log("forgetPassword $response")
                // Only an ApiEmptyResponse sets isForgetPasswordSuccess, taking it from that
                // response's isSuccess. Any other response type clears loading and posts the
                // message for its code.
                if (response is ApiEmptyResponse) {
                    state.postState {
                        copy(
                            loading = false,
                            isForgetPasswordSuccess = response.isSuccess
                        )
                    }
                } else {
                    state.postState {
                        copy(loading = false)
                    }
                    val errorMsg = ResponseCodeUtils.getResponseMessage(response.code)
                    LiveDataUtils.postLiveValue(events, ShowForgetPasswordErrorMsg(errorMsg))
                }
            }
        }
    }

    /**
     * Requires only that all four strings be non-empty, not that they pass the validity checks.
     * Each input branch assigns its field before posting, so the new value is included.
     */
    fun isFormFilled(): Boolean {
        return email.isNotEmpty() && verificationCode.isNotEmpty() && newPassword.isNotEmpty() && confirmNewPassword.isNotEmpty()
    }
}
