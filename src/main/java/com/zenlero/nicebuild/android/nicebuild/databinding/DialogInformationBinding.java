/*
 * Binds the information dialog layout, exposing its icon, title and message views under a
 * LinearLayout root. inflate creates the tree, and bind looks up the three children, returning a
 * binding only when all of them exist; the private constructor keeps bind the single entry point.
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
 * Binding of dialog_information.xml, written in the form of a generated view binding.
 */
public final class DialogInformationBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView message;

    private DialogInformationBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title, @NonNull AppCompatTextView message) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.message = message;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root itself reaches bind; the parent, when given,
        // still provides its layout params.
        View root = inflater.inflate(R.layout.dialog_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInformationBinding bind(@NonNull View rootView) {
        int id;
        // A missing child breaks out of the block with id left on it, skipping the later lookups;
        // for example, with no icon view, title and message are never searched and the error names
        // icon.
        missingId: {
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.message;
            AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // Only succeeds when the root is a LinearLayout.
            return new DialogInformationBinding((LinearLayout) rootView, icon, title, message);
        }
        // Resource name of the first missing id, for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
