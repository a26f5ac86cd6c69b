/*
 * Binds the dialog_tips_image_button layout to its LinearLayout root and a single
 * AppCompatImageView. inflate builds the views and hands them to bind, which checks that the image
 * view exists before constructing the binding. If the image view is missing, bind throws a
 * NullPointerException naming it.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;

/**
 * Binding of dialog_tips_image_button.xml, written in the form of a generated view binding.
 */
public final class DialogTipsImageButtonBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivTips;

    /**
     * Private; bind creates instances only after iv_tips is found.
     */
    private DialogTipsImageButtonBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivTips) {
        this.rootView = rootView;
        this.ivTips = ivTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTipsImageButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view is neither attached nor given container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipsImageButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so that the layout root is what reaches bind. If
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.dialog_tips_image_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipsImageButtonBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, a break here always means iv_tips is missing.
        missingId: {
            id = R.id.iv_tips;
            AppCompatImageView ivTips = ViewBindings.findChildViewById(rootView, id);
            if (ivTips == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout.
            return new DialogTipsImageButtonBinding((LinearLayout) rootView, ivTips);
        }
        // Converts the stored id into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
