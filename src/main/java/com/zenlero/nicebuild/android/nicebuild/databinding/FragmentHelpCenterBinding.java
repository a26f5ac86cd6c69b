/*
 * Holds the help-center layout's three children as typed fields next to its root. inflate builds
 * the view tree and passes it to bind, which finds the children in order and constructs the object
 * only when all are present. Unlike bindings that ask Resources for the name, bind here stores the
 * missing view's name as a literal string, so the message carries only the bare entry name.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding of fragment_help_center.xml: the help center with its question list.
 */
public final class FragmentHelpCenterBinding implements ViewBinding {

    /**
     * Returned by getRoot; the other fields are children found beneath it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView abHelpCenter;

    @NonNull
    public final RecyclerView rvQuestion;

    @NonNull
    public final AppCompatTextView tvConsultNow;

    public FragmentHelpCenterBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarView abHelpCenter,
            @NonNull RecyclerView rvQuestion,
            @NonNull AppCompatTextView tvConsultNow) {
        this.rootView = rootView;
        this.abHelpCenter = abHelpCenter;
        this.rvQuestion = rvQuestion;
        this.tvConsultNow = tvConsultNow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHelpCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here so the layout's own root comes back; attaching, when asked,
        // is done afterwards by addView.
        View root = inflater.inflate(R.layout.fragment_help_center, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHelpCenterBinding bind(@NonNull View rootView) {
        // The lookups stop at the first missing view; its name goes into the exception.
        int id;
        // Assigned just before each break, so it is always set when the throw is reached; the id
        // variable serves only the lookups.
        String missingId;
        missing: {
            id = R.id.ab_help_center;
            AppBarView abHelpCenter = ViewBindings.findChildViewById(rootView, id);
            if (abHelpCenter == null) {
                missingId = "ab_help_center";
                break missing;
            }
            id = R.id.rv_question;
            RecyclerView rvQuestion = ViewBindings.findChildViewById(rootView, id);
            if (rvQuestion == null) {
                missingId = "rv_question";
                break missing;
            }
            id = R.id.tv_consult_now;
            AppCompatTextView tvConsultNow = ViewBindings.findChildViewById(rootView, id);
            if (tvConsultNow == null) {
                missingId = "tv_consult_now";
                break missing;
            }
            // The cast throws ClassCastException if the view passed to bind is not a
            // ConstraintLayout.
            return new FragmentHelpCenterBinding((ConstraintLayout) rootView, abHelpCenter, rvQuestion, tvConsultNow);
        }
        // Reached only through a break; e.g. a layout lacking rv_question gives "Missing required
        // view with ID: rv_question".
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
