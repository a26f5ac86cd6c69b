/*
 * Wraps the login layout: two edit texts, eight button-type views, a logo image and four text
 * views, each exposed as a final typed field so screen code need not look views up by id. inflate
 * creates the view tree and always routes through bind, which resolves the fifteen children one by
 * one and constructs the binding only when all exist. The first absent view stops the process with
 * a NullPointerException naming it. getRoot returns the same ConstraintLayout the fields were
 * found under.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.CtaButton;
import com.zenlero.nicebuild.android.nicebuild.component.CtaImageButton;
import com.zenlero.nicebuild.android.nicebuild.component.PasswordStateImageButton;

/**
 * Binding of fragment_login.xml.
 */
public final class FragmentLoginBinding implements ViewBinding {
    /**
     * Same view getRoot returns; every other field is a descendant found by id under it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * bind requires both this CtaButton and the MaterialButton mbLogin, so the layout must contain
     * both ids.
     */
    @NonNull
    public final CtaButton ctaLogin;

    @NonNull
    public final CtaImageButton ctaPrivacySelected;

    /**
     * etEmail and etPassword share the type AppCompatEditText; only their ids, et_email and
     * et_password, tell them apart in bind.
     */
    @NonNull
    public final AppCompatEditText etEmail;

    @NonNull
    public final AppCompatEditText etPassword;

    @NonNull
    public final AppCompatImageButton ibClear;

    @NonNull
    public final AppCompatImageView ivLogo;

    /**
     * mbForgetPassword, a MaterialButton, and tvForgotPassword, a text view, are separate required
     * views with separate ids.
     */
    @NonNull
    public final MaterialButton mbForgetPassword;

    @NonNull
    public final MaterialButton mbLogin;

    @NonNull
    public final MaterialButton mbProtocol;

    @NonNull
    public final MaterialButton mbSkipLogin;

    @NonNull
    public final PasswordStateImageButton psibPassword;

    @NonNull
    public final AppCompatTextView tvErrorHint;

    @NonNull
    public final AppCompatTextView tvForgotPassword;

    @NonNull
    public final AppCompatTextView tvPrivacyHint;

    @NonNull
    public final AppCompatTextView tvRegisterHint;

    /**
     * Assigns the sixteen references as given; the parameter order must match the argument order
     * in bind's return, since several parameters share a type and a swap would still compile while
     * binding the wrong views.
     */
    public FragmentLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull CtaButton ctaLogin,
            @NonNull CtaImageButton ctaPrivacySelected,
            @NonNull AppCompatEditText etEmail,
            @NonNull AppCompatEditText etPassword,
            @NonNull AppCompatImageButton ibClear,
            @NonNull AppCompatImageView ivLogo,
            @NonNull MaterialButton mbForgetPassword,
            @NonNull MaterialButton mbLogin,
            @NonNull MaterialButton mbProtocol,
            @NonNull MaterialButton mbSkipLogin,
            @NonNull PasswordStateImageButton psibPassword,
            @NonNull AppCompatTextView tvErrorHint,
            @NonNull AppCompatTextView tvForgotPassword,
            @NonNull AppCompatTextView tvPrivacyHint,
            @NonNull AppCompatTextView tvRegisterHint) {
        this.rootView = rootView;
        this.ctaLogin = ctaLogin;
        this.ctaPrivacySelected = ctaPrivacySelected;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.ibClear = ibClear;
        this.ivLogo = ivLogo;
        this.mbForgetPassword = mbForgetPassword;
        this.mbLogin = mbLogin;
        this.mbProtocol = mbProtocol;
        this.mbSkipLogin = mbSkipLogin;
        this.psibPassword = psibPassword;
        this.tvErrorHint = tvErrorHint;
        this.tvForgotPassword = tvForgotPassword;
        this.tvPrivacyHint = tvPrivacyHint;
        this.tvRegisterHint = tvRegisterHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller adds getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the returned view is the layout root, which bind needs; a given
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        // True with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; a missing one fails with NullPointerException naming it.
     */
    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Fifteen lookups run in a fixed order; e.g. if only tv_privacy_hint is missing, the
        // thirteen lookups before it succeed, the break leaves id equal to R.id.tv_privacy_hint
        // and that name is reported, while tv_register_hint is never looked up.
        missingId: {
            id = R.id.cta_login;
            CtaButton ctaLogin = ViewBindings.findChildViewById(rootView, id);
            if (ctaLogin == null) {
                break missingId;
            }

            id = R.id.cta_privacy_selected;
            CtaImageButton ctaPrivacySelected = ViewBindings.findChildViewById(rootView, id);
            if (ctaPrivacySelected == null) {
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

            id = R.id.ib_clear;
            AppCompatImageButton ibClear = ViewBindings.findChildViewById(rootView, id);
            if (ibClear == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.mb_forget_password;
            MaterialButton mbForgetPassword = ViewBindings.findChildViewById(rootView, id);
            if (mbForgetPassword == null) {
                break missingId;
            }

            id = R.id.mb_login;
            MaterialButton mbLogin = ViewBindings.findChildViewById(rootView, id);
            if (mbLogin == null) {
                break missingId;
            }

            id = R.id.mb_protocol;
            MaterialButton mbProtocol = ViewBindings.findChildViewById(rootView, id);
            if (mbProtocol == null) {
                break missingId;
            }

            id = R.id.mb_skip_login;
            MaterialButton mbSkipLogin = ViewBindings.findChildViewById(rootView, id);
            if (mbSkipLogin == null) {
                break missingId;
            }

            // A view with this id but of another type throws ClassCastException at this assignment
            // instead of reaching the null check.
            id = R.id.psib_password;
            PasswordStateImageButton psibPassword = ViewBindings.findChildViewById(rootView, id);
            if (psibPassword == null) {
                break missingId;
            }

            id = R.id.tv_error_hint;
            AppCompatTextView tvErrorHint = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorHint == null) {
                break missingId;
            }

            id = R.id.tv_forgot_password;
            AppCompatTextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvForgotPassword == null) {
                break missingId;
            }

            id = R.id.tv_privacy_hint;
            AppCompatTextView tvPrivacyHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyHint == null) {
                break missingId;
            }

            id = R.id.tv_register_hint;
            AppCompatTextView tvRegisterHint = ViewBindings.findChildViewById(rootView, id);
            if (tvRegisterHint == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; the cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            return new FragmentLoginBinding((ConstraintLayout) rootView, ctaLogin, ctaPrivacySelected, etEmail, etPassword, ibClear, ivLogo, mbForgetPassword, mbLogin, mbProtocol, mbSkipLogin, psibPassword, tvErrorHint, tvForgotPassword, tvPrivacyHint, tvRegisterHint);
        }
        // getResourceName gives the full resource name of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
