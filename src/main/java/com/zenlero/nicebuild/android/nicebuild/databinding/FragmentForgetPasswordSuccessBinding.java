/*
 * Wraps the view tree of the forget-password success layout so a caller reaches its app bar,
 * image, go-to-login button and two hint texts through typed final fields instead of repeated id
 * lookups. Both inflate overloads end in bind, which resolves each child by id in a fixed order
 * and builds the object only once all five are found; otherwise it throws. getRoot hands back the
 * same ConstraintLayout that bind received, so the root and every field belong to one tree.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;

/**
 * Binding of fragment_forget_password_success.xml.
 */
public final class FragmentForgetPasswordSuccessBinding implements ViewBinding {
    /**
     * Same object getRoot returns; every other field is a descendant of it found by id.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apForgetPassword;

    @NonNull
    public final AppCompatImageView ivSuccess;

    @NonNull
    public final MaterialButton mbGoLogin;

    @NonNull
    public final AppCompatTextView tvForgetPasswordHint1;

    @NonNull
    public final AppCompatTextView tvForgetPasswordHint2;

    /**
     * The NonNull annotations are not enforced here; only bind checks each view for null before
     * calling this constructor.
     */
    public FragmentForgetPasswordSuccessBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarView apForgetPassword,
            @NonNull AppCompatImageView ivSuccess,
            @NonNull MaterialButton mbGoLogin,
            @NonNull AppCompatTextView tvForgetPasswordHint1,
            @NonNull AppCompatTextView tvForgetPasswordHint2) {
        this.rootView = rootView;
        this.apForgetPassword = apForgetPassword;
        this.ivSuccess = ivSuccess;
        this.mbGoLogin = mbGoLogin;
        this.tvForgetPasswordHint1 = tvForgetPasswordHint1;
        this.tvForgetPasswordHint2 = tvForgetPasswordHint2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentForgetPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentForgetPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // which bind needs; a given parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.fragment_forget_password_success, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; a missing one fails with NullPointerException naming it.
     */
    @NonNull
    public static FragmentForgetPasswordSuccessBinding bind(@NonNull View rootView) {
        // Declared outside the block so that, after a break, it still holds the id of the view
        // that was not found.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return; e.g. if
        // iv_success is absent, apForgetPassword has already been found, id equals
        // R.id.iv_success, and control drops to the throw below.
        missingId: {
            id = R.id.ap_forget_password;
            AppBarView apForgetPassword = ViewBindings.findChildViewById(rootView, id);
            if (apForgetPassword == null) {
                break missingId;
            }

            id = R.id.iv_success;
            AppCompatImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
            if (ivSuccess == null) {
                break missingId;
            }

            id = R.id.mb_go_login;
            MaterialButton mbGoLogin = ViewBindings.findChildViewById(rootView, id);
            if (mbGoLogin == null) {
                break missingId;
            }

            id = R.id.tv_forget_password_hint1;
            AppCompatTextView tvForgetPasswordHint1 = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPasswordHint1 == null) {
                break missingId;
            }

            id = R.id.tv_forget_password_hint2;
            AppCompatTextView tvForgetPasswordHint2 = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPasswordHint2 == null) {
                break missingId;
            }

            return new FragmentForgetPasswordSuccessBinding((ConstraintLayout) rootView, apForgetPassword, ivSuccess, mbGoLogin, tvForgetPasswordHint1, tvForgetPasswordHint2);
        }
        // getResourceName yields the full "package:type/entry" name of the failing id, so the
        // message points at the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
