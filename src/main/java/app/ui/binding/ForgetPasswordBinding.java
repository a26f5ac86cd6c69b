/*
 * Holds typed references to every view of the forgotten-password layout. inflate builds the layout
 * and hands it to bind, which finds each child by id in a fixed order, and the constructor stores
 * the views in public final fields. bind stops at the first missing view, so no field is null once
 * construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.CtaButton;
import com.zenlero.nicebuild.android.nicebuild.component.PasswordStateImageButton;
import com.zenlero.nicebuild.android.nicebuild.component.VerificationCodeImageButton;

/**
 * Binding of forget_password.xml, the forgotten-password form.
 */
public final class ForgetPasswordBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot. bind casts the view it is given to
     * ConstraintLayout, so any other root type fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CtaButton ctaForgetPassword;

    @NonNull
    public final AppCompatTextView errorText;

    @NonNull
    public final AppCompatEditText etConfirmPassword;

    @NonNull
    public final AppCompatEditText etEmail;

    @NonNull
    public final AppCompatEditText etPassword;

    @NonNull
    public final AppCompatEditText etVerificationcode;

    @NonNull
    public final AppCompatImageButton ibEmailClear;

    @NonNull
    public final PasswordStateImageButton psibConfirmPassword;

    @NonNull
    public final PasswordStateImageButton psibPassword;

    @NonNull
    public final AppBarView titleBar;

    @NonNull
    public final VerificationCodeImageButton vcibCode;

    public ForgetPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull CtaButton ctaForgetPassword,
            @NonNull AppCompatTextView errorText,
            @NonNull AppCompatEditText etConfirmPassword,
            @NonNull AppCompatEditText etEmail,
            @NonNull AppCompatEditText etPassword,
            @NonNull AppCompatEditText etVerificationcode,
            @NonNull AppCompatImageButton ibEmailClear,
            @NonNull PasswordStateImageButton psibConfirmPassword,
            @NonNull PasswordStateImageButton psibPassword,
            @NonNull AppBarView titleBar,
            @NonNull VerificationCodeImageButton vcibCode) {
        this.rootView = rootView;
        this.ctaForgetPassword = ctaForgetPassword;
        this.errorText = errorText;
        this.etConfirmPassword = etConfirmPassword;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.etVerificationcode = etVerificationcode;
        this.ibEmailClear = ibEmailClear;
        this.psibConfirmPassword = psibConfirmPassword;
        this.psibPassword = psibPassword;
        this.titleBar = titleBar;
        this.vcibCode = vcibCode;
    }

    /**
     * Returns the same ConstraintLayout the binding was built on, not a copy.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes have no parent to resolve
     * against.
     */
    @NonNull
    public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here and adding the view afterwards lets the parent supply layout params
        // while bind still receives the layout's own root. If attachToParent is true and parent is
        // null, the next line throws NullPointerException.
        View root = inflater.inflate(R.layout.forget_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so on a missing view the exception is thrown with the root
        // already in the parent.
        return bind(root);
    }

    /**
     * Looks up every view by id; a missing one fails with NullPointerException naming it.
     */
    @NonNull
    public static ForgetPasswordBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the resource being sought, so after a break it names
        // the missing view.
        int id;
        missingId: {
            id = R.id.cta_forget_password;
            // ViewBindings.findChildViewById searches the root's children, not the root itself,
            // and returns null when the id is absent.
            CtaButton ctaForgetPassword = ViewBindings.findChildViewById(rootView, id);
            if (ctaForgetPassword == null) {
                break missingId;
            }

            id = R.id.error_text;
            // The generic result is cast on assignment, so a view of another class under this id
            // throws ClassCastException rather than reaching the break.
            AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.et_confirm_password;
            AppCompatEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.et_email;
            AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.et_password;
            AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.et_verificationcode;
            AppCompatEditText etVerificationcode = ViewBindings.findChildViewById(rootView, id);
            if (etVerificationcode == null) {
                break missingId;
            }

            // Lookups run in field order; if two views are missing, only the earlier one is
            // reported.
            id = R.id.ib_email_clear;
            AppCompatImageButton ibEmailClear = ViewBindings.findChildViewById(rootView, id);
            if (ibEmailClear == null) {
                break missingId;
            }

            id = R.id.psib_confirm_password;
            PasswordStateImageButton psibConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (psibConfirmPassword == null) {
                break missingId;
            }

            id = R.id.psib_password;
            PasswordStateImageButton psibPassword = ViewBindings.findChildViewById(rootView, id);
            if (psibPassword == null) {
                break missingId;
            }

            id = R.id.title_bar;
            AppBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // This is the last lookup; once it passes, no null reaches the constructor.
            id = R.id.vcib_code;
            VerificationCodeImageButton vcibCode = ViewBindings.findChildViewById(rootView, id);
            if (vcibCode == null) {
                break missingId;
            }

            // Reached only when all eleven lookups have succeeded.
            return new ForgetPasswordBinding((ConstraintLayout) rootView, ctaForgetPassword, errorText, etConfirmPassword, etEmail, etPassword, etVerificationcode, ibEmailClear, psibConfirmPassword, psibPassword, titleBar, vcibCode);
        }
        // getResourceName returns the full package:id/name form, for example ending in
        // id/et_email, so the message names the layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
