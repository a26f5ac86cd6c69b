/*
 * Binds the dialog_loading_tips layout to an AppCompatImageView, an AppCompatTextView and its
 * LinearLayout root. inflate creates the views and hands them to bind, which looks up each child
 * by id, fails on the first one that is absent and otherwise builds the final binding. The fields
 * never change after construction, so the binding stays tied to one inflated view tree.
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
import com.zenlero.nicebuild.android.nicebuild.R;

/**
 * Binding of dialog_loading_tips.xml, written in the form of a generated view binding.
 */
public final class DialogLoadingTipsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivTimedShutdownLoading;

    @NonNull
    public final AppCompatTextView text;

    /**
     * Reached only from bind, once both child lookups have returned non-null views.
     */
    private DialogLoadingTipsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivTimedShutdownLoading, @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.ivTimedShutdownLoading = ivTimedShutdownLoading;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and the root gets no LayoutParams from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attachment happens through addView instead, so that root
        // stays the layout's own root for bind. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_loading_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingTipsBinding bind(@NonNull View rootView) {
        int id;
        // iv_timed_shutdown_loading is checked before text, so if both are absent the exception
        // names iv_timed_shutdown_loading.
        missingId: {
            id = R.id.iv_timed_shutdown_loading;
            AppCompatImageView ivTimedShutdownLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivTimedShutdownLoading == null) {
                break missingId;
            }

            id = R.id.text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast requires the given view to be a LinearLayout.
            return new DialogLoadingTipsBinding((LinearLayout) rootView, ivTimedShutdownLoading, text);
        }
        // id still holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
