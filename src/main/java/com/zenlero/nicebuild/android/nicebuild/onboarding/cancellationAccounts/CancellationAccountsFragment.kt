/*
 * Drives a three-step account cancellation screen: a notice step with an agreement toggle, a
 * password-entry step and a success step. The current step lives in a fragment field. setStep
 * switches which view group is visible, and handleBackStep reads the step to choose between
 * popping back to personalInformationFragment, returning to the notice, or finishing the activity.
 * User input reaches the view model as CancellationAccountsIntent values. The view model's state
 * drives the loading indicator, the email text and the delete button style, and its one-off events
 * go to FragmentEventObserver.
 */
package com.zenlero.nicebuild.android.nicebuild.onboarding.cancellationAccounts

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import feedback.BaseBindingFragment
import cancellation.CancellationAccountsIntent
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentCancellationAccountsBinding
import com.jakewharton.rxbinding3.view.clicks
import dagger.hilt.android.AndroidEntryPoint
import app.util2.observeDistinctProperty
import app.personalcenter.FragmentEventObserver
import app.utils.addToDisposables
import app.audio.goneView
import app.audio.showView

/**
 * Only the first step has a named constant; the password step and the success step are the
 * literals 1 and 2 in handleBackStep and setStep.
 */
const val INITIAL_STEP = 0


