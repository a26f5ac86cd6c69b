/*
 * Drives a password-reset screen in which the user enters an email, requests a verification code,
 * and types a new password twice. Each text field's change listener trims its text and dispatches
 * a CalibrationAction to ForgetPasswordViewModel, and button clicks go through rxClickHandler to
 * handler objects whose subscriptions are collected in disposables. The view model publishes a
 * ForgetPasswordViewState through stateLiveData, and per-property observers turn it into loading,
 * error-text, button-style and navigation changes. A 60-step countdown on the code button runs on
 * an IntervalTimer that lives as long as the fragment.
 */
package com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import app.audio.IntervalTimer
import app.callbacks.MultiTypeCallback
import app.callbacks.NavigationHelper
import app.forgetpassword.CalibrationAction
import app.forgetpassword.ForgetPasswordClickHandler
import app.forgetpassword.HiltForgetPasswordFragment
import app.forgetpassword.ForgetPasswordViewState
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import androidx.navigation.fragment.findNavController
import app.personalcenter.FragmentEventObserver
import app.ui.binding.ForgetPasswordBinding
import app.util2.observeDistinctProperty
import app.util2.observeProperty
import app.utils.addToDisposables
import com.jakewharton.rxbinding3.view.clicks
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.PasswordStateImageButton

