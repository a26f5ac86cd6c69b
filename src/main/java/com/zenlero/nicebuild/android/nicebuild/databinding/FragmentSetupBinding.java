/*
 * Holds direct references to the setup screen's views, so callers use typed fields instead of
 * lookups. inflate builds the view tree from the layout and hands its root to bind. bind resolves
 * each required child by id, in layout order, and stops at the first one that is absent. The
 * binding keeps no other state; its four references are set once in the constructor.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuSwitchButton;

/**
 * Binding of fragment_setup.xml: the app bar, the recording-location switch and its description.
 */
public final class FragmentSetupBinding implements ViewBinding {

    /**
     * The layout's top-level view. bind casts the view it is given to ConstraintLayout, so a root
     * of any other class fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apSetup;

    @NonNull
    public final SubmenuSwitchButton ssbRecordingLocation;

    @NonNull
    public final AppCompatTextView tvRecordingLocationDescribe;

    public FragmentSetupBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView apSetup, @NonNull SubmenuSwitchButton ssbRecordingLocation, @NonNull AppCompatTextView tvRecordingLocationDescribe) {
        this.rootView = rootView;
        this.apSetup = apSetup;
        this.ssbRecordingLocation = ssbRecordingLocation;
        this.tvRecordingLocationDescribe = tvRecordingLocationDescribe;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached
        // to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater create layout parameters for that container
        // without adding the root to it. Attaching, when asked for, is the separate addView call.
        View root = inflater.inflate(R.layout.fragment_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view of the layout that is missing.
     */
    @NonNull
    public static FragmentSetupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup. When a lookup finds nothing and breaks out of the
            // block, id still holds the id of the missing view.
            id = R.id.apSetup;
            AppBarView apSetup = ViewBindings.findChildViewById(rootView, id);
            if (apSetup == null) {
                break missingId;
            }
            id = R.id.ssbRecordingLocation;
            SubmenuSwitchButton ssbRecordingLocation = ViewBindings.findChildViewById(rootView, id);
            if (ssbRecordingLocation == null) {
                break missingId;
            }
            id = R.id.tvRecordingLocationDescribe;
            AppCompatTextView tvRecordingLocationDescribe = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordingLocationDescribe == null) {
                break missingId;
            }
            return new FragmentSetupBinding((ConstraintLayout) rootView, apSetup, ssbRecordingLocation, tvRecordingLocationDescribe);
        }
        // Reached only through a break. getResourceName turns the id into its full resource name,
        // so the message points at the exact layout entry.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
