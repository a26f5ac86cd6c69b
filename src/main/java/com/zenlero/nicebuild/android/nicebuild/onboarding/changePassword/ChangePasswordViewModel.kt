/*
 * Backs the change-password form with a view model. Each text event stores the raw input,
 * recomputes validity flags and copies them into the observable state. Submit re-checks the inputs
 * in a fixed order and stops at the first failure with a message effect. Once every check passes,
 * it sets isLoading around the repository call. It then emits either a success effect or a message
 * derived from the response code.
 */
package com.zenlero.nicebuild.android.nicebuild.onboarding.changePassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio.ValueTrackingLiveData
import app.util2.postLiveValue
import app.util2.postState
import app.util2.setLiveValue
import app.util2.setState
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiEmptyResponse
import com.zenlero.nicebuild.android.nicebuild.common.repository.UserRepository
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.util.ResponseCodeUtils
import app.concurrency.CoroutineDispatchers
import contract.ChangePasswordEffect
import contract.ChangePasswordEvent
import contract.ChangePasswordState
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import kotlinx.coroutines.launch

/**
 * The typed strings and validity flags are public mutable fields shared by onDispatch and
 * validateInputs, and onDispatch is the only path that writes them into state.
 */
class ChangePasswordViewModel(mCoroutineDispatchers: CoroutineDispatchers, mUserRepository: UserRepository) : BaseViewModel(mCoroutineDispatchers) {
    // UI 状态管理
    private val mutableState = MutableLiveData<ChangePasswordState>(  ChangePasswordState())
    /**
     * Read-only view of the form state, which starts from a default ChangePasswordState().
     */
    val state: LiveData<ChangePasswordState> = mutableState

    // 事件通道
    private val eventChannel = ValueTrackingLiveData<ChangePasswordEffect>()
    /**
     * Carries one-off effects, the message popups and the success signal, separately from the
     * persistent state.
     */
    val events: LiveData<ChangePasswordEffect> = eventChannel
    private val userRepository = mUserRepository

    /**
     * Each string stays empty until its matching change event arrives.
     */
    var originalPassword : String = ""
    var newPassword : String = ""
    var confirmNewPassword : String = ""

    /**
     * The original-password flag is written only by OriginalPasswordChanged, while the other two
     * are written only by validateInputs.
     */
    var isOriginalPasswordValid : Boolean = false
    var isNewPasswordValid : Boolean = false
    var isConfirmPasswordValid : Boolean = false
    /**
     * Checks only that all three fields are non-empty, not their lengths, so "a", "b", "c" gives
     * true even though every validity flag is false.
     */
    private fun ChangePasswordViewModel.isFormValid(
    ): Boolean = originalPassword.length >0  && newPassword.length >0  && confirmNewPassword.length >0

