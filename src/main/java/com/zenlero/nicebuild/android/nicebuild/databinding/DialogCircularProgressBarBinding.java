/*
 * Gives typed access to the close icon, circular progress bar and info text of the
 * circular-progress dialog layout. inflate creates the LinearLayout root and passes it to bind,
 * which resolves the three children in order. The private constructor leaves bind as the only way
 * to get an instance, so every field of one is non-null.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.CircularProgressBar;

/**
 * Binding of dialog_circular_progress_bar.xml, written in the form of a generated view binding.
 */
public final class DialogCircularProgressBarBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final CircularProgressBar cpbProgress;

    @NonNull
    public final AppCompatTextView tvInfo;

    private DialogCircularProgressBarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull CircularProgressBar cpbProgress, @NonNull AppCompatTextView tvInfo) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.cpbProgress = cpbProgress;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCircularProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCircularProgressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching; attaching is done here, so the
        // returned root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.dialog_circular_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCircularProgressBarBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when a child is missing the break leaves
        // id pointing at it; for example, with iv_close present but cpb_progress absent, the
        // message names cpb_progress.
        missingId: {
            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.cpb_progress;
            CircularProgressBar cpbProgress = ViewBindings.findChildViewById(rootView, id);
            if (cpbProgress == null) {
                break missingId;
            }

            id = R.id.tv_info;
            AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            // Casting the root to LinearLayout means the layout's root must be one.
            return new DialogCircularProgressBarBinding((LinearLayout) rootView, ivClose, cpbProgress, tvInfo);
        }
        // The id is turned into its resource name for a readable error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
