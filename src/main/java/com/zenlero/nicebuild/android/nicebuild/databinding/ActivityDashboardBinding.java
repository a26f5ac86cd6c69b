/*
 * Holds the dashboard layout's root ConstraintLayout together with its loading overlay and
 * fragment container, found once by id so callers avoid repeated lookups. inflate builds the view
 * tree and hands its root to bind, which checks each required child and either returns a filled
 * binding or throws.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.base.component.LoadingOverlay;

/**
 * Binding of activity_dashboard.xml: the dashboard's NavHostFragment and the loading overlay drawn
 * above it.
 */
public final class ActivityDashboardBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final LoadingOverlay loadingOverlay;

    public final FragmentContainerView navgraphdashboard;

    public ActivityDashboardBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingOverlay loadingOverlay,
                                    @NonNull FragmentContainerView navgraphdashboard) {
        this.rootView = rootView;
        this.loadingOverlay = loadingOverlay;
        this.navgraphdashboard = navgraphdashboard;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching is done by
        // hand below, so bind always receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDashboardBinding bind(@NonNull View rootView) {
        // Children are looked up in order and the first missing one ends the search; unlike the
        // other bindings, the error names the view by a fixed string rather than by its resource
        // name.
        int id = R.id.loadingOverlay;
        String name = "loadingOverlay";
        LoadingOverlay loadingOverlay = ViewBindings.findChildViewById(rootView, id);
        if (loadingOverlay != null) {
            id = R.id.navgraphdashboard;
            name = "navgraphdashboard";
            FragmentContainerView navgraphdashboard = ViewBindings.findChildViewById(rootView, id);
            if (navgraphdashboard != null) {
                // The root is cast to ConstraintLayout, so bind only accepts a layout whose root
                // is one.
                return new ActivityDashboardBinding((ConstraintLayout) rootView, loadingOverlay, navgraphdashboard);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
