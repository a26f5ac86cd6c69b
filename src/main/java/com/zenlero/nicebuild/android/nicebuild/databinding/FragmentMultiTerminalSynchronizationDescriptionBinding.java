/*
 * Binds the multi-terminal synchronization description layout, exposing its two child views as
 * final fields next to the root. inflate builds the tree without attaching, optionally adds it to
 * a parent, then calls bind, which finds apMultiTerminal and tvPlatformInfo by id and throws
 * naming the first one missing.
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

/**
 * Binding of fragment_multi_terminal_synchronization_description.xml: the app bar and the platform text.
 */
public final class FragmentMultiTerminalSynchronizationDescriptionBinding implements ViewBinding {

    /**
     * Returned by getRoot; both other fields are found under it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apMultiTerminal;

    @NonNull
    public final AppCompatTextView tvPlatformInfo;

    /**
     * Does no checks; bind is the path that confirms both views exist first.
     */
    public FragmentMultiTerminalSynchronizationDescriptionBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView apMultiTerminal, @NonNull AppCompatTextView tvPlatformInfo) {
        this.rootView = rootView;
        this.apMultiTerminal = apMultiTerminal;
        this.tvPlatformInfo = tvPlatformInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMultiTerminalSynchronizationDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMultiTerminalSynchronizationDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the layout root comes back for bind; attaching happens next via
        // addView.
        View root = inflater.inflate(R.layout.fragment_multi_terminal_synchronization_description, parent, false);
        // True with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view of the layout that is missing.
     */
    @NonNull
    public static FragmentMultiTerminalSynchronizationDescriptionBinding bind(@NonNull View rootView) {
        int id;
        // If apMultiTerminal is missing the break comes first and tvPlatformInfo is never looked
        // up, so only the first missing view is ever reported.
        missingId: {
            id = R.id.apMultiTerminal;
            AppBarView apMultiTerminal = ViewBindings.findChildViewById(rootView, id);
            if (apMultiTerminal == null) {
                break missingId;
            }
            id = R.id.tvPlatformInfo;
            AppCompatTextView tvPlatformInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPlatformInfo == null) {
                break missingId;
            }
            return new FragmentMultiTerminalSynchronizationDescriptionBinding((ConstraintLayout) rootView, apMultiTerminal, tvPlatformInfo);
        }
        // id still holds the id that failed, which getResourceName turns into its full resource
        // name.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
