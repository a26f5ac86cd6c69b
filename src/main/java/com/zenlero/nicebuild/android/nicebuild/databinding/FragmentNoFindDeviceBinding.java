/*
 * Binds the no-find-device layout, which bind requires to contain the app bar abNoFindDevice; the
 * root and that bar are kept as final fields. inflate creates the tree unattached, adds it to the
 * parent when asked, and hands it to bind.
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
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;

/**
 * Binding of fragment_no_find_device.xml: the app bar.
 */
public final class FragmentNoFindDeviceBinding implements ViewBinding {

    /**
     * The same view getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView abNoFindDevice;

    public FragmentNoFindDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView abNoFindDevice) {
        this.rootView = rootView;
        this.abNoFindDevice = abNoFindDevice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNoFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNoFindDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the layout root, not the parent, is returned to bind.
        View root = inflater.inflate(R.layout.fragment_no_find_device, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view of the layout that is missing.
     */
    @NonNull
    public static FragmentNoFindDeviceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only lookup; a break here means abNoFindDevice was missing and id still holds
            // its value for the message.
            id = R.id.abNoFindDevice;
            AppBarView abNoFindDevice = ViewBindings.findChildViewById(rootView, id);
            if (abNoFindDevice == null) {
                break missingId;
            }
            // The cast fails with ClassCastException if the root is not a ConstraintLayout.
            return new FragmentNoFindDeviceBinding((ConstraintLayout) rootView, abNoFindDevice);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
