/*
 * Binds the information-with-button dialog layout: a LinearLayout root holding title, information
 * and close text views. inflate creates the tree and passes its root to bind, which finds the
 * three views in order and builds the binding through the private constructor, so a returned
 * instance always holds every view.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;

/**
 * Binding of dialog_information_button.xml, written in the form of a generated view binding.
 */
public final class DialogInformationButtonBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvInformation;

    @NonNull
    public final AppCompatTextView tvClose;

    private DialogInformationButtonBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvInformation, @NonNull AppCompatTextView tvClose) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvInformation = tvInformation;
        this.tvClose = tvClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInformationButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInformationButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false during inflation so the layout root, not the parent, is returned and
        // bound; attaching, when asked for, happens just after.
        View root = inflater.inflate(R.layout.dialog_information_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInformationButtonBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so the break leaves the unresolved id for the message;
        // tv_title and tv_close are looked up only under rootView, so other layouts that use the
        // same ids do not interfere.
        missingId: {
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_information;
            AppCompatTextView tvInformation = ViewBindings.findChildViewById(rootView, id);
            if (tvInformation == null) {
                break missingId;
            }

            id = R.id.tv_close;
            AppCompatTextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new DialogInformationButtonBinding((LinearLayout) rootView, tvTitle, tvInformation, tvClose);
        }
        // The missing id's resource name goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