    // 处理用户操作
     fun onDispatch(event: ChangePasswordEvent) {
        when (event) {
            is ChangePasswordEvent.OriginalPasswordChanged -> {
                 originalPassword = event.value
                 // The range is inclusive: five characters gives false, six and sixteen give true,
                 // seventeen gives false.
                 isOriginalPasswordValid =
                    event.value.length in 6..16
                mutableState.setState { copy(isOriginalPasswordValid = this@ChangePasswordViewModel.isOriginalPasswordValid,
                    isFormValid = this@ChangePasswordViewModel.isFormValid()) }
            }

            is ChangePasswordEvent.NewPasswordChanged -> {

                 newPassword  = event.value
                // This must run before the state copy below so the copy reads the freshly computed
                // flags.
                validateInputs()
                Logger2.info("确定按钮的有效性 mIsOriginalPasswordValid: ${isOriginalPasswordValid}  mIsNewPasswordValid:${isNewPasswordValid}" +
                         "  mIsComfiredPasswordValid:${isConfirmPasswordValid}")
                mutableState.setState { copy( isNewPasswordValid= this@ChangePasswordViewModel.isNewPasswordValid,
                    isConfirmPasswordValid =this@ChangePasswordViewModel.isConfirmPasswordValid,
                    isFormValid = this@ChangePasswordViewModel.isFormValid()
                ) }
            }

            is ChangePasswordEvent.ConfirmPasswordChanged -> {

                 confirmNewPassword = event.value
                 validateInputs()


                Logger2.info("确定按钮的有效性 mIsOriginalPasswordValid: ${isOriginalPasswordValid}  mIsNewPasswordValid:${isNewPasswordValid}" +
                        "  mIsComfiredPasswordValid:${isConfirmPasswordValid}")
                // Only the confirm flag and form validity are copied here, so the new-password
                // flag recomputed by validateInputs reaches state only on the next
                // NewPasswordChanged.
                mutableState.setState { copy( isConfirmPasswordValid =this@ChangePasswordViewModel.isConfirmPasswordValid,
                    isFormValid = this@ChangePasswordViewModel.isFormValid() ) }
            }

            ChangePasswordEvent.Submit -> {
                // The checks run in order, and each failure posts one message and returns, so a
                // submit shows at most one error and never reaches the repository.
                launch {
                        // 验证原密码是否合法
                        if (!isOriginalPasswordValid) {
                            eventChannel.postLiveValue(ChangePasswordEffect.ShowMessage(AppProvider.getAppContext().getString(R.string.register_PasswordLengthErrorReminder)))
                            return@launch
                        }
                        // 验证新密码是否合法
                        if (newPassword.count() < 6 ||
                            newPassword.count() > 16
                        ) {
                            eventChannel.postLiveValue(ChangePasswordEffect.ShowMessage(AppProvider.getAppContext().getString(R.string.register_PasswordLengthErrorReminder)))
                            return@launch
                        }
                        // 验证确认密码是否合法
                        if (confirmNewPassword.count() < 6 ||
                            confirmNewPassword.count() > 16
                        ) {
                            eventChannel.postLiveValue(ChangePasswordEffect.ShowMessage(AppProvider.getAppContext().getString(R.string.register_PasswordLengthErrorReminder)))
                            return@launch
                        }
                        // Matching is checked only after both lengths pass, so "abcdef" and
                        // "abcdeg" get the mismatch message rather than the length one.
                        if (newPassword != confirmNewPassword) {
                            eventChannel.postLiveValue(ChangePasswordEffect.ShowMessage(AppProvider.getAppContext().getString(R.string.register_TwoTimesThePasswordInputDoesNotMatchPleaseCheck)))
                            return@launch
                        }

                        // isLoading is set before the call and cleared right after it, whatever
                        // response type comes back.
                        mutableState.postState { copy(isLoading = true) }
                        // The email argument is read from preferences under "email_key" at submit
                        // time.
                        val response = userRepository.changePassword(
                                "1",
                                newPassword,
                                originalPassword,
                                PreferencesUtil.getInstance().getString("email_key")
                            )
                    Logger2.debug("修改密码结果 $response")
                        mutableState.postState { copy(isLoading = false) }
                        // Only an ApiEmptyResponse counts as success, and any other response shows
                        // the text ResponseCodeUtils maps from its code.
                        when (response) {
                            is ApiEmptyResponse -> {
                                // 处理成功结果
                                launch {
                                    // The Success effect is sent before isSuccess is copied from
                                    // the response into state.
                                    eventChannel.setLiveValue(ChangePasswordEffect.Success)
                                    mutableState.setState { copy(isSuccess = response.isSuccess) }
                                }
                            }

                            else -> {
                                launch {
                                    Logger2.error("修改密码失败")
                                    eventChannel.setLiveValue(  ChangePasswordEffect.ShowMessage(
                                        ResponseCodeUtils.getResponseMessage(response.code)
                                    ))
                                }
                            }
                        }
                    }
            }
        }
    }

        /**
         * The apply blocks on the Boolean flags only scope the code, because each branch assigns
         * the field directly. With confirm empty, new is valid on its own length, for example
         * "abcdef" gives true. Once confirm has text, new is valid only if it equals confirm and
         * confirm is 6 to 16 characters long, so "abcdef" against "abcdeg" gives false.
         */
        fun validateInputs() {
            // 验证新密码是否合法
            isNewPasswordValid.apply {
                if (confirmNewPassword.isNotEmpty()) {
                    isNewPasswordValid = (newPassword == confirmNewPassword &&
                            confirmNewPassword.count() >= 6 &&
                            confirmNewPassword.count() <= 16)
                } else {
                    isNewPasswordValid =  (
                            newPassword.count() >= 6 &&
                                    newPassword.count() <= 16)
                }
            }
            // 验证确认密码是否合法
            isConfirmPasswordValid.apply {


                // The confirm flag needs only equality with the new password, not a length check,
                // so "ab" confirmed as "ab" is true here.
                if (confirmNewPassword.isNotEmpty()) {
                    isConfirmPasswordValid = newPassword == confirmNewPassword

                } else
                    isConfirmPasswordValid =false
            }
    }
}
