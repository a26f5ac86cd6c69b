/*
 * Turns RxJava events from the register screen's widgets into work on RegisterFragment and its
 * view model. A single class serves several widgets: the caseId given at construction picks which
 * branch of accept runs for every event. Each branch reads the current state of a widget from the
 * binding, such as visibility, selection or checked flag. It then clears a field, calls a fragment
 * helper, shows a message, or dispatches a RegisterAction to the view model. The two constructors
 * take the same three values in a different order and store identical fields.
 */
package app.register.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.Intrinsics;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.PasswordStateImageButton;
import com.zenlero.nicebuild.android.nicebuild.onboarding.register.RegisterFragment;

import ui.base.BaseBindingFragment;
import androidx.viewbinding.ViewBinding;
import io.reactivex.functions.Consumer;
import app.ui.binding.RegisterFragmentBinding;
import kotlin.Unit;

/**
 *  按 caseId 分派注册页面各控件的事件处理。
 */
public final class RegisterClickHandler implements Consumer {
    /**
     * Fragment that receives helper calls and view-model dispatches.
     */
    public final RegisterFragment fragment;
    /**
     * Binding whose widgets are read and changed for each event.
     */
    public final RegisterFragmentBinding binding;
    /**
     * Fixed for the handler's lifetime. Any value outside 0 to 4 falls through to the submit
     * branch.
     */
    public final int caseId;

    public RegisterClickHandler(RegisterFragment registerFragment, RegisterFragmentBinding registerFragmentBinding, /* caseId */ int i) {
        this.caseId = i;
        this.fragment = registerFragment;
        this.binding = registerFragmentBinding;
    }

    /**
     * Same result as the other constructor, with the binding and fragment arguments swapped.
     */
    public RegisterClickHandler(RegisterFragmentBinding registerFragmentBinding, RegisterFragment registerFragment, /* caseId */ int i) {
        this.caseId = i;
        this.binding = registerFragmentBinding;
        this.fragment = registerFragment;
    }

