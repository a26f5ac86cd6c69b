/*
 * Binds the dialog_information_button_timer layout to typed references for its LinearLayout root
 * and three AppCompatTextViews. Both inflate overloads end in bind. bind looks up each child id in
 * a fixed order and then either builds the immutable binding through the private constructor or
 * throws. Callers reach the views through the final fields, and getRoot returns the same root
 * object that was handed to bind.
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
 * Binding of dialog_information_button_timer.xml, written in the form of a generated view binding.
 */
public final class DialogInformationButtonTimerBinding implements ViewBinding {

    /**
     * Holds exactly the view passed to bind after a cast to LinearLayout, so any other root type
     * fails there with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView tvClose;

    /**
     * Private, so every instance comes out of bind, which has already checked that all four views
     * exist.
     */
    private DialogInformationButtonTimerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView tvClose) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.tvClose = tvClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInformationButtonTimerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInformationButtonTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater because inflating with attach set would return the parent
        // rather than the layout root that bind needs; parent still supplies the LayoutParams.
        // When attachToParent is true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_information_button_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInformationButtonTimerBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id naming the first missing
        // view; for example, if title_text is found but message_text is not, id holds
        // R.id.message_text at the throw.
        missingId: {
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.message_text;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tv_close;
            AppCompatTextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            return new DialogInformationButtonTimerBinding((LinearLayout) rootView, titleText, messageText, tvClose);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
