/*
 * Binds the log-center layout, keeping each of its six children in a final field beside the root.
 * The inflate overloads create the tree from R.layout.fragment_log_center and defer to bind, which
 * looks up the children in declaration order and builds the object only when every lookup
 * succeeds. A failed lookup leaves the offending id in a local so the thrown NullPointerException
 * can name it. getRoot returns the ConstraintLayout passed to bind, so callers add that view, not
 * a parent, to the hierarchy.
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
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuButton;
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuSwitchButton;

/**
 * Binding of fragment_log_center.xml: the app bar, the log-file and test-server switches, the log size row
 * and the delete and export buttons.
 */
public final class FragmentLogCenterBinding implements ViewBinding {

    /**
     * The root that getRoot returns; the views below are all found under it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apLogCenter;

    @NonNull
    public final SubmenuSwitchButton ssbLogFile;

    @NonNull
    public final SubmenuSwitchButton ssbTestServer;

    @NonNull
    public final SubmenuButton sbLogFileSize;

    @NonNull
    public final MaterialButton mbDeleteLogFile;

    @NonNull
    public final MaterialButton mbExportLogFile;

    /**
     * No null checks happen here; any caller other than bind must supply the six views itself, in
     * this parameter order.
     */
    public FragmentLogCenterBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView apLogCenter, @NonNull SubmenuSwitchButton ssbLogFile, @NonNull SubmenuSwitchButton ssbTestServer, @NonNull SubmenuButton sbLogFileSize, @NonNull MaterialButton mbDeleteLogFile, @NonNull MaterialButton mbExportLogFile) {
        this.rootView = rootView;
        this.apLogCenter = apLogCenter;
        this.ssbLogFile = ssbLogFile;
        this.ssbTestServer = ssbTestServer;
        this.sbLogFileSize = sbLogFileSize;
        this.mbDeleteLogFile = mbDeleteLogFile;
        this.mbExportLogFile = mbExportLogFile;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLogCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller places getRoot() into a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLogCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so this method gets the layout root back rather than the parent;
        // layout params still come from the parent when one is given.
        View root = inflater.inflate(R.layout.fragment_log_center, parent, false);
        // A true flag with a null parent throws on addView, so true must be paired with a real
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view of the layout that is missing.
     */
    @NonNull
    public static FragmentLogCenterBinding bind(@NonNull View rootView) {
        int id;
        // Order decides which name is reported: if both ssbLogFile and mbExportLogFile were
        // missing, the break happens at ssbLogFile and that is the id named.
        missingId: {
            id = R.id.apLogCenter;
            AppBarView apLogCenter = ViewBindings.findChildViewById(rootView, id);
            if (apLogCenter == null) {
                break missingId;
            }
            id = R.id.ssbLogFile;
            SubmenuSwitchButton ssbLogFile = ViewBindings.findChildViewById(rootView, id);
            if (ssbLogFile == null) {
                break missingId;
            }
            id = R.id.ssbTestServer;
            SubmenuSwitchButton ssbTestServer = ViewBindings.findChildViewById(rootView, id);
            if (ssbTestServer == null) {
                break missingId;
            }
            id = R.id.sbLogFileSize;
            SubmenuButton sbLogFileSize = ViewBindings.findChildViewById(rootView, id);
            if (sbLogFileSize == null) {
                break missingId;
            }
            id = R.id.mbDeleteLogFile;
            MaterialButton mbDeleteLogFile = ViewBindings.findChildViewById(rootView, id);
            if (mbDeleteLogFile == null) {
                break missingId;
            }
            id = R.id.mbExportLogFile;
            MaterialButton mbExportLogFile = ViewBindings.findChildViewById(rootView, id);
            if (mbExportLogFile == null) {
                break missingId;
            }
            // The cast assumes the layout root is a ConstraintLayout; any other type throws
            // ClassCastException.
            return new FragmentLogCenterBinding((ConstraintLayout) rootView, apLogCenter, ssbLogFile, ssbTestServer, sbLogFileSize, mbDeleteLogFile, mbExportLogFile);
        }
        // Reached only via a break, so id is the first view not found; getResourceName gives its
        // full resource name.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
