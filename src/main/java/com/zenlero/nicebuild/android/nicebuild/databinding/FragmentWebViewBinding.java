/*
 * Binds the web view screen. It finds the app bar by id and uses the root itself as the content
 * container. inflate builds the tree, optionally attaches it and lets bind assemble the binding.
 * Only the app bar lookup can fail.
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
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;

/**
 * Binding of fragment_web_view.xml; content is the root, which the WebView is added to.
 */
public final class FragmentWebViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apWebView;

    /**
     * Refers to the same object as rootView, so views added to content are added to the root
     * layout.
     */
    @NonNull
    public final ConstraintLayout content;

    public FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarView apWebView,
            @NonNull ConstraintLayout content) {
        this.rootView = rootView;
        this.apWebView = apWebView;
        this.content = content;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent, when given, only shapes the root's layout parameters. Attaching happens through
        // the addView call that follows.
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; a missing one fails with NullPointerException naming it.
     */
    @NonNull
    public static FragmentWebViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ap_web_view;
            AppBarView apWebView = ViewBindings.findChildViewById(rootView, id);
            if (apWebView == null) {
                break missingId;
            }

            // content is not looked up: the root is cast and reused. Once the app bar is found,
            // nothing else can make bind throw.
            id = R.id.content;
            ConstraintLayout content = (ConstraintLayout) rootView;

            return new FragmentWebViewBinding((ConstraintLayout) rootView, apWebView, content);
        }
        // Reached only when the app bar is missing, so the message always names ap_web_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
