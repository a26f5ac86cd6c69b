/*
 * Holds the login form's input, validates it as the user types, and runs the sign-in request. The
 * screen sends LoginAction values to onDispatch. Field and checkbox actions update the stored
 * values and publish a copied LoginUiState through uiState. Submit checks the form and, if it
 * passes, starts a coroutine that logs in, saves the returned tokens, and then loads the user's
 * profile. One-off messages go out through events, and the screen reads both streams through the
 * read-only LiveData views.
 */
package com.zenlero.nicebuild.android.nicebuild.onboarding.login

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio.ValueTrackingLiveData
import app.concurrency.CoroutineDispatchers
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.login.ui.LoginAction
import app.login.ui.LoginEvent
import app.login.ui.LoginUiState
import app.util2.postLiveValue
import app.util2.postReducedValue
import app.util2.setLiveValue
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.repository.UserRepository
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.util.ResponseCodeUtils
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager
import kotlinx.coroutines.launch

/**
 * launch is called without a receiver, so BaseViewModel must supply the coroutine scope that the
 * login work runs in.
 */
class LoginViewModel(
    mCoroutineDispatchers: CoroutineDispatchers,
    private val mUserRepository: UserRepository,
    private val mCloudFilesManager: CloudFilesManager,
    ): BaseViewModel(mCoroutineDispatchers) {
    @JvmField
    val uiState = MutableLiveData(LoginUiState())

    /**
     * The screen should observe this read-only view; only this class writes to uiState.
     */
    @JvmField
    val uiStateLiveData: LiveData<LoginUiState> = uiState

    @JvmField
    val events = ValueTrackingLiveData<LoginEvent>()

    @JvmField
    val eventsLiveData: LiveData<LoginEvent> = events

    /**
     * These keep the latest input and validity between actions, because Submit reads them rather
     * than the UI state.
     */
    var email = ""
    var password = ""
    var isEmailValid = false
    var isPasswordValid = false
    var isPrivacyAgreed = false

    companion object{
        /**
         * This is true when both fields are non-empty, without regard to validity. For example,
         * email "a" and password "x" enable the button, and the invalid values are rejected only
         * at Submit.
         */
        private fun isFormValid(loginViewModel: LoginViewModel):Boolean{
            return loginViewModel.email.isNotEmpty() && loginViewModel.password.isNotEmpty()
        }
    }

    fun onDispatch(action: LoginAction) {
        if (action is LoginAction.EmailChanged) {
            email = action.email
            isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
            postReducedValue(uiState) { state ->
                state.copy(
                    isEmailValid = isEmailValid,
                    isLoginButtonState = isFormValid(this@LoginViewModel)
                )
            }
        } else if (action is LoginAction.PasswordChanged) {
            password = action.password
            // The range is inclusive, so 5 characters fail, 6 and 16 pass, and 17 fail.
            isPasswordValid = password.length in 6..16
            postReducedValue(uiState) { state ->
                state.copy(
                    isPasswordValid = isPasswordValid,
                    isLoginButtonState = isFormValid(this@LoginViewModel)
                )
            }
        } else if (action is LoginAction.PrivacyChanged) {
            // The stored flag is the negation of action.isAgreed. For example, isAgreed = false
            // stores true, and Submit treats true as agreed.
            isPrivacyAgreed = !action.isAgreed
            postReducedValue(uiState) { state ->
                state.copy(
                    isPrivacyButtonState = isPrivacyAgreed,
                    isLoginButtonState = isFormValid(this@LoginViewModel)
                )
            }
        } else if (action == LoginAction.Submit) {
            // The checks run in the order privacy, email, password, and only the first failure is
            // reported before returning.
            if (!isPrivacyAgreed) {
                setLiveValue(events, LoginEvent.ShowCenterToast(AppProvider.getAppContext().getString(R.string.register_PleaseAgreeToCheckPrivacyPolicy)))
                return
            }
            if (!isEmailValid) {
                setLiveValue(events, LoginEvent.ShowErrorMsg(AppProvider.getAppContext().getString(R.string.register_PleaseEnterCorrectEmail)))
                return
            }
            if (!isPasswordValid) {
                setLiveValue(events, LoginEvent.ShowErrorMsg(AppProvider.getAppContext().getString(R.string.register_PasswordLengthErrorReminder)))
                return
            }
            launch {
                // Loading is shown before the request and is cleared only on the failure branch or
                // after the profile step finishes.
                postReducedValue(uiState) { state ->
                    state.copy(
                        loading = true,
                    )
                }
                // Both "1" arguments are passed as fixed values, and the email and password come
                // from the stored fields.
                val loginResponse = mUserRepository.login("1",password,"1",email)
                Logger2.debug("login ${loginResponse.code}")

                when (loginResponse) {
                    is ApiSuccessApiResponse -> {
                        val data = loginResponse.data
                        // Tokens are saved only when the response carries data, and both
                        // timestamps get the same millisecond value.
                        data?.let {
                            val timestampMillis = System.currentTimeMillis()
                            PreferencesUtil.getInstance().putString("refreshToken_key", it.refreshToken)
                            PreferencesUtil.getInstance().putString("accessToken_key", it.token)
                            PreferencesUtil.getInstance().putString("email_key", email)
                            PreferencesUtil.getInstance().store.encode("refreshToken_timestamp_key", timestampMillis)
                            PreferencesUtil.getInstance().store.encode("accessToken_timestamp_key", timestampMillis)
                        }
                        // The profile fetch runs in its own coroutine, so the outer one ends while
                        // loading is still true.
                        launch {
                            val userInfoResponse = mUserRepository.getUserInformation()
                            Logger2.debug("用户信息 $userInfoResponse")

                            when (userInfoResponse) {
                                is ApiSuccessApiResponse -> {
                                    val userData = userInfoResponse.data
                                    userData?.let {
                                        PreferencesUtil.getInstance().store.encode("user_id_key", it.id)
                                        // Missing profile strings are saved as empty strings, and
                                        // email_key is replaced by the server's email.
                                        PreferencesUtil.getInstance().putString("username_key", it.username ?: "")
                                        PreferencesUtil.getInstance().putString("nickname_key", it.nickname ?: "")
                                        PreferencesUtil.getInstance().putString("email_key", it.email ?: "")
                                        mCloudFilesManager.username = it.username ?: ""
                                    }
                                }
                                else -> {
                                    Logger2.error("获取用户信息失败")
                                }
                            }
                            // Login is marked successful even when the profile request failed,
                            // since this runs after either branch.
                            postReducedValue(uiState) { state ->
                                state.copy(
                                    loading = false,
                                    isLoginSuccess = true
                                )
                            }
                        }
                    }
                    else -> {
                        postReducedValue(uiState) { state ->
                            state.copy(
                                loading = false,
                            )
                        }
                        // The error text comes from the response code, not from the response body.
                        val message = ResponseCodeUtils.getResponseMessage(loginResponse.code)
                        postLiveValue(events, LoginEvent.ShowErrorMsg(message))
                    }
                }
            }
        }
    }

    /**
     * This only calls the base implementation.
     */
    override fun onStart() {
        super.onStart()
    }
}