    /**
     * obj must be a Unit, or the cast throws. Case 0 clears email, 1 fires the main action, 2
     * and 3 toggle password visibility, 4 reports the agreement state, and any other caseId
     * submits.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                RegisterFragmentBinding registerFragmentBinding = this.binding;
                BaseBindingFragment registerFragment = this.fragment;
                Unit unit = (Unit) obj;
                int i = RegisterFragment.PLACEHOLDER_INDEX;
                // These checks throw NullPointerException if the binding or fragment is null. This
                // holds for every branch.
                Intrinsics.checkParameterNotNull(registerFragmentBinding, "$this_apply");
                Intrinsics.checkParameterNotNull(registerFragment, "this$0");
                View ibEmailClear = registerFragmentBinding.ibEmailClear;
                Intrinsics.checkExpressionNotNull(ibEmailClear, "ibEmailClear");
                // A visibility of 0 is View.VISIBLE. The email text is cleared only while the
                // clear button is shown, so a tap on a hidden button does nothing.
                if (ibEmailClear.getVisibility() == 0) {
                    ViewBinding fragmentBinding = registerFragment.binding;
                    // The text is cleared through the fragment's own current binding, not the
                    // captured one. If that binding is null, checkNotNull throws.
                    Intrinsics.checkNotNull(fragmentBinding);
                    ((RegisterFragmentBinding) fragmentBinding).etEmail.setText("");
                    return;
                }
                return;
            case 1:
                RegisterFragmentBinding registerFragmentBinding2 = this.binding;
                RegisterFragment this$0 = this.fragment;
                Unit unit2 = (Unit) obj;
                int i2 = RegisterFragment.PLACEHOLDER_INDEX;
                Intrinsics.checkParameterNotNull(registerFragmentBinding2, "$this_apply");
                Intrinsics.checkParameterNotNull(this$0, "this$0");
                // The main action is dispatched only while btnAction is selected. Taps on an
                // unselected button are ignored.
                if (registerFragmentBinding2.btnAction.isSelected()) {
                    this$0.getViewModel().dispatch(RegisterAction.ActionClicked.INSTANCE);
                    return;
                }
                return;
            case 2:
                RegisterFragment this$02 = this.fragment;
                RegisterFragmentBinding registerFragmentBinding3 = this.binding;
                Unit unit3 = (Unit) obj;
                int i3 = RegisterFragment.PLACEHOLDER_INDEX;
                Intrinsics.checkParameterNotNull(this$02, "this$0");
                Intrinsics.checkParameterNotNull(registerFragmentBinding3, "$this_apply");
                PasswordStateImageButton passwordStateImageButton = registerFragmentBinding3.psibPassword;
                Intrinsics.checkExpressionNotNull(passwordStateImageButton, "psibPassword");
                AppCompatEditText appCompatEditText = registerFragmentBinding3.etPassword;
                Intrinsics.checkExpressionNotNull(appCompatEditText, "etPassword");
                // Passes the password field and its state button as a pair. Case 3 does the same
                // for the confirm-password pair.
                this$02.togglePasswordVisibility(passwordStateImageButton, appCompatEditText);
                return;
            case 3:
                RegisterFragment this$03 = this.fragment;
                RegisterFragmentBinding registerFragmentBinding4 = this.binding;
                Unit unit4 = (Unit) obj;
                int i4 = RegisterFragment.PLACEHOLDER_INDEX;
                Intrinsics.checkParameterNotNull(this$03, "this$0");
                Intrinsics.checkParameterNotNull(registerFragmentBinding4, "$this_apply");
                PasswordStateImageButton passwordStateImageButton2 = registerFragmentBinding4.psibConfirmPassword;
                Intrinsics.checkExpressionNotNull(passwordStateImageButton2, "psibConfirmPassword");
                AppCompatEditText appCompatEditText2 = registerFragmentBinding4.etConfirmPassword;
                Intrinsics.checkExpressionNotNull(appCompatEditText2, "etConfirmPassword");
                this$03.togglePasswordVisibility(passwordStateImageButton2, appCompatEditText2);
                return;
            case 4:
                RegisterFragment this$04 = this.fragment;
                RegisterFragmentBinding registerFragmentBinding5 = this.binding;
                Unit unit5 = (Unit) obj;
                int i5 = RegisterFragment.PLACEHOLDER_INDEX;
                Intrinsics.checkParameterNotNull(this$04, "this$0");
                Intrinsics.checkParameterNotNull(registerFragmentBinding5, "$this_apply");
                // Sends the checkbox's current checked flag, so the view model holds whatever
                // state the widget shows when the event arrives.
                this$04.getViewModel().dispatch(new RegisterAction.AgreementChanged(registerFragmentBinding5.cbPrivacyPolicy.checked));
                return;
            default:
                RegisterFragmentBinding registerFragmentBinding6 = this.binding;
                RegisterFragment registerFragment2 = this.fragment;
                Unit unit6 = (Unit) obj;
                int i6 = RegisterFragment.PLACEHOLDER_INDEX;
                Intrinsics.checkParameterNotNull(registerFragmentBinding6, "$this_apply");
                Intrinsics.checkParameterNotNull(registerFragment2, "this$0");
                // Submit is dispatched only when the privacy checkbox is checked. Otherwise a
                // localized prompt is shown and nothing reaches the view model.
                if (registerFragmentBinding6.cbPrivacyPolicy.checked) {
                    registerFragment2.getViewModel().dispatch(RegisterAction.Submit.INSTANCE);
                    return;
                }
                String string = registerFragment2.getString(R.string.register_PleaseAgreeToCheckPrivacyPolicy);
                Intrinsics.checkExpressionNotNull(string, "getString(R.string.regis…greeToCheckPrivacyPolicy)");
                registerFragment2.showMessage(string);
                return;
        }
    }
}
