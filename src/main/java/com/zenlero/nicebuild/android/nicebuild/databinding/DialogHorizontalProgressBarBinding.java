/*
 * Gives typed access to the title, horizontal progress bar, progress text and close text of the
 * horizontal-progress dialog layout. inflate creates the LinearLayout root and hands it to bind,
 * which resolves the four children in order and builds the binding through the private
 * constructor, so every field an instance holds is non-null.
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
import com.zenlero.nicebuild.android.nicebuild.component.HorizontalProgressBar;

/**
 * Binding of dialog_horizontal_progress_bar.xml, written in the form of a generated view binding.
 */
public final class DialogHorizontalProgressBarBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final HorizontalProgressBar hpbProgress;

    @NonNull
    public final AppCompatTextView tvProgress;

    @NonNull
    public final AppCompatTextView tvClose;

    private DialogHorizontalProgressBarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTitle, @NonNull HorizontalProgressBar hpbProgress, @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvClose) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.hpbProgress = hpbProgress;
        this.tvProgress = tvProgress;
        this.tvClose = tvClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHorizontalProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHorizontalProgressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false gives the root its layout params and returns the
        // root itself, which bind requires; a requested attachment follows.
        View root = inflater.inflate(R.layout.dialog_horizontal_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHorizontalProgressBarBinding bind(@NonNull View rootView) {
        int id;
        // All four lookups share one labeled block: id is set before each search, so a break
        // leaves it on the first missing child. With tv_title and hpb_progress found but
        // tv_progress absent, the search stops there and tv_close is never looked up.
        missingId: {
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.hpb_progress;
            HorizontalProgressBar hpbProgress = ViewBindings.findChildViewById(rootView, id);
            if (hpbProgress == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_close;
            AppCompatTextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new DialogHorizontalProgressBarBinding((LinearLayout) rootView, tvTitle, hpbProgress, tvProgress, tvClose);
        }
        // The failing id is reported by its resource name, not as a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
