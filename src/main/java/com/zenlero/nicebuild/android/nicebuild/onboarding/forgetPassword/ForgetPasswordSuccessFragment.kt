/*
 * Shows the screen reached after a password reset succeeds and sends the user back to login. The
 * constructor lambda given to the superclass inflates the layout and builds the view binding.
 * onViewCreated then reads that binding and wires two navigation paths. Both paths pop the back
 * stack down to loginFragment. The button's clicks pass through rxClickHandler, and the resulting
 * subscription is kept in disposables.
 */
package com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.forgetpassword.HiltForgetPasswordSuccessFragment
import com.zenlero.nicebuild.android.nicebuild.R
import androidx.navigation.fragment.NavHostFragment
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentForgetPasswordSuccessBinding
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import app.utils.addToDisposables

class ForgetPasswordSuccessFragment :
    // Inflates the layout and binds its views, failing on the first missing one.
    HiltForgetPasswordSuccessFragment<FragmentForgetPasswordSuccessBinding>({ layoutInflater: LayoutInflater, viewGroup: ViewGroup?, b: Boolean ->
        val rootView: View =
            layoutInflater.inflate(R.layout.fragment_forget_password_success, viewGroup, false)
        /**
         * inflate is called with attachToRoot false, so when the flag is true the root is attached
         * here; a null parent with the flag set throws at the !! operator.
         */
        if (b) viewGroup!!.addView(rootView)
        val appBar: AppBarView = rootView.findViewById(R.id.ap_forget_password)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.ap_forget_password)}")
        val ivSuccess: AppCompatImageView = rootView.findViewById(R.id.iv_success)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.iv_success)}")
        val mbGoLogin: MaterialButton = rootView.findViewById(R.id.mb_go_login)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.mb_go_login)}")
        val tvForgetPasswordHint1: AppCompatTextView =
            rootView.findViewById(R.id.tv_forget_password_hint1)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tv_forget_password_hint1)}")
        val tvForgetPasswordHint2: AppCompatTextView =
            rootView.findViewById(R.id.tv_forget_password_hint2)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tv_forget_password_hint2)}")
        /**
         * The cast requires the layout's root element to be a ConstraintLayout, otherwise a
         * ClassCastException is thrown.
         */
        FragmentForgetPasswordSuccessBinding(
            rootView as ConstraintLayout,
            appBar,
            ivSuccess,
            mbGoLogin,
            tvForgetPasswordHint1,
            tvForgetPasswordHint2
        )
    }) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! assumes the superclass has set binding before this runs; a null binding throws
        // here.
        with(binding!! as FragmentForgetPasswordSuccessBinding) {
            // Both the back icon and the button return to the login screen.
            apForgetPassword.setOnClickLeftIconListener {
                // With inclusive false, screens above loginFragment are removed and loginFragment
                // stays visible; if it is not on the back stack, nothing is popped.
                NavHostFragment.findNavController(this@ForgetPasswordSuccessFragment)
                    .popBackStack(R.id.loginFragment, false)
            }
            // Clicks pass through rxClickHandler before navigating, and the subscription joins
            // disposables so it can be disposed together with the others.
            mbGoLogin.clicks().compose(rxClickHandler).subscribe {
                NavHostFragment.findNavController(this@ForgetPasswordSuccessFragment)
                    .popBackStack(R.id.loginFragment, false)
            }.addToDisposables(disposables)
        }
    }
}
