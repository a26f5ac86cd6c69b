/*
 * Runs the sign-up screen in both directions between the views and RegisterViewModel. User input
 * goes to the view model: each text field sends its trimmed text through handleEvent as a command,
 * and taps filtered through rxClickHandler call view model methods. Results come back through
 * observers on viewModel.state, which set error text, button styles, the verification-code
 * countdown and the final navigation back to login. Rx subscriptions are collected in disposables,
 * and a lazily created IntervalTimer drives the countdown until onDestroy disposes it. Annotated
 * ranges in the privacy hint become tappable spans that send OpenLink with the annotation key.
 */
package com.zenlero.nicebuild.android.nicebuild.onboarding.register

import android.graphics.Typeface
import android.os.Bundle
import android.text.Annotation
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.PasswordStateImageButton
import com.jakewharton.rxbinding3.view.clicks
import app.audio.ClickableUnderlineSpan
import app.audio.IntervalTimer
import app.audio.MutablePair
import app.audio.postUpdate
import app.ui.binding.RegisterFragmentBinding
import app.util2.observeDistinctProperty
import app.util2.observeProperty
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.personalcenter.FragmentEventObserver
import register.Commands
import app.register.view.HiltViewBindingFragment
import app.utils.addToDisposables
import app.utils.dpToPx

class RegisterFragment : HiltViewBindingFragment<RegisterFragmentBinding>(RegisterFragmentBinding::inflate) {
    private val viewModel by viewModels<RegisterViewModel>()
    /**
     * Created on first use, so reading it in onDestroy creates a timer even if no countdown ever
     * ran.
     */
    private val rxTimer by lazy { IntervalTimer() }

