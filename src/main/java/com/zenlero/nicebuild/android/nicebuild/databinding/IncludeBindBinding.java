/*
 * Exposes the add-device group and button of an enclosing layout without owning it: rootView is
 * whatever view bind was given, not one this class created. bind looks up both children below that
 * view and fails on the first one that is absent.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zenlero.nicebuild.android.nicebuild.R;

/**
 * The add-device prompt of fragment_file.xml, shown while the record list is empty; bound from the fragment root.
 */
public final class IncludeBindBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final Group groupAddDevice;

    @NonNull
    public final MaterialButton mbAddDevice;

    /**
     * Public and unchecked. bind is the route that guarantees both views exist.
     */
    public IncludeBindBinding(@NonNull View rootView,
            @NonNull Group groupAddDevice,
            @NonNull MaterialButton mbAddDevice) {
        this.rootView = rootView;
        this.groupAddDevice = groupAddDevice;
        this.mbAddDevice = mbAddDevice;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeBindBinding bind(@NonNull View rootView) {
        // The lookups stop at the first missing view; its name goes into the exception.
        int id;
        // Holds the literal view name rather than a resource lookup, so the message does not
        // depend on Resources. Each break sets it along with the id.
        String missingId;
        missing: {
            id = R.id.group_add_device;
            Group groupAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (groupAddDevice == null) {
                missingId = "group_add_device";
                break missing;
            }
            id = R.id.mb_add_device;
            MaterialButton mbAddDevice = ViewBindings.findChildViewById(rootView, id);
            if (mbAddDevice == null) {
                missingId = "mb_add_device";
                break missing;
            }
            // The cast changes nothing, since rootView is already a View; a root of any type is
            // accepted.
            return new IncludeBindBinding((View) rootView, groupAddDevice, mbAddDevice);
        }
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
