/*
 * Binds the fragment_about_us layout to a ConstraintLayout root holding an AppBarView and an
 * AppCompatImageView. inflate creates the views and passes them to bind, which looks up apAboutUs
 * and then ivLogo. It builds the binding once both are found. The constructor is public, so code
 * may also create a binding directly from views it already holds, with no lookup check.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;

/**
 * Binding of fragment_about_us.xml: the app bar and the logo.
 */
public final class FragmentAboutUsBinding implements ViewBinding {

    /**
     * When built through bind, this is the view passed in, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apAboutUs;

    @NonNull
    public final AppCompatImageView ivLogo;

    /**
     * Public, unlike bind's check, so callers using it must supply non-null views themselves.
     */
    public FragmentAboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView apAboutUs, @NonNull AppCompatImageView ivLogo) {
        this.rootView = rootView;
        this.apAboutUs = apAboutUs;
        this.ivLogo = ivLogo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is detached and gets no container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so bind receives the layout root rather than the parent;
        // parent still provides LayoutParams. A true attachToParent needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view of the layout that is missing.
     */
    @NonNull
    public static FragmentAboutUsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view; for example,
        // if apAboutUs is found but ivLogo is not, the exception names ivLogo.
        missingId: {
            id = R.id.apAboutUs;
            AppBarView apAboutUs = ViewBindings.findChildViewById(rootView, id);
            if (apAboutUs == null) {
                break missingId;
            }
            id = R.id.ivLogo;
            AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }
            // Requires the root to be a ConstraintLayout.
            return new FragmentAboutUsBinding((ConstraintLayout) rootView, apAboutUs, ivLogo);
        }
        // Converts the stored id into its full resource name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