class ForgetPasswordFragment :
    HiltForgetPasswordFragment<ForgetPasswordBinding>(ForgetPasswordBinding::inflate) {

    companion object {
        const val NO_VALUE: Int = 0
    }

    /**
     * Scoped to this fragment through viewModels(), so it outlives view recreation and keeps the
     * form's validation state.
     */
    val viewModel: ForgetPasswordViewModel by viewModels()

    /**
     * Built lazily on first use and shared by every countdown started from
     * setVerificationCodeButtonState.
     */
    private val rxTimer: IntervalTimer by lazy { IntervalTimer() }

    /**
     * The timer belongs to the fragment rather than the view, so it is disposed here and not when
     * the view is destroyed; because the property is lazy, this access creates a timer if none was
     * started.
     */
    override fun onDestroy() {
        super.onDestroy()
        rxTimer.dispose()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            titleBar.setOnClickLeftIconListener {
                // Passing false pops everything above the login destination while leaving login
                // itself on the back stack.
                findNavController().popBackStack(R.id.loginFragment, false)
            }

            etEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // A null sequence becomes an empty string, so the view model always receives a
                    // non-null, trimmed value; input of only spaces therefore counts as empty.
                    val sTmp = s?.toString() ?: ""
                    val email = sTmp.trim()
                    viewModel.onDispatch(CalibrationAction.CalibrationEmail(email))
                    // The clear button follows the trimmed text, so " " hides it even though the
                    // field is not literally empty.
                    if (email.isNotEmpty()) {
                        binding.ibEmailClear.visibility = View.VISIBLE
                    } else {
                        binding.ibEmailClear.visibility = View.GONE
                    }
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })

            // 清空邮箱文本框
            ibEmailClear.clicks().compose(rxClickHandler).subscribe(ForgetPasswordClickHandler(binding, this@ForgetPasswordFragment, 0)).addToDisposables(disposables)


            // 发送邮箱验证码
            vcibCode.clicks().compose(rxClickHandler).subscribe(ForgetPasswordClickHandler(binding, this@ForgetPasswordFragment, 1)).addToDisposables(disposables)

            etVerificationcode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Same trim-and-dispatch pattern as the email field, without a clear button.
                    val sTmp = s?.toString() ?: ""
                    val verificationCode = sTmp.trim()
                    viewModel.onDispatch(CalibrationAction.CalibrationVerificationCode(verificationCode))
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })


            etPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Each keystroke sends the trimmed password, so leading or trailing spaces
                    // typed by the user never reach the view model.
                    val sTmp = s?.toString() ?: ""
                    val password = sTmp.trim()
                    viewModel.onDispatch(action = CalibrationAction.CalibrationPassword(password))
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })
            // 密码显示隐藏切换
            psibPassword.clicks().compose(rxClickHandler).subscribe(ForgetPasswordClickHandler(this@ForgetPasswordFragment, binding, 2)).addToDisposables(disposables)

            etConfirmPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Dispatches the confirmation field under its own action so the view model can
                    // compare it with the password separately.
                    val sTmp = s?.toString() ?: ""
                    val password = sTmp.trim()
                    viewModel.onDispatch(action = CalibrationAction.CalibrationComfiredPassword(password))
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })
            // 确认密码显示隐藏切换
            psibConfirmPassword.clicks().compose(rxClickHandler).subscribe(ForgetPasswordClickHandler(this@ForgetPasswordFragment, binding, 3)).addToDisposables(disposables)

            // Unlike the other buttons, the submit button uses MultiTypeCallback with only the
            // fragment.
            ctaForgetPassword.clicks().compose(rxClickHandler).subscribe(MultiTypeCallback(this@ForgetPasswordFragment)).addToDisposables(disposables)
        }

        // Every observer below uses viewLifecycleOwner, so it is removed with the view and
        // re-attached when onViewCreated runs again.
        val stateLiveData = viewModel.stateLiveData

        // loading状态
        stateLiveData.observeDistinctProperty(viewLifecycleOwner, ForgetPasswordViewState::loading) {
            // true shows the loading indicator through resetLoading and false hides it.
            Logger2.info("loading $it")
            if (it) {
                resetLoading()
            } else {
                hideLoading()
            }
        }

        // 邮箱有效状态
        stateLiveData.observeDistinctProperty(viewLifecycleOwner, ForgetPasswordViewState::isEmailValid) {
            Logger2.info("邮箱是否正确 $it")
            // Email validity alone enables or idles the code button, with no countdown started
            // here.
            setVerificationCodeButtonState(it, false)
            if (it) {
                hideError()
            } else {
                // Only visibility changes here, so errorText keeps whatever message showError set
                // last.
                binding.errorText.visibility = View.VISIBLE
            }
        }

        // 密码有效状态
        stateLiveData.observeDistinctProperty(viewLifecycleOwner, ForgetPasswordViewState::isPasswordValid) {
            // Two observers watch isPasswordValid, and both run on each change of the property.
            hideError()
        }
        // 是否回显密码错误
        stateLiveData.observeDistinctProperty(viewLifecycleOwner, ForgetPasswordViewState::isPasswordValid) {
            // valid is the inverse of it and is used only in the log line.
            val valid = !it
            Logger2.info("是否有效 isPasswordValid：$valid etPassword:${!binding.etPassword.text.isNullOrEmpty()} etConfirmPassword:${!binding.etConfirmPassword.text.isNullOrEmpty()}")
            if (it) {
                hideError()
            } else {
                // 并且确认密码不为空
                if (!binding.etPassword.text.isNullOrEmpty() && !binding.etConfirmPassword.text.isNullOrEmpty()) {
                    showError(getString(R.string.register_TwoTimesThePasswordInputDoesNotMatchPleaseCheck))
                } else {
                    hideError()
                }
            }
        }


        // 确认密码有效状态
        stateLiveData.observeProperty(viewLifecycleOwner, ForgetPasswordViewState::isComfiredPasswordValid) { isValid ->
            if (isValid) {
                hideError()
            } else {
                // observeProperty is used here instead of observeDistinctProperty, and an empty
                // confirmation field always clears the error.
                if (!binding.etConfirmPassword.text.isNullOrEmpty()) {
                    val password = binding.etPassword.text.toString()
                    val confirmPassword = binding.etConfirmPassword.text.toString()
                    // The error stays hidden while the password text contains the confirmation
                    // text, and appears otherwise.
                    if (password.contains(confirmPassword)) {
                        hideError()
                    } else {
                        showError(
                            getString(R.string.register_TwoTimesThePasswordInputDoesNotMatchPleaseCheck)
                        )
                    }
                } else {
                    hideError()
                }
            }
        }

        // 注册按钮是否可正常点击
        stateLiveData.observeDistinctProperty(viewLifecycleOwner, ForgetPasswordViewState::isForgetPasswordButtonState) {
            Logger2.info("注册按钮是否可点击 $it")
            if (it) {
                // The button's style follows the view model's combined form state.
                binding.ctaForgetPassword.applyActiveStyle()
            } else {
                binding.ctaForgetPassword.applyDisabledStyle()
            }
        }

        // 发送邮箱验证码 成功
        stateLiveData.observeDistinctProperty(viewLifecycleOwner, ForgetPasswordViewState::isSendVerificationCodeSuccess) {
            Logger2.info("发送是否成功 $it")
            if (it) {
                // A successful send re-activates the button and starts the countdown in the same
                // call.
                setVerificationCodeButtonState(true, true)
            }
        }

        // 跳转到 操作完成页面
        stateLiveData.observeDistinctProperty(viewLifecycleOwner, ForgetPasswordViewState::isForgetPasswordSuccess) {
            Logger2.info("忘记密码 $it")
            if (it) {
                // The navigation action comes from this fragment's graph, moving to the success
                // screen once the flag turns true.
                NavigationHelper.navigate(
                    R.id.action_forgetPasswordFragment_to_forgetPasswordSuccessFragment, findNavController()
                )
            }
        }

        // One-off events from the view model go to FragmentEventObserver, separately from the
        // state properties above.
        viewModel.eventsLiveData.observe(viewLifecycleOwner, FragmentEventObserver(this))
    }

    /**
     * Sets both visibility and text, which is the only path by which errorText gets a new message.
     */
    fun showError(errorMsg: String) {
        Logger2.info("errorMsg $errorMsg")
        binding.errorText.visibility = View.VISIBLE
        binding.errorText.text = errorMsg
    }

    /**
     * Hides the view but leaves its text in place.
     */
    private fun hideError() {
        binding.errorText.visibility = View.GONE
    }

    /**
     * enabled picks the button's look and countdown decides whether a timer is started.
     */
    fun setVerificationCodeButtonState(enabled: Boolean, countdown: Boolean) {
        if (enabled) {
            binding.vcibCode.setActive()
        } else {
            binding.vcibCode.setIdle()
        }
        // 倒计时开启
        if (countdown) {
            // The tick callback receives the value to show and passes it on as an Int.
            rxTimer.startCountdown(
                60,
                true, {
                    Logger2.debug("s $it")
                    binding.vcibCode.showCountdown(it.toInt())
                }) {
                Logger2.debug("已经完成")
                // When the countdown ends, the button is re-activated with countdown false, so
                // this completion callback does not start another timer.
                setVerificationCodeButtonState(true, false)
            }
        }
    }

    // 密码显示隐藏函数抽取
    fun togglePasswordVisibility(button: PasswordStateImageButton, editText: AppCompatEditText) {
        // The button's show flag is the single source of truth, and the transformation below is
        // derived from it.
        button.show = !button.show
        // HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod masks
        // it.
        editText.transformationMethod =
            if (button.show) HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
        // 保持光标在最后
        editText.text?.let { editText.setSelection(it.length) }
    }
}
