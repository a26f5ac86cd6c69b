/*
 * Binds the second my-device layout, giving typed access to its app bar and RecyclerView beside
 * the root. Both inflate overloads route through bind, which finds the two children by id in order
 * and only then builds the object; otherwise it throws NullPointerException with the missing
 * view's resource name.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;

/**
 * Binding of fragment_my_device_second.xml: the app bar and the list of devices bound to the account.
 */
public final class FragmentMyDeviceSecondBinding implements ViewBinding {

    /**
     * Returned unchanged by getRoot; both other fields are found under it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apMyDeviceSecond;

    @NonNull
    public final RecyclerView rvMyDevice;

    public FragmentMyDeviceSecondBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView apMyDeviceSecond, @NonNull RecyclerView rvMyDevice) {
        this.rootView = rootView;
        this.apMyDeviceSecond = apMyDeviceSecond;
        this.rvMyDevice = rvMyDevice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyDeviceSecondBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyDeviceSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the layout root itself is returned, which bind casts to
        // ConstraintLayout; a non-null parent still provides layout params.
        View root = inflater.inflate(R.layout.fragment_my_device_second, parent, false);
        // Passing true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view of the layout that is missing.
     */
    @NonNull
    public static FragmentMyDeviceSecondBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failing lookup: with rvMyDevice absent, id equals
        // R.id.rvMyDevice and that name is reported.
        missingId: {
            id = R.id.apMyDeviceSecond;
            AppBarView apMyDeviceSecond = ViewBindings.findChildViewById(rootView, id);
            if (apMyDeviceSecond == null) {
                break missingId;
            }
            id = R.id.rvMyDevice;
            RecyclerView rvMyDevice = ViewBindings.findChildViewById(rootView, id);
            if (rvMyDevice == null) {
                break missingId;
            }
            // ClassCastException here if the root is not a ConstraintLayout.
            return new FragmentMyDeviceSecondBinding((ConstraintLayout) rootView, apMyDeviceSecond, rvMyDevice);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
