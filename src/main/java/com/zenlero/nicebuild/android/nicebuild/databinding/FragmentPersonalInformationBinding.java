/*
 * Gives typed, final references to the root and nine child views of the personal-information
 * layout, so screen code avoids repeated id lookups. Both inflate overloads build the view tree
 * and pass it to bind. bind can also wrap a tree that was inflated elsewhere. bind looks up each
 * child by id in a fixed order and builds the instance only when all of them are found. The first
 * view that is missing aborts with NullPointerException, so a half-filled binding never exists.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;

/**
 * Binding of fragment_personal_information.xml: the profile editing screen.
 */
public final class FragmentPersonalInformationBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts whatever view it receives to ConstraintLayout, so this is
     * always the top element of the bound tree.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apPersonalInformation;

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final MaterialButton mbCancellationAccounts;

    @NonNull
    public final MaterialButton mbLoginOut;

    @NonNull
    public final RelativeLayout rlAvatar;

    @NonNull
    public final RelativeLayout rlChangePassword;

    @NonNull
    public final RelativeLayout rlNickName;

    @NonNull
    public final AppCompatTextView tvEmailAddress;

    @NonNull
    public final AppCompatTextView tvNickName;

    /**
     * Public and unchecked, so the non-null promise of each argument rests on the caller. bind
     * keeps that promise by failing before it reaches this constructor.
     */
    public FragmentPersonalInformationBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarView apPersonalInformation,
            @NonNull ShapeableImageView ivAvatar,
            @NonNull MaterialButton mbCancellationAccounts,
            @NonNull MaterialButton mbLoginOut,
            @NonNull RelativeLayout rlAvatar,
            @NonNull RelativeLayout rlChangePassword,
            @NonNull RelativeLayout rlNickName,
            @NonNull AppCompatTextView tvEmailAddress,
            @NonNull AppCompatTextView tvNickName) {
        this.rootView = rootView;
        this.apPersonalInformation = apPersonalInformation;
        this.ivAvatar = ivAvatar;
        this.mbCancellationAccounts = mbCancellationAccounts;
        this.mbLoginOut = mbLoginOut;
        this.rlAvatar = rlAvatar;
        this.rlChangePassword = rlChangePassword;
        this.rlNickName = rlNickName;
        this.tvEmailAddress = tvEmailAddress;
        this.tvNickName = tvNickName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root gets no layout parameters from a container and is attached
     * nowhere, so the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static FragmentPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPersonalInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false. The inflater can then derive layout
        // parameters from the parent while still returning the layout's own root rather than the
        // parent. Attaching happens in the next step.
        View root = inflater.inflate(R.layout.fragment_personal_information, parent, false);
        // A true attachToParent needs a non-null parent; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPersonalInformationBinding bind(@NonNull View rootView) {
        // The lookups stop at the first missing view; its name goes into the exception.
        int id;
        // Assigned only on a break path. Every successful lookup falls through to the return, so
        // reaching the throw means one of the breaks has set it.
        String missingId;
        missing: {
            // Unlike the other bindings, this one reports the literal short name written beside
            // each check. id is still assigned, but the message never uses it.
            id = R.id.ap_personal_information;
            AppBarView apPersonalInformation = ViewBindings.findChildViewById(rootView, id);
            if (apPersonalInformation == null) {
                missingId = "ap_personal_information";
                break missing;
            }
            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                missingId = "iv_avatar";
                break missing;
            }
            id = R.id.mb_cancellation_accounts;
            MaterialButton mbCancellationAccounts = ViewBindings.findChildViewById(rootView, id);
            if (mbCancellationAccounts == null) {
                missingId = "mb_cancellation_accounts";
                break missing;
            }
            id = R.id.mb_login_out;
            MaterialButton mbLoginOut = ViewBindings.findChildViewById(rootView, id);
            if (mbLoginOut == null) {
                missingId = "mb_login_out";
                break missing;
            }
            id = R.id.rl_avatar;
            RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
            if (rlAvatar == null) {
                missingId = "rl_avatar";
                break missing;
            }
            id = R.id.rl_change_password;
            RelativeLayout rlChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (rlChangePassword == null) {
                missingId = "rl_change_password";
                break missing;
            }
            id = R.id.rl_nick_name;
            RelativeLayout rlNickName = ViewBindings.findChildViewById(rootView, id);
            if (rlNickName == null) {
                missingId = "rl_nick_name";
                break missing;
            }
            id = R.id.tv_email_address;
            AppCompatTextView tvEmailAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailAddress == null) {
                missingId = "tv_email_address";
                break missing;
            }
            id = R.id.tv_nick_name;
            AppCompatTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
            if (tvNickName == null) {
                missingId = "tv_nick_name";
                break missing;
            }
            // All nine children were found. The cast still throws ClassCastException if the view
            // given to bind is not a ConstraintLayout.
            return new FragmentPersonalInformationBinding((ConstraintLayout) rootView, apPersonalInformation, ivAvatar, mbCancellationAccounts, mbLoginOut, rlAvatar, rlChangePassword, rlNickName, tvEmailAddress, tvNickName);
        }
        // Example: if the app bar exists but iv_avatar does not, the second check breaks and the
        // message ends in "iv_avatar". The seven later views are never searched.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
