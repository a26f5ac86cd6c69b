/*
 * Binds the dialog_tips_v2 layout to its LinearLayout root and three AppCompatTextViews: a content
 * view and two action labels. Both inflate overloads create the view tree and pass it to bind.
 * bind checks the ids in a fixed order, builds the binding through the private constructor when
 * all three are found, and otherwise throws a NullPointerException naming the first id that was
 * not found.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;

/**
 * Binding of dialog_tips_v2.xml, written in the form of a generated view binding.
 */
public final class DialogTipsV2Binding implements ViewBinding {

    /**
     * The same object passed to bind, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvSure;

    /**
     * Private; bind calls it only once all three views are found.
     */
    private DialogTipsV2Binding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSure) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvCancel = tvCancel;
        this.tvSure = tvSure;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTipsV2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so nothing is attached and no container LayoutParams are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipsV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so that it returns the layout root for bind instead of
        // the parent. When attachToParent is true, parent must be non-null because addView is
        // called on it.
        View root = inflater.inflate(R.layout.dialog_tips_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipsV2Binding bind(@NonNull View rootView) {
        int id;
        // tv_content, tv_cancel and tv_sure are checked in that order, and id is updated before
        // each lookup, so if tv_content is missing the exception names tv_content even when the
        // other two are absent as well.
        missingId: {
            id = R.id.tv_content;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a LinearLayout.
            return new DialogTipsV2Binding((LinearLayout) rootView, tvContent, tvCancel, tvSure);
        }
        // Reached only after a break, with id naming the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
