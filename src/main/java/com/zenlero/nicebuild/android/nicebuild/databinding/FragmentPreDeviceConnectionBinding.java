/*
 * Binds the pre-device-connection layout, whose only referenced child is one button. inflate
 * creates the tree and hands it to bind. bind finds the button by id and pairs it with the root,
 * or throws with the full resource name of the missing id.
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
import com.google.android.material.button.MaterialButton;
import com.zenlero.nicebuild.android.nicebuild.R;

/**
 * Binding of fragment_pre_device_connection.xml: the start-scan button.
 */
public final class FragmentPreDeviceConnectionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton mbStartScan;

    /**
     * Public with no checks, so only bind guarantees that the button is really present.
     */
    public FragmentPreDeviceConnectionBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton mbStartScan) {
        this.rootView = rootView;
        this.mbStartScan = mbStartScan;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout parameters only. Attachment is done separately, and it needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_pre_device_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view of the layout that is missing.
     */
    @NonNull
    public static FragmentPreDeviceConnectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id keeps the id being searched, so the failure path below can turn it into a name.
            id = R.id.mbStartScan;
            MaterialButton mbStartScan = ViewBindings.findChildViewById(rootView, id);
            if (mbStartScan == null) {
                break missingId;
            }
            // The cast fails with ClassCastException if the root is not a ConstraintLayout.
            return new FragmentPreDeviceConnectionBinding((ConstraintLayout) rootView, mbStartScan);
        }
        // Reached only when the button lookup returns null. getResourceName yields the full
        // "package:type/entry" form, not just the short id.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
