/*
 * Binds the dialog_tips_button layout to its LinearLayout root, two AppCompatImageViews, two
 * AppCompatTextViews and a MaterialButton. Both inflate overloads create the view tree and pass it
 * to bind. bind resolves the five ids in a set order, and the first null result stops it with a
 * NullPointerException. When all five are found, the private constructor stores them in final
 * fields, so the binding holds one fixed view tree for its whole life.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zenlero.nicebuild.android.nicebuild.R;

/**
 * Binding of dialog_tips_button.xml, written in the form of a generated view binding.
 */
public final class DialogTipsButtonBinding implements ViewBinding {

    /**
     * Exactly the view passed to bind after a cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivTipsState;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTipsMessage;

    /**
     * The one MaterialButton in this binding; its lookup is typed to that class.
     */
    @NonNull
    public final MaterialButton mbComplete;

    /**
     * Private, so only bind creates instances, and only after all five views are found.
     */
    private DialogTipsButtonBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivTipsState, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTipsMessage, @NonNull MaterialButton mbComplete) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivTipsState = ivTipsState;
        this.tvTitle = tvTitle;
        this.tvTipsMessage = tvTipsMessage;
        this.mbComplete = mbComplete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTipsButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipsButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because attaching there would make it return
        // the parent instead of the layout root that bind needs. A true attachToParent then calls
        // addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_tips_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipsButtonBinding bind(@NonNull View rootView) {
        int id;
        // Order is iv_close, iv_tips_state, tv_title, tv_tips_message, mb_complete, and id is set
        // before each lookup. If iv_tips_state is absent, for instance, the break leaves id equal
        // to R.id.iv_tips_state, and the three later lookups never run.
        missingId: {
            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_tips_state;
            AppCompatImageView ivTipsState = ViewBindings.findChildViewById(rootView, id);
            if (ivTipsState == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_tips_message;
            AppCompatTextView tvTipsMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsMessage == null) {
                break missingId;
            }

            id = R.id.mb_complete;
            // The generic return is cast to MaterialButton at this assignment, so a view with this
            // id but another class throws ClassCastException here instead of counting as missing.
            MaterialButton mbComplete = ViewBindings.findChildViewById(rootView, id);
            if (mbComplete == null) {
                break missingId;
            }

            // The root view must be a LinearLayout for this cast.
            return new DialogTipsButtonBinding((LinearLayout) rootView, ivClose, ivTipsState, tvTitle, tvTipsMessage, mbComplete);
        }
        // Reached only through a break, with id naming the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
