/*
 * Collects the views of the Files tab layout, whose root is a CoordinatorLayout rather than a
 * ConstraintLayout. inflate inflates the layout and passes its root to bind, which resolves nine
 * child ids in order and returns a binding only if every one is present. Unlike the bindings that
 * read names from resources, this bind reports a missing view by a literal name recorded at each
 * check, so building the message needs no Resources access.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.DeviceAppBarView;

/**
 * Binding of fragment_file.xml: the Files tab with its device app bar, the record list and the bottom sheet that hosts BottomControlsFragment.
 */
public final class FragmentFileBinding implements ViewBinding {

    /**
     * Root of the tree. getRoot returns it typed as CoordinatorLayout, so bind must receive a
     * CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout bottomControlsContainer;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final DeviceAppBarView deviceAppBarView;

    /**
     * Held as a plain View, so any view class with the id dimOverlay passes the lookup.
     */
    @NonNull
    public final View dimOverlay;

    @NonNull
    public final ConstraintLayout llWifiHint;

    @NonNull
    public final RecyclerView rvRecordFiles;

    /**
     * Only stored here; any refresh listener and the refreshing flag are set by the caller.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final AppCompatTextView tvWifiHint1;

    @NonNull
    public final AppCompatTextView tvWifiHint2;

    /**
     * Plain assignment of views that are already found; the parameters follow the same order as
     * the lookups in bind.
     */
    public FragmentFileBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout bottomControlsContainer,
            @NonNull ConstraintLayout clContent,
            @NonNull DeviceAppBarView deviceAppBarView,
            @NonNull View dimOverlay,
            @NonNull ConstraintLayout llWifiHint,
            @NonNull RecyclerView rvRecordFiles,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull AppCompatTextView tvWifiHint1,
            @NonNull AppCompatTextView tvWifiHint2) {
        this.rootView = rootView;
        this.bottomControlsContainer = bottomControlsContainer;
        this.clContent = clContent;
        this.deviceAppBarView = deviceAppBarView;
        this.dimOverlay = dimOverlay;
        this.llWifiHint = llWifiHint;
        this.rvRecordFiles = rvRecordFiles;
        this.swipeRefresh = swipeRefresh;
        this.tvWifiHint1 = tvWifiHint1;
        this.tvWifiHint2 = tvWifiHint2;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is left detached and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so this returns the layout root itself, which bind casts to
        // CoordinatorLayout. Attaching happens afterwards through addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFileBinding bind(@NonNull View rootView) {
        // The lookups stop at the first missing view; its name goes into the exception.
        int id;
        // Set together with the break at each failed check, so it always holds a value when the
        // throw is reached. The literal is the id as written in the layout, for example
        // swipe_refresh.
        String missingId;
        missing: {
            id = R.id.bottomControlsContainer;
            // Returns null when no descendant of rootView has this id; a view with this id but of
            // another class throws ClassCastException here instead.
            FrameLayout bottomControlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomControlsContainer == null) {
                missingId = "bottomControlsContainer";
                break missing;
            }
            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                missingId = "cl_content";
                break missing;
            }
            id = R.id.device_app_bar_view;
            DeviceAppBarView deviceAppBarView = ViewBindings.findChildViewById(rootView, id);
            if (deviceAppBarView == null) {
                missingId = "device_app_bar_view";
                break missing;
            }
            id = R.id.dimOverlay;
            View dimOverlay = ViewBindings.findChildViewById(rootView, id);
            if (dimOverlay == null) {
                missingId = "dimOverlay";
                break missing;
            }
            id = R.id.ll_wifi_hint;
            ConstraintLayout llWifiHint = ViewBindings.findChildViewById(rootView, id);
            if (llWifiHint == null) {
                missingId = "ll_wifi_hint";
                break missing;
            }
            id = R.id.rv_record_files;
            RecyclerView rvRecordFiles = ViewBindings.findChildViewById(rootView, id);
            if (rvRecordFiles == null) {
                missingId = "rv_record_files";
                break missing;
            }
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                missingId = "swipe_refresh";
                break missing;
            }
            id = R.id.tv_wifi_hint1;
            AppCompatTextView tvWifiHint1 = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiHint1 == null) {
                missingId = "tv_wifi_hint1";
                break missing;
            }
            id = R.id.tv_wifi_hint2;
            AppCompatTextView tvWifiHint2 = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiHint2 == null) {
                missingId = "tv_wifi_hint2";
                break missing;
            }
            // Reached only when all nine lookups found views; rootView must be a CoordinatorLayout
            // or this cast throws ClassCastException.
            return new FragmentFileBinding((CoordinatorLayout) rootView, bottomControlsContainer, clContent, deviceAppBarView, dimOverlay, llWifiHint, rvRecordFiles, swipeRefresh, tvWifiHint1, tvWifiHint2);
        }
        // With swipe_refresh absent, the message is Missing required view with ID: swipe_refresh,
        // the bare name with no package prefix.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
