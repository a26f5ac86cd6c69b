/*
 * Wraps the landing layout: inflate creates its FrameLayout root, and bind finds the single
 * navigation-host container inside it, returning a binding or throwing if the container is absent.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;

/**
 * Binding of activity_landing.xml: the landing navigation host.
 */
public final class ActivityLandingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView navHostLanding;

    public ActivityLandingBinding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView navHostLanding) {
        this.rootView = rootView;
        this.navHostLanding = navHostLanding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, which is what bind needs;
        // when attaching is asked for, the root is added to the parent separately.
        View root = inflater.inflate(R.layout.activity_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; a missing one fails with NullPointerException naming it.
     */
    @NonNull
    public static ActivityLandingBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the return to the throw, with id still
        // holding the id that was not found.
        missingId: {
            id = R.id.nav_host_landing;
            FragmentContainerView navHostLanding = ViewBindings.findChildViewById(rootView, id);
            if (navHostLanding == null) {
                break missingId;
            }

            return new ActivityLandingBinding((FrameLayout) rootView, navHostLanding);
        }
        // getResourceName turns that int id into its full package:type/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
