/*
 * Gives typed access to the register form's views: the app bar, the email, password, confirmation
 * and verification-code inputs, the clear, password-state and verification-code buttons, the
 * privacy selection button, the register button and the error and privacy-hint texts. inflate
 * loads register_fragment and passes its root to bind. bind resolves each child by id in a fixed
 * order and either builds the binding from all of them or throws a NullPointerException naming the
 * first one absent. References are final and fixed at construction, so one binding belongs to one
 * inflated root.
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
import com.zenlero.nicebuild.android.nicebuild.component.CtaImageButton;
import com.zenlero.nicebuild.android.nicebuild.component.PasswordStateImageButton;
import com.zenlero.nicebuild.android.nicebuild.component.VerificationCodeImageButton;

/**
 * Binding of register_fragment.xml, the register form.
 */
public final class RegisterFragmentBinding implements ViewBinding {
    /**
     * Not found by id; it is the view handed to bind, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CtaImageButton ctaPrivacySelected;

    @NonNull
    public final CtaButton ctaRegister;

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
    public final AppCompatTextView tvError;

    @NonNull
    public final AppCompatTextView tvPrivacyHint;

    @NonNull
    public final VerificationCodeImageButton vcibCode;

    /**
     * Stores the references unchecked; bind is the path that guarantees none is null. Several
     * parameters share AppCompatEditText or PasswordStateImageButton, so a reordered call still
     * compiles but swaps views.
     */
    public RegisterFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull CtaImageButton ctaPrivacySelected,
            @NonNull CtaButton ctaRegister,
            @NonNull AppCompatEditText etConfirmPassword,
            @NonNull AppCompatEditText etEmail,
            @NonNull AppCompatEditText etPassword,
            @NonNull AppCompatEditText etVerificationcode,
            @NonNull AppCompatImageButton ibEmailClear,
            @NonNull PasswordStateImageButton psibConfirmPassword,
            @NonNull PasswordStateImageButton psibPassword,
            @NonNull AppBarView titleBar,
            @NonNull AppCompatTextView tvError,
            @NonNull AppCompatTextView tvPrivacyHint,
            @NonNull VerificationCodeImageButton vcibCode) {
        this.rootView = rootView;
        this.ctaPrivacySelected = ctaPrivacySelected;
        this.ctaRegister = ctaRegister;
        this.etConfirmPassword = etConfirmPassword;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.etVerificationcode = etVerificationcode;
        this.ibEmailClear = ibEmailClear;
        this.psibConfirmPassword = psibConfirmPassword;
        this.psibPassword = psibPassword;
        this.titleBar = titleBar;
        this.tvError = tvError;
        this.tvPrivacyHint = tvPrivacyHint;
        this.vcibCode = vcibCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned unattached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegisterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the layout root, not parent, is returned and can be
        // handed to bind; attaching happens below.
        View root = inflater.inflate(R.layout.register_fragment, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; a missing one fails with NullPointerException naming it.
     */
    @NonNull
    public static RegisterFragmentBinding bind(@NonNull View rootView) {
        // After a break, id still holds the value of the failed lookup.
        int id;
        missingId: {
            // Each step sets id first and then looks up; if rootView is not a ViewGroup, this
            // first lookup returns null and cta_privacy_selected is reported.
            id = R.id.cta_privacy_selected;
            CtaImageButton ctaPrivacySelected = ViewBindings.findChildViewById(rootView, id);
            if (ctaPrivacySelected == null) {
                break missingId;
            }

            id = R.id.cta_register;
            CtaButton ctaRegister = ViewBindings.findChildViewById(rootView, id);
            if (ctaRegister == null) {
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

            id = R.id.tv_error;
            AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tv_privacy_hint;
            AppCompatTextView tvPrivacyHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyHint == null) {
                break missingId;
            }

            id = R.id.vcib_code;
            VerificationCodeImageButton vcibCode = ViewBindings.findChildViewById(rootView, id);
            if (vcibCode == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed; the cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new RegisterFragmentBinding((ConstraintLayout) rootView, ctaPrivacySelected, ctaRegister, etConfirmPassword, etEmail, etPassword, etVerificationcode, ibEmailClear, psibConfirmPassword, psibPassword, titleBar, tvError, tvPrivacyHint, vcibCode);
        }
        // This String reuses the label's name, which Java allows because labels and variables are
        // separate namespaces; it holds, for example, the resource name of et_email when that view
        // was the first one absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means no caller ever holds a binding with a missing
        // view.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
