/*
 * Handles click events on the forget-password screen as an RxJava Consumer of Unit emissions, with
 * the action chosen by an integer set at construction. Action 0 clears the email field when its
 * clear icon is visible. Action 1 dispatches CalibrationSuccess to the fragment's view model when
 * the code button is selected. Action 2 toggles the password field, and any other value toggles
 * the confirm-password field. Each instance holds the binding and fragment it acts on.
 */
package app.forgetpassword;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import io.reactivex.functions.Consumer;

import com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordFragment;

import app.ui.binding.ForgetPasswordBinding;

public final class ForgetPasswordClickHandler implements Consumer {

    public final ForgetPasswordBinding binding;

    public final ForgetPasswordFragment fragment;

    /**
     * Selects the branch in accept: 0, 1 and 2 have their own cases, and every other value,
     * negative ones included, goes to the confirm-password toggle.
     */
    public final int action;

    public ForgetPasswordClickHandler(ForgetPasswordFragment fragment, ForgetPasswordBinding binding, int action) {
        this.action = action;
        this.fragment = fragment;
        this.binding = binding;
    }

    /**
     * Fills the same fields as the other constructor with the first two parameters swapped, so
     * either argument order builds an identical handler.
     */
    public ForgetPasswordClickHandler(ForgetPasswordBinding binding, ForgetPasswordFragment fragment, int action) {
        this.action = action;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0: {
                ForgetPasswordBinding forgetPasswordBinding = this.binding;
                ForgetPasswordFragment forgetPasswordFragment = this.fragment;
                // A non-Unit emission throws ClassCastException here, before any field is touched.
                Unit unit = (Unit) obj;
                int i = ForgetPasswordFragment.NO_VALUE;
                // Both checks throw if the binding or fragment captured at construction is null.
                Intrinsics.checkNotNullParameter(forgetPasswordBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(forgetPasswordFragment, "this$0");
                // 0 is View.VISIBLE. While the clear icon is hidden or gone, the click leaves the
                // text alone, and the field cleared is the one on the fragment's binding, not the
                // captured one.
                if (forgetPasswordBinding.ibEmailClear.getVisibility() == 0) {
                    ((ForgetPasswordBinding) forgetPasswordFragment.binding).etEmail.setText("");
                }
                break;
            }
            case 1: {
                ForgetPasswordBinding forgetPasswordBinding2 = this.binding;
                ForgetPasswordFragment forgetPasswordFragment2 = this.fragment;
                Unit unit2 = (Unit) obj;
                int i2 = ForgetPasswordFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(forgetPasswordBinding2, "$this_apply");
                Intrinsics.checkNotNullParameter(forgetPasswordFragment2, "this$0");
                // Dispatch happens only while the code button is selected; otherwise the click has
                // no effect.
                if (forgetPasswordBinding2.vcibCode.isSelected()) {
                    forgetPasswordFragment2.getViewModel().onDispatch(CalibrationAction.CalibrationSuccess.INSTANCE);
                    break;
                }
                break;
            }
            case 2: {
                ForgetPasswordFragment forgetPasswordFragment3 = this.fragment;
                ForgetPasswordBinding forgetPasswordBinding3 = this.binding;
                Unit unit3 = (Unit) obj;
                int i3 = ForgetPasswordFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(forgetPasswordFragment3, "this$0");
                Intrinsics.checkNotNullParameter(forgetPasswordBinding3, "$this_apply");
                // Passes the password toggle icon and its field as a pair to the fragment.
                forgetPasswordFragment3.togglePasswordVisibility(forgetPasswordBinding3.psibPassword, forgetPasswordBinding3.etPassword);
                break;
            }
            default: {
                ForgetPasswordFragment forgetPasswordFragment4 = this.fragment;
                ForgetPasswordBinding forgetPasswordBinding4 = this.binding;
                Unit unit4 = (Unit) obj;
                int i4 = ForgetPasswordFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(forgetPasswordFragment4, "this$0");
                Intrinsics.checkNotNullParameter(forgetPasswordBinding4, "$this_apply");
                // Same as action 2, but with the confirm-password icon and field.
                forgetPasswordFragment4.togglePasswordVisibility(forgetPasswordBinding4.psibConfirmPassword, forgetPasswordBinding4.etConfirmPassword);
                break;
            }
        }
    }
}
