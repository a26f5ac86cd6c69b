/*
 * Runs the login screen: it wires the email and password fields, the two link-styled hint texts
 * and the buttons to a LoginViewModel, then draws what that model's LoginUiState reports. Input
 * goes one way: text watchers trim each change and dispatch an EmailChanged or PasswordChanged
 * action, and clicks go to listener and consumer objects built from this fragment and an integer
 * index. State comes back through property observers tied to the view lifecycle. They toggle
 * loading, the error hint, the privacy checkbox and the login button style, and they move to the
 * dashboard on success. All setup happens in onViewCreated, once the binding exists.
 */
package com.zenlero.nicebuild.android.nicebuild.onboarding.login

import android.graphics.Typeface
import android.os.Bundle
import android.text.Annotation
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.viewModels
import app.audio.ClickableUnderlineSpan
import app.audio.MutablePair
import app.audio.postUpdate
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.login.ui.BaseBindingFragment
import app.login.ui.LoginAction
import app.login.ui.LoginClickListener
import app.login.ui.LoginInputConsumer
import app.login.ui.LoginResultConsumer
import app.login.ui.LoginUiState
import app.login.ui.TouchClickListener
import app.login.ui.WebViewNavDirections
import androidx.navigation.ActionOnlyNavDirections
import app.personalcenter.FragmentEventObserver
import app.ui.EmptyClickListener
import app.util2.observeDistinctProperty
import app.util2.observeProperty
import app.utils.addToDisposables
import app.utils.dpToPx
import com.jakewharton.rxbinding3.view.clicks
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsV2Dialog
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentLoginBinding
import com.zenlero.nicebuild.android.nicebuild.webview.WebViewUrl

class LoginFragment : BaseBindingFragment<FragmentLoginBinding>(FragmentLoginBinding::inflate) {
    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes.
     */
    val viewModel: LoginViewModel by viewModels()

    @JvmField
    var tipsDialog: TipsV2Dialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addLifecycleObserver(viewModel)


        // The three listeners take the same fragment and differ only by the integer index passed
        // with it.
        binding.mbForgetPassword.setOnClickListener(LoginClickListener(this, 0))

        binding.mbProtocol.setOnClickListener(LoginClickListener(this, 1))

        binding.ivLogo.setOnClickListener(LoginClickListener(this, 2))
        binding.mbLogin.setOnClickListener(EmptyClickListener)

        // Each Rx subscription goes into disposables, so it ends when those disposables are
        // cleared.
        binding.tvForgotPassword.clicks().compose(rxClickHandler)
            .subscribe(LoginResultConsumer(this, 0))
            .addToDisposables(disposables)

        val tv2 = binding.tvPrivacyHint