@AndroidEntryPoint
class CancellationAccountsFragment :
    BaseBindingFragment<FragmentCancellationAccountsBinding>(FragmentCancellationAccountsBinding::inflate) {
    @JvmField
    var tipsButtonDialog: TipsButtonDialog? = null
    /**
     * Kept only in memory and never written to savedInstanceState, so it is lost if the process is
     * recreated; valid values are 0, 1 and 2.
     */
    private var step = INITIAL_STEP

    private val viewModel by viewModels<CancellationAccountsViewModel>()

    companion object {
        // Takes the fragment as a parameter because the companion has no instance of its own.
        // System back, the toolbar left icon and the exit button all route here. Any step value
        // other than 0, 1 or 2 falls through the when and does nothing.
        private fun handleBackStep(fragment: CancellationAccountsFragment) {
            when (fragment.step) {
                INITIAL_STEP -> {
                    fragment.findNavController()
                        .popBackStack(R.id.personalInformationFragment, false)
                }

                1 -> fragment.setStep(0)
                // On the success step, back ends the whole activity rather than returning to the
                // password step.
                2 -> fragment.requireActivity().finish()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with enabled set to true and scoped to viewLifecycleOwner, so it takes every
        // back press while this view exists and is dropped when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackStep(this@CancellationAccountsFragment)
                }
            })

        binding.apCancellationAccounts.setOnClickLeftIconListener {
            handleBackStep(this@CancellationAccountsFragment)
        }

        binding.ctaCancellationAccountsSelected
            .clicks()
            .subscribe { toggleSelected() }
            .addToDisposables(disposables)

        // Tapping the hint text moves from the notice to the password step.
        binding.tvCancellationAccountsHint
            .clicks()
            .subscribe {
                setStep(1)
            }
            .addToDisposables(disposables)

        binding.ctaPreparationCancellationAccounts
            .clicks()
            .compose(rxClickHandler)
            .subscribe {
                viewModel.onDispatch(CancellationAccountsIntent.LoadDevices)
            }
            .addToDisposables(disposables)

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text becomes an empty string, and surrounding spaces are dropped before
                // dispatch; for example, " abc " is sent as "abc".
                val str = (s?.toString() ?: "").trim()
                viewModel.onDispatch(CancellationAccountsIntent.PasswordChanged(str))
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.psibPassword.clicks()
            .compose(rxClickHandler)
            .subscribe { togglePasswordShow() }
            .addToDisposables(disposables)

        binding.ctaCancellationAccounts.clicks()
            .compose(rxClickHandler)
            .subscribe {
                viewModel.onDispatch(CancellationAccountsIntent.DeleteAccount)
            }
            .addToDisposables(disposables)

        binding.mbExitApp.clicks()
            .compose(rxClickHandler)
            .subscribe { handlePrimaryButtonClicked() }
            .addToDisposables(disposables)

        with (viewModel.state) {
            observeDistinctProperty(this@CancellationAccountsFragment,
                accessor = { it.isLoading },
                block = { if (it) resetLoading() else { hideLoading() } }
            )

            observeDistinctProperty(this@CancellationAccountsFragment,
                accessor = { it.email },
                block = { binding.tvEmail.text = it }
            )

            // The delete button follows isPasswordValid, so DeleteAccount is dispatched only for a
            // valid password.
            observeDistinctProperty(this@CancellationAccountsFragment,
                accessor = { it.isPasswordValid },
                block = { if (it) { binding.ctaCancellationAccounts.applyActiveStyle() } else { binding.ctaCancellationAccounts.applyDisabledStyle() } }
            )
        }

        // Events are tied to the view lifecycle, so none are delivered to a destroyed view.
        viewModel.events.observe(viewLifecycleOwner, FragmentEventObserver(this))
    }

    /**
     * 切换步骤并更新界面
     * @param [newStep] Int
     */
    fun setStep(newStep: Int) {
        // Assigned before the UI changes so that a back press right after this call already sees
        // the new step.
        step = newStep

        // 隐藏键盘
        context?.let {
            // Closes the keyboard, which may still be open from the password field, before the
            // visible group changes.
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.rootView?.windowToken, 0)
        }

        with(binding) {
            when (newStep) {
                // 第一步 提示
                INITIAL_STEP -> {
                    apCancellationAccounts.setLeftIconDisplay(display = true)
                    groupPreparationCancellationAccounts.showView()
                    groupCancellationAccounts.goneView()
                    groupCancellationAccountsSuccess.goneView()
                }

                // 输入密码
                1 -> {
                    apCancellationAccounts.setLeftIconDisplay(display = true)
                    groupPreparationCancellationAccounts.goneView()
                    groupCancellationAccounts.showView()
                    groupCancellationAccountsSuccess.goneView()
                }

                // 注销成功
                2 -> {
                    // The success step hides the toolbar back icon, so leaving it goes through
                    // system back or the exit button, and both finish the activity.
                    apCancellationAccounts.setLeftIconDisplay(false)
                    groupPreparationCancellationAccounts.goneView()
                    groupCancellationAccounts.goneView()
                    groupCancellationAccountsSuccess.showView()
                }
            }
        }
    }

    /**
     * 切换选中状态
     */
    private fun toggleSelected() = with(binding) {
        // Whether the preparation button shows as active or disabled follows the current agreement
        // state, which flips on each tap.
        if (!ctaCancellationAccountsSelected.privacyAgreed) {
            ctaCancellationAccountsSelected.showPrivacyChecked()
            ctaPreparationCancellationAccounts.applyActiveStyle()
        } else {
            ctaCancellationAccountsSelected.showPrivacyUnchecked()
            ctaPreparationCancellationAccounts.applyDisabledStyle()
        }
    }

    /**
     * 密码显示开关
     */
    private fun togglePasswordShow() = with(binding) {
        // The current transformation decides the switch. If the text is masked, the field changes
        // to HideReturnsTransformationMethod, which shows it; otherwise it goes back to masking.
        val isPasswordShow = etPassword.transformationMethod !is PasswordTransformationMethod

        val transformation = when(isPasswordShow) {
            true -> PasswordTransformationMethod.getInstance()
            false -> HideReturnsTransformationMethod.getInstance()
        }
        etPassword.transformationMethod = transformation
        // Places the cursor at the end of the text after the transformation changes, or at 0 when
        // the text is null.
        etPassword.setSelection(etPassword.text?.length ?: 0)
    }

    /**
     * 处理点击事件
     */
    private fun handlePrimaryButtonClicked() {
        // The "done" button of the last step leaves the app as back does there.
        handleBackStep(this)
    }
}