    override fun onDestroy() {
        super.onDestroy()
        rxTimer.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            titleBar.setOnClickLeftIconListener {
                // Passing false pops every destination above loginFragment but keeps loginFragment
                // itself, so login ends up on top.
                findNavController().popBackStack(R.id.loginFragment, false)
            }
            etEmail.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val lastText = s?.toString() ?: ""
                    val email = lastText.trim()
                    viewModel.handleEvent(Commands.EmailChanged(email))
                    if (email.isNotEmpty()) {
                        binding.ibEmailClear.visibility = View.VISIBLE
                    } else {
                        binding.ibEmailClear.visibility = View.GONE
                    }
                }
            })
            ibEmailClear.clicks()
                    .compose(rxClickHandler)
                    .subscribe {
                        // Clearing runs onTextChanged with empty text, which sends
                        // EmailChanged("") and hides this button again.
                        etEmail.text?.clear()
                    }.addToDisposables(disposables)
            vcibCode.clicks()
                    .compose(rxClickHandler)
                    .subscribe {
                        // Whether a code was sent comes back later through the isCodeSent
                        // observer, not from this call.
                        viewModel.sendVerificationCode()
                    }.addToDisposables(disposables)
            etVerificationcode.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val lastText = s?.toString() ?: ""
                    val verificationcode = lastText.trim()
                    viewModel.handleEvent(Commands.VerificationCodeChanged(verificationcode))
                }
            })
            etPassword.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val lastText = s?.toString() ?: ""
                    // The view model only ever gets trimmed text, while the field keeps any edge
                    // spaces. The confirm-password observer compares the raw field texts.
                    val password = lastText.trim()
                    viewModel.handleEvent(Commands.PasswordChanged(password))
                }
            })
            psibPassword.clicks()
                    .compose(rxClickHandler)
                    .subscribe {
                        togglePasswordVisibility(psibPassword, etPassword)
                    }.addToDisposables(disposables)
            etConfirmPassword.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val lastText = s?.toString() ?: ""
                    val comfiredPassword = lastText.trim()
                    viewModel.handleEvent(Commands.ConfirmPasswordChanged(comfiredPassword))
                }
            })
            psibConfirmPassword.clicks()
                    .compose(rxClickHandler)
                    .subscribe {
                        togglePasswordVisibility(psibConfirmPassword, etConfirmPassword)
                    }.addToDisposables(disposables)
            // Unlike the other buttons this has no rxClickHandler, so every tap toggles acceptance
            // right away.
            ctaPrivacySelected.clicks()
                    .subscribe {
                        viewModel.togglePrivacyAccepted()
                    }.addToDisposables(disposables)
            ctaRegister.clicks()
                    .compose(rxClickHandler)
                    .subscribe {
                        viewModel.register()
                    }.addToDisposables(disposables)
            // Turn the annotated ranges of the privacy hint into bold, colored links
            val text = tvPrivacyHint.text
            val spannable = SpannableString(text)
            val map = LinkedHashMap<String, MutablePair<Int, Int>>()
            // A LinkedHashMap keyed by annotation key means a later annotation with the same key
            // overwrites the earlier range. Each key then gets exactly one link.
            spannable.getSpans(0, spannable.length, Annotation::class.java).forEach {
                val key = it.key
                val start = spannable.getSpanStart(it)
                val end = spannable.getSpanEnd(it)
                map[key] = MutablePair(start, end)
            }
            for (entry in map) {
                // Three spans share each range. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
                // either edge out of the link, the color and the bold style.
                spannable.setSpan(
                    ClickableUnderlineSpan(false) {
                        viewModel.handleEvent(Commands.OpenLink(entry.key))
                    },
                    entry.value.first,
                    entry.value.second,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(tvPrivacyHint.context, R.color.purple_900)),
                    entry.value.first,
                    entry.value.second,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    entry.value.first,
                    entry.value.second,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so the
            // links would do nothing.
            tvPrivacyHint.movementMethod = LinkMovementMethod.getInstance()
            // The spans live on the SpannableString copy, so they only show once it is assigned
            // back to the view.
            tvPrivacyHint.text = spannable
            ctaPrivacySelected.postUpdate(dpToPx(30).toInt())
        }
        // true calls resetLoading and false calls hideLoading, so the loading UI follows the view
        // model's isLoading flag.
        viewModel.state.observeDistinctProperty(viewLifecycleOwner, FragmentViewModel::isLoading) { loading ->
            Logger2.log("loading $loading")
            if (loading) {
                resetLoading()
            } else {
                hideLoading()
            }
        }
        // Email validity only switches the code button between active and idle, with no countdown.
        // An invalid email makes tvError visible without setting new text, so it shows whatever
        // message showError set last.
        viewModel.state.observeDistinctProperty(viewLifecycleOwner, FragmentViewModel::isEmailValid) { valid ->
            Logger2.log("邮箱是否正确 $valid")
            setVerificationCodeButtonState(valid, false)
            if (valid) {
                hideError()
            } else {
                binding.tvError.visibility = View.VISIBLE
            }
        }
        // Any change hides the error, whatever the new value is.
        viewModel.state.observeDistinctProperty(viewLifecycleOwner, FragmentViewModel::isVerificationCodeValid) {
            hideError()
        }
        viewModel.state.observeDistinctProperty(viewLifecycleOwner, FragmentViewModel::isPasswordValid) { valid ->
            Logger2.log("是否有效 isPasswordValid：${valid.not()} etPassword:${!binding.etPassword.text.isNullOrEmpty()} etConfirmPassword:${!binding.etConfirmPassword.text.isNullOrEmpty()}")
            // The mismatch message shows only while both password fields hold text. An invalid
            // password with an empty confirm field clears the error.
            if (valid.not() && !binding.etPassword.text.isNullOrEmpty() && !binding.etConfirmPassword.text.isNullOrEmpty()) {
                showError(R.string.register_TwoTimesThePasswordInputDoesNotMatchPleaseCheck)
            } else {
                hideError()
            }
        }
        // Uses observeProperty rather than the distinct variant. The error is shown only if the
        // raw texts really differ: "abc" and "abd" show it, while two identical texts hide it even
        // when valid is false.
        viewModel.state.observeProperty(viewLifecycleOwner, FragmentViewModel::isConfirmPasswordValid) { valid ->
            Logger2.log("是否有效 isComfiredPasswordValid：${valid.not()}  etConfirmPassword:${!binding.etConfirmPassword.text.isNullOrEmpty()}")
            if (valid.not() && !binding.etConfirmPassword.text.isNullOrEmpty()) {
                val newPassword = binding.etPassword.text.toString()
                val confirmNewPassword = binding.etConfirmPassword.text.toString()
                if (newPassword != confirmNewPassword) {
                    showError(R.string.register_TwoTimesThePasswordInputDoesNotMatchPleaseCheck)
                    return@observeProperty
                }
            }
            hideError()
        }
        viewModel.state.observeDistinctProperty(viewLifecycleOwner, FragmentViewModel::isPrivacyAccepted) {
            checked ->
            Logger2.log("用户受否勾选隐私政策 $checked")
            if (checked) {
                binding.ctaPrivacySelected.showPrivacyChecked()
            } else {
                binding.ctaPrivacySelected.showPrivacyUnchecked()
            }
        }
        viewModel.state.observeDistinctProperty(viewLifecycleOwner, FragmentViewModel::isRegisterEnabled) {
            enable ->
            Logger2.log("注册按钮是否可点击 $enable")
            if (enable) {
                binding.ctaRegister.applyActiveStyle()
            } else {
                binding.ctaRegister.applyDisabledStyle()
            }
        }
        viewModel.state.observeDistinctProperty(viewLifecycleOwner, FragmentViewModel::isCodeSent) {
            isSuccess ->
            Logger2.log("发送是否成功 $isSuccess")
            // Only a successful send reacts: the button becomes active and the 60-second countdown
            // starts. A false value leaves the button unchanged.
            if (isSuccess) {
                setVerificationCodeButtonState(true, true)
            }
        }
        viewModel.state.observeDistinctProperty(viewLifecycleOwner, FragmentViewModel::isRegistered) {
            registed ->
            Logger2.log("注册 $registed")
            // The toast is shown before navigation because the popBackStack call then leaves this
            // screen for login.
            if (registed) {
                showToast(requireContext().getString(R.string.register_RegisteredSuccessfully))
                findNavController().popBackStack(R.id.loginFragment, false)
            }
        }
        // One-off events from the view model are handed to FragmentEventObserver, which is bound
        // to this fragment.
        viewModel.events.observe(viewLifecycleOwner, FragmentEventObserver(this@RegisterFragment))
    }

    /**
     * The flag is flipped first, and the new value picks the mode: show=true gives plain text,
     * show=false masks it. Changing the transformation can move the cursor, so setSelection puts
     * it back at the end of the text.
     */
    private fun togglePasswordVisibility(button: PasswordStateImageButton, text: AppCompatEditText) {
        button.show = !button.show
        text.transformationMethod = if (button.show) HideReturnsTransformationMethod.getInstance()
        else PasswordTransformationMethod.getInstance()
        text.text?.let { text.setSelection(it.length) }
    }

    /**
     * The enabled argument picks setActive or setIdle, and startCountdown additionally runs the
     * timer. When the countdown finishes, the method calls itself with (true, false), which
     * reactivates the button without starting another countdown, so it recurses only once.
     */
    private fun setVerificationCodeButtonState(enabled: Boolean, startCountdown: Boolean) {
        if (enabled) {
            binding.vcibCode.setActive()
        } else {
            binding.vcibCode.setIdle()
        }
        if (startCountdown) {
            // 60-second countdown before another code can be requested
            rxTimer.startCountdown(60L, true, { seconds: Long ->
                Logger2.info("s $seconds")
                // Each tick shows the remaining seconds on the code button.
                binding.vcibCode.showCountdown(seconds.toInt())
            }, {
                Logger2.info("已经完成")
                setVerificationCodeButtonState(true, false)
            })
        }
    }

    /**
     * Sets both visibility and text, so the message shown always matches the latest call.
     */
    private fun showError(messageRes: Int) {
        Logger2.log("errorMsg ${getString(messageRes)}")
        binding.tvError.visibility = View.VISIBLE
        binding.tvError.setText(messageRes)
    }

    /**
     * Only hides the view and keeps the text, which a later visibility change for an invalid email
     * shows again.
     */
    private fun hideError() {
        binding.tvError.visibility = View.GONE
    }
}