        // Turn each annotated part of the hint into a bold, coloured link
        val ss2 = SpannableString(tv2.text)
        // The annotation key becomes the map key, so if two annotations share a key only the last
        // range survives and gets link styling. The key is not used after that.
        ss2.getSpans(0, ss2.length, Annotation::class.java).associate {
            val key = it.key
            val start = ss2.getSpanStart(it)
            val end = ss2.getSpanEnd(it)
            Pair(key, MutablePair(start, end))
        }.forEach { (key, value) ->
            ss2.setSpan(ClickableUnderlineSpan(false) {
                // Every annotated range in this hint opens the privacy policy page, whatever its
                // key.
                val directions =
                    WebViewNavDirections(url = WebViewUrl.PRIVACY_POLICY)
                findNavController().navigate(directions)
            }, value.first, value.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Each range gets three spans over the same indices. For an annotation covering
            // characters 10 to 24, the click, colour and bold spans all cover 10 to 24.
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside them.
            ss2.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(tv2.context, R.color.purple_900)
                ), value.first, value.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss2.setSpan(
                StyleSpan(Typeface.BOLD),
                value.first,
                value.second,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod routes taps on the text to clickable spans; without it the links
        // would not react.
        tv2.movementMethod = LinkMovementMethod.getInstance()
        // The styled copy replaces the original text, which was read with its annotation spans
        // intact.
        tv2.text = ss2


        val tv = binding.tvRegisterHint

        // This repeats the privacy hint process, but every annotated range here navigates to the
        // register screen.
        val ss = SpannableString(tv.text)
        ss.getSpans(0, ss.length, Annotation::class.java).associate {
            val key = it.key
            val start = ss.getSpanStart(it)
            val end = ss.getSpanEnd(it)
            Pair(key, MutablePair(start, end))
        }.forEach { (key, value) ->
            ss.setSpan(ClickableUnderlineSpan(false) {
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_loginFragment_to_registerFragment))
            }, value.first, value.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(tv.context, R.color.purple_900)
                ), value.first, value.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                StyleSpan(Typeface.BOLD),
                value.first,
                value.second,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.text = ss


        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val credential = (s?.toString() ?: "").trim().toString()
                viewModel.onDispatch(LoginAction.EmailChanged(credential))

                // Because the check uses the trimmed text, input made only of spaces hides the
                // clear button.
                if (credential.isNotEmpty()) {
                    binding.ibClear.visibility = View.VISIBLE
                } else {
                    binding.ibClear.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.ibClear.clicks().compose(rxClickHandler)
            .subscribe(LoginInputConsumer(binding, this, 0))
            .addToDisposables(disposables)

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Surrounding spaces are dropped before dispatch too, so " pw1 " reaches the view
                // model as "pw1".
                val credential = (s?.toString() ?: "").trim().toString()
                viewModel.onDispatch(LoginAction.PasswordChanged(credential))
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.psibPassword.clicks().compose(rxClickHandler)
            .subscribe(LoginInputConsumer(this, binding, 1))
            .addToDisposables(disposables)
        // Unlike the other click streams, this one skips rxClickHandler, so every tap reaches the
        // consumer directly.
        binding.ctaPrivacySelected.clicks()
            .subscribe(LoginInputConsumer(this, binding, 2))
            .addToDisposables(disposables)

        binding.ctaLogin.clicks().compose(rxClickHandler).subscribe(
            LoginResultConsumer(this, 1)
        ).addToDisposables(disposables)

        binding.mbSkipLogin.clicks().compose(rxClickHandler)
            .subscribe(LoginInputConsumer(binding, this, 3)).addToDisposables(disposables)

        binding.psibPassword.setOnTouchListener(TouchClickListener.instance)

        // 30 dp is converted to pixels and truncated to an Int by toInt.
        binding.ctaPrivacySelected.postUpdate(
            dpToPx(30).toInt()
        )

        val uiState = viewModel.uiState

        uiState.observeDistinctProperty(viewLifecycleOwner, LoginUiState::loading) {
            Logger2.log("loading $it")
            if (it) {
                resetLoading()
            } else {
                hideLoading()
            }
        }
        // The email and password validity observers both drive tvErrorHint, so whichever one fires
        // last decides whether the hint is shown.
        uiState.observeProperty(viewLifecycleOwner, LoginUiState::isEmailValid) {
            if (it) {
                binding.tvErrorHint.visibility = View.GONE
            } else {
                binding.tvErrorHint.visibility = View.VISIBLE
            }
        }
        uiState.observeDistinctProperty(viewLifecycleOwner, LoginUiState::isPasswordValid) {
            if (it) {
                binding.tvErrorHint.visibility = View.GONE
            } else {
                binding.tvErrorHint.visibility = View.VISIBLE
            }
        }
        uiState.observeDistinctProperty(viewLifecycleOwner, LoginUiState::isPrivacyButtonState) {
            Logger2.log("用户受否勾选隐私政策 $it")
            if (it) {
                binding.ctaPrivacySelected.showPrivacyChecked()
            } else {
                binding.ctaPrivacySelected.showPrivacyUnchecked()
            }
        }
        uiState.observeDistinctProperty(viewLifecycleOwner, LoginUiState::isLoginButtonState) {
            if (it) {
                binding.ctaLogin.applyActiveStyle()
            } else {
                binding.ctaLogin.applyDisabledStyle()
            }
        }
        // Only true triggers navigation; a false value does nothing.
        uiState.observeDistinctProperty(viewLifecycleOwner, LoginUiState::isLoginSuccess) {
            Logger2.log("登录 $it")
            if (it) {
                navigateToDashboard()
            }
        }

        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner, FragmentEventObserver(this))
    }

    /**
     * Navigates to the dashboard activity, then finishes the host activity so that Back does not
     * return to login. SkipLoginTipsAction also calls this.
     */
    fun navigateToDashboard() {
        findNavController().navigate(ActionOnlyNavDirections(R.id.action_loginFragment_to_dashboardActivity))
        requireActivity().finish()
    }
}
