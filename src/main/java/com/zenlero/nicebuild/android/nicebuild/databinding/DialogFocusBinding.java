/*
 * Binds the focus dialog layout, whose LinearLayout root holds one RecyclerView, rvHighlight;
 * inflate creates the tree, bind checks that the list exists, and the private constructor leaves
 * bind as the only way in.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;

/**
 * Binding of dialog_focus.xml, written in the form of a generated view binding.
 */
public final class DialogFocusBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvHighlight;

    private DialogFocusBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvHighlight) {
        this.rootView = rootView;
        this.rvHighlight = rvHighlight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFocusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFocusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind gets the layout root; attachToParent adds it
        // afterwards.
        View root = inflater.inflate(R.layout.dialog_focus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFocusBinding bind(@NonNull View rootView) {
        int id;
        // If rv_highlight is missing, the break skips the return, and the throw below reports that
        // id by its resource name.
        missingId: {
            id = R.id.rv_highlight;
            RecyclerView rvHighlight = ViewBindings.findChildViewById(rootView, id);
            if (rvHighlight == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new DialogFocusBinding((LinearLayout) rootView, rvHighlight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
