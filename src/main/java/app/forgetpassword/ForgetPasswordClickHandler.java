package app.forgetpassword;

import com.zenlero.nicebuild.android.nicebuild.onboarding.forgetPassword.ForgetPasswordFragment;

import app.ui.binding.ForgetPasswordBinding;

public final class ForgetPasswordClickHandler implements zd.e_2 {

    public final ForgetPasswordBinding binding;

    public final ForgetPasswordFragment fragment;

    public final int action;

    public ForgetPasswordClickHandler(ForgetPasswordFragment fragment, ForgetPasswordBinding binding, int action) {
        this.action = action;
        this.fragment = fragment;
        this.binding = binding;
    }

    /**
     * Same as the other constructor with the first two arguments swapped. The resulting fields are
     * identical.
     */
    public ForgetPasswordClickHandler(ForgetPasswordBinding binding, ForgetPasswordFragment fragment, int action) {
        this.action = action;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // Action 0 clears the email, 1 submits, 2 toggles the password field, and any other value,
        // including negatives, toggles the confirm-password field.
        switch (this.action) {
            case 0: {
                ForgetPasswordBinding forgetPasswordBinding = this.binding;
                ForgetPasswordFragment forgetPasswordFragment = this.fragment;
                // The argument is only cast and never read. A value of any other type throws
                // ClassCastException.
                re.f_2 unit = (re.f_2) obj;
                int i = ForgetPasswordFragment.NO_VALUE;
                b9.e_2.g(forgetPasswordBinding, "$this_apply");
                b9.e_2.g(forgetPasswordFragment, "this$0");
                // 0 is View.VISIBLE, so the email text is cleared only while its clear button is
                // shown. The check reads this binding but writes through the fragment's binding.
                if (forgetPasswordBinding.ibEmailClear.getVisibility() == 0) {
                    ((ForgetPasswordBinding) forgetPasswordFragment.binding).etEmail.setText("");
                }
                break;
            }
            case 1: {
                ForgetPasswordBinding forgetPasswordBinding2 = this.binding;
                ForgetPasswordFragment forgetPasswordFragment2 = this.fragment;
                re.f_2 unit2 = (re.f_2) obj;
                int i2 = ForgetPasswordFragment.NO_VALUE;
                b9.e_2.g(forgetPasswordBinding2, "$this_apply");
                b9.e_2.g(forgetPasswordFragment2, "this$0");
                // Submission depends on the selected state, not the enabled state. Taps while the
                // button is unselected do nothing.
                if (forgetPasswordBinding2.btnSubmit.isSelected()) {
                    // Both branches leave the switch. The dispatch is the only effect of a
                    // selected submit button.
                    forgetPasswordFragment2.getViewModel().dispatch(CalibrationAction.CalibrationSuccess.INSTANCE);
                    break;
                }
                break;
            }
            case 2: {
                ForgetPasswordFragment forgetPasswordFragment3 = this.fragment;
                ForgetPasswordBinding forgetPasswordBinding3 = this.binding;
                re.f_2 unit3 = (re.f_2) obj;
                int i3 = ForgetPasswordFragment.NO_VALUE;
                b9.e_2.g(forgetPasswordFragment3, "this$0");
                b9.e_2.g(forgetPasswordBinding3, "$this_apply");
                forgetPasswordFragment3.togglePasswordState(forgetPasswordBinding3.psibPassword, forgetPasswordBinding3.etPassword);
                break;
            }
            default: {
                ForgetPasswordFragment forgetPasswordFragment4 = this.fragment;
                ForgetPasswordBinding forgetPasswordBinding4 = this.binding;
                re.f_2 unit4 = (re.f_2) obj;
                int i4 = ForgetPasswordFragment.NO_VALUE;
                b9.e_2.g(forgetPasswordFragment4, "this$0");
                b9.e_2.g(forgetPasswordBinding4, "$this_apply");
                forgetPasswordFragment4.togglePasswordState(forgetPasswordBinding4.psibConfirmPassword, forgetPasswordBinding4.etConfirmPassword);
                break;
            }
        }
    }
}
