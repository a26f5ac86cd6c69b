/*
 * Gives typed access to the single button of the guide layout; inflate creates the tree and
 * delegates to bind, which checks that mb_guide exists before building the object, or throws
 * naming the missing id.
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
 * Binding of fragment_guide.xml.
 */
public final class FragmentGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton mbGuide;

    public FragmentGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton mbGuide) {
        this.rootView = rootView;
        this.mbGuide = mbGuide;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, which bind casts to
        // ConstraintLayout; the parent, if any, only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_guide, parent, false);
        // Passing true with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; a missing one fails with NullPointerException naming it.
     */
    @NonNull
    public static FragmentGuideBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, a break here means mb_guide was not found, and id still holds
        // R.id.mb_guide for the message.
        missingId: {
            id = R.id.mb_guide;
            MaterialButton mbGuide = ViewBindings.findChildViewById(rootView, id);
            if (mbGuide == null) {
                break missingId;
            }

            return new FragmentGuideBinding((ConstraintLayout) rootView, mbGuide);
        }
        // getResourceName turns the int id into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
