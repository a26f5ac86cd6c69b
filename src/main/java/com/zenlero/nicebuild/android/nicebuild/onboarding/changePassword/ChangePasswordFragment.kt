/*
 * Drives the change password screen. Each of the three inputs is trimmed and dispatched to the
 * view model as an event. Clicks on the visibility toggles and the confirm button pass through
 * rxClickHandler, and their subscriptions are collected in disposables. State is observed one
 * property at a time: loading, confirm button style, mismatch error and closing the screen each
 * follow their own flag. All observers are bound to viewLifecycleOwner, so they stop with the view
 * rather than with the fragment.
 */
package com.zenlero.nicebuild.android.nicebuild.onboarding.changePassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.callbacks.MultiTypeCallback
import app.personalcenter.FragmentEventObserver
import app.util2.observeDistinctProperty
import app.utils.addToDisposables
import com.jakewharton.rxbinding3.view.clicks
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.PasswordStateImageButton
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentChangePasswordBinding
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import contract.ChangePasswordEvent
import contract.ChangePasswordState
import dagger.hilt.android.AndroidEntryPoint
import settings.BaseBindingFragment

/**
 * Change password: current, new and confirmed password. Confirm goes through MultiTypeCallback to
 * the view model; its messages come back through FragmentEventObserver.
 */
@AndroidEntryPoint
class ChangePasswordFragment :
    BaseBindingFragment<FragmentChangePasswordBinding>(FragmentChangePasswordBinding::inflate) {

    /**
     * viewModels() scopes it to this fragment, so it survives view recreation and keeps what was
     * typed.
     */
    val viewModel: ChangePasswordViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addLifecycleObserver(viewModel)

        with(binding) {
            apChangePassword.setOnClickLeftIconListener {
                findNavController().navigateUp()
            }
            // Each change dispatches the whole trimmed text, not just the edit, so the view model
            // always holds the field's current value.
            etOriginalPassword.addTextChangedListener(TrimmedTextWatcher {
                viewModel.onDispatch(ChangePasswordEvent.OriginalPasswordChanged(it))
            })
            etNewPassword.addTextChangedListener(TrimmedTextWatcher {
                viewModel.onDispatch(ChangePasswordEvent.NewPasswordChanged(it))
            })
            etConfirmPassword.addTextChangedListener(TrimmedTextWatcher {
                viewModel.onDispatch(ChangePasswordEvent.ConfirmPasswordChanged(it))
            })
            // Each toggle is tied to its own field only by the button and edit-text pair passed
            // here.
            psibOriginalPassword.clicks().compose(rxClickHandler)
                .subscribe { togglePasswordVisibility(psibOriginalPassword, etOriginalPassword) }
                .addToDisposables(disposables)
            psibNewPassword.clicks().compose(rxClickHandler)
                .subscribe { togglePasswordVisibility(psibNewPassword, etNewPassword) }
                .addToDisposables(disposables)
            psibConfirmPassword.clicks().compose(rxClickHandler)
                .subscribe { togglePasswordVisibility(psibConfirmPassword, etConfirmPassword) }
                .addToDisposables(disposables)
            ctaConfirm.clicks().compose(rxClickHandler)
                .subscribe(MultiTypeCallback(this@ChangePasswordFragment))
                .addToDisposables(disposables)
        }

        val state = viewModel.state
        state.observeDistinctProperty(viewLifecycleOwner, ChangePasswordState::isLoading) {
            if (it) {
                resetLoading()
            } else {
                hideLoading()
            }
        }
        state.observeDistinctProperty(viewLifecycleOwner, ChangePasswordState::isFormValid) {
            if (it) {
                binding.ctaConfirm.applyActiveStyle()
            } else {
                binding.ctaConfirm.applyDisabledStyle()
            }
        }
        // A mismatch is shown only once a confirmation has been typed.
        state.observeDistinctProperty(viewLifecycleOwner, ChangePasswordState::isConfirmPasswordValid) { valid ->
            if (valid || binding.etConfirmPassword.text.isNullOrEmpty()) {
                hideError()
            } else {
                // Example: a new password abc123 with confirmation abc12 makes the state invalid.
                // Because the field is not empty, this message is shown.
                showErrorMessage(getString(R.string.register_TwoTimesThePasswordInputDoesNotMatchPleaseCheck))
            }
        }
        // The success toast comes with the event; the screen then closes.
        state.observeDistinctProperty(viewLifecycleOwner, ChangePasswordState::isSuccess) {
            if (it) {
                // Pops this destination once the state reports success.
                findNavController().navigateUp()
            }
        }

        viewModel.events.observe(viewLifecycleOwner, FragmentEventObserver(this))
    }

    /**
     * Unlike hideError it is public. It logs the message before showing it in tvError.
     */
    fun showErrorMessage(message: String) {
        Logger2.info("errorMsg $message")
        binding.tvError.visibility = View.VISIBLE
        binding.tvError.text = message
    }

    private fun hideError() {
        binding.tvError.visibility = View.GONE
    }

    private fun togglePasswordVisibility(button: PasswordStateImageButton, editText: AppCompatEditText) {
        // The button's show flag is flipped first and then chooses the transformation, so the flag
        // and the field's masking stay in step.
        button.show = !button.show
        editText.transformationMethod =
            if (button.show) HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
        // Moves the cursor to the end of the text after the switch, so typing continues after the
        // last character. Null text is left alone.
        editText.text?.let { editText.setSelection(it.length) }
    }

    /** Passes the text, without leading and trailing spaces, to [onText] on every change. */
    private class TrimmedTextWatcher(private val onText: (String) -> Unit) : TextWatcher {
        /**
         * The before and after callbacks are unused, because onTextChanged already receives the
         * full new text.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null sequence becomes an empty string. Trimming means outer spaces never reach the
            // view model: " abc " is sent as "abc".
            onText((s?.toString() ?: "").trim())
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }
}
