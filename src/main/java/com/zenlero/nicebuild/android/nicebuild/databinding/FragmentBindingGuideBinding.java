/*
 * Holds typed references to the views of the binding-guide layout so callers avoid repeated id
 * lookups. Callers either use one of the inflate overloads, which inflate the layout and pass its
 * root to bind, or call bind directly on a root that is already inflated. bind resolves the three
 * child ids in turn and builds the instance only when all of them are found. The fields are final
 * and set once in the constructor, so an instance always points at a single view tree.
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

/**
 * Binding of fragment_binding_guide.xml: the app bar, the container that receives the guide WebView and
 * the start-connection button.
 */
public final class FragmentBindingGuideBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView abBindingGuide;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final MaterialButton mbStartConnection;

    /**
     * Takes views that are already resolved and checks none of them. bind is the path that
     * guarantees each argument is a non-null view of this layout, so callers of this constructor
     * must pass views from the same tree.
     */
    public FragmentBindingGuideBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView abBindingGuide, @NonNull ConstraintLayout content, @NonNull MaterialButton mbStartConnection) {
        this.rootView = rootView;
        this.abBindingGuide = abBindingGuide;
        this.content = content;
        this.mbStartConnection = mbStartConnection;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBindingGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBindingGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false so the returned View is the layout root rather than the
        // parent, which bind then casts; the parent still supplies layout params. Passing
        // attachToParent true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_binding_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view of the layout that is missing.
     */
    @NonNull
    public static FragmentBindingGuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.abBindingGuide;
            AppBarView abBindingGuide = ViewBindings.findChildViewById(rootView, id);
            if (abBindingGuide == null) {
                break missingId;
            }
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.mbStartConnection;
            MaterialButton mbStartConnection = ViewBindings.findChildViewById(rootView, id);
            if (mbStartConnection == null) {
                break missingId;
            }
            return new FragmentBindingGuideBinding((ConstraintLayout) rootView, abBindingGuide, content, mbStartConnection);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
