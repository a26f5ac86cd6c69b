/*
 * Exposes the views of the device-connection screen as typed final fields. inflate inflates the
 * layout and hands its root to bind, which checks the five child ids one after another and builds
 * the binding only once all are present. The scanning group and the search-again group are
 * separate LinearLayouts. Callers choose which one shows by setting each visibility themselves,
 * and nothing here keeps them exclusive.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;

/**
 * Binding of fragment_device_connection.xml: the app bar, the scanning and search-again groups, the list of
 * nearby devices and the tips link. The views of the search-again group are bound by
 * holder.IncludeBindHolder.
 */
public final class FragmentDeviceConnectionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView abDeviceConnection;

    @NonNull
    public final LinearLayout groupScanningDevice;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout groupSearchAgain;

    @NonNull
    public final AppCompatTextView tvTips;

    /**
     * Stores the references without checking them; bind is the entry point that guarantees each
     * argument is a non-null view of the layout.
     */
    public FragmentDeviceConnectionBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView abDeviceConnection, @NonNull LinearLayout groupScanningDevice, @NonNull RecyclerView recyclerView, @NonNull LinearLayout groupSearchAgain, @NonNull AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.abDeviceConnection = abDeviceConnection;
        this.groupScanningDevice = groupScanningDevice;
        this.recyclerView = recyclerView;
        this.groupSearchAgain = groupSearchAgain;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root gets no parent, and its XML
        // layout params are dropped until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root; with true,
        // inflate would return the parent, and bind would search and cast the wrong view. A true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_device_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view of the layout that is missing.
     */
    @NonNull
    public static FragmentDeviceConnectionBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up; breaking out of missingId leaves it on the first id that
        // was not found.
        int id;
        missingId: {
            id = R.id.abDeviceConnection;
            AppBarView abDeviceConnection = ViewBindings.findChildViewById(rootView, id);
            if (abDeviceConnection == null) {
                break missingId;
            }
            id = R.id.groupScanningDevice;
            LinearLayout groupScanningDevice = ViewBindings.findChildViewById(rootView, id);
            if (groupScanningDevice == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.groupSearchAgain;
            LinearLayout groupSearchAgain = ViewBindings.findChildViewById(rootView, id);
            if (groupSearchAgain == null) {
                break missingId;
            }
            id = R.id.tvTips;
            AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }
            // Only reached when all five lookups returned views; the root must be a
            // ConstraintLayout or the cast throws ClassCastException.
            return new FragmentDeviceConnectionBinding((ConstraintLayout) rootView, abDeviceConnection, groupScanningDevice, recyclerView, groupSearchAgain, tvTips);
        }
        // For example, if the layout lacks tvTips, the message reads Missing required view with
        // ID: followed by the package and :id/tvTips.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
