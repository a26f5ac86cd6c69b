/*
 * Binds the change-password screen: an app bar, three password fields each with a
 * PasswordStateImageButton field, a confirm CtaButton and an error text view. inflate always
 * finishes in bind, which resolves the nine child views in a fixed order and returns a binding
 * only when each one exists. The fields are final, so a binding stays tied to the tree it was
 * built from and must be rebuilt whenever the layout is inflated again.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.CtaButton;
import com.zenlero.nicebuild.android.nicebuild.component.PasswordStateImageButton;

/**
 * Binding of fragment_change_password.xml.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apChangePassword;

    @NonNull
    public final CtaButton ctaConfirm;

    /**
     * Has a matching psibConfirmPassword field, but each is looked up on its own, so the binding
     * does not connect a field to its button.
     */
    @NonNull
    public final AppCompatEditText etConfirmPassword;

    @NonNull
    public final AppCompatEditText etNewPassword;

    @NonNull
    public final AppCompatEditText etOriginalPassword;

    @NonNull
    public final PasswordStateImageButton psibConfirmPassword;

    @NonNull
    public final PasswordStateImageButton psibNewPassword;

    @NonNull
    public final PasswordStateImageButton psibOriginalPassword;

    @NonNull
    public final AppCompatTextView tvError;

    /**
     * The parameters follow the alphabetical order of the view ids, as the lookups in bind do;
     * keep both in step when a view is added or removed.
     */
    public FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarView apChangePassword,
            @NonNull CtaButton ctaConfirm,
            @NonNull AppCompatEditText etConfirmPassword,
            @NonNull AppCompatEditText etNewPassword,
            @NonNull AppCompatEditText etOriginalPassword,
            @NonNull PasswordStateImageButton psibConfirmPassword,
            @NonNull PasswordStateImageButton psibNewPassword,
            @NonNull PasswordStateImageButton psibOriginalPassword,
            @NonNull AppCompatTextView tvError) {
        this.rootView = rootView;
        this.apChangePassword = apChangePassword;
        this.ctaConfirm = ctaConfirm;
        this.etConfirmPassword = etConfirmPassword;
        this.etNewPassword = etNewPassword;
        this.etOriginalPassword = etOriginalPassword;
        this.psibConfirmPassword = psibConfirmPassword;
        this.psibNewPassword = psibNewPassword;
        this.psibOriginalPassword = psibOriginalPassword;
        this.tvError = tvError;
    }

    /**
     * Returns the same root that bind received, so attaching this view adds the whole bound tree.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflated root, not the parent, reaches bind. addView then
        // attaches it by hand when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; a missing one fails with NullPointerException naming it.
     */
    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, on exit from the labeled block, it names the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.ap_change_password;
            // Returns null when no descendant has this id; a descendant with the id but of another
            // class fails here with ClassCastException instead.
            AppBarView apChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (apChangePassword == null) {
                break missingId;
            }

            id = R.id.cta_confirm;
            CtaButton ctaConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ctaConfirm == null) {
                break missingId;
            }

            id = R.id.et_confirm_password;
            AppCompatEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.et_new_password;
            AppCompatEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
                break missingId;
            }

            id = R.id.et_original_password;
            AppCompatEditText etOriginalPassword = ViewBindings.findChildViewById(rootView, id);
            if (etOriginalPassword == null) {
                break missingId;
            }

            id = R.id.psib_confirm_password;
            PasswordStateImageButton psibConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (psibConfirmPassword == null) {
                break missingId;
            }

            id = R.id.psib_new_password;
            PasswordStateImageButton psibNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (psibNewPassword == null) {
                break missingId;
            }

            id = R.id.psib_original_password;
            PasswordStateImageButton psibOriginalPassword = ViewBindings.findChildViewById(rootView, id);
            if (psibOriginalPassword == null) {
                break missingId;
            }

            id = R.id.tv_error;
            AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            // Runs only after all nine lookups passed; rootView must itself be a ConstraintLayout
            // or this cast throws ClassCastException.
            return new FragmentChangePasswordBinding((ConstraintLayout) rootView, apChangePassword, ctaConfirm, etConfirmPassword, etNewPassword, etOriginalPassword, psibConfirmPassword, psibNewPassword, psibOriginalPassword, tvError);
        }
        // Turns the numeric id back into its resource name, so a missing psib_new_password shows
        // up as the package followed by :id/psib_new_password rather than as an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
