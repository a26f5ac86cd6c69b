/*
 * Wraps the root of the protocol layout and holds no child view references. inflate creates the
 * tree, and bind only checks and casts the root.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;

/**
 * Binding of fragment_protocol.xml, a bare page.
 */
public final class FragmentProtocolBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public FragmentProtocolBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used for layout parameters only. When attachToParent is true, addView
        // needs the parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_protocol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; a missing one fails with NullPointerException naming it.
     */
    @NonNull
    public static FragmentProtocolBinding bind(@NonNull View rootView) {
        // No id lookups happen here. The only failures are a null root, which throws with the
        // message "rootView", and a root that is not a ConstraintLayout, which fails the cast
        // below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentProtocolBinding((ConstraintLayout) rootView);
    }
}
