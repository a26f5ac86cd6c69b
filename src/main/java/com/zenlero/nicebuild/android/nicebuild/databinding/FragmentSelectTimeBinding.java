/*
 * Binds the time-selection layout, whose root is a LinearLayout holding cancel and save text views
 * and a date-time picker. inflate builds the tree and calls bind. bind finds the three children in
 * order and either returns a binding or throws NullPointerException with the full resource name of
 * the first missing id.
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
import com.zenlero.nicebuild.android.nicebuild.component.dataTimePicker.DataTimePickerView;

/**
 * Binding of fragment_select_time.xml, written in the form of a generated view binding.
 */
public final class FragmentSelectTimeBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvAlertCancel;

    @NonNull
    public final AppCompatTextView tvAlertSave;

    @NonNull
    public final DataTimePickerView dtpRecordingTime;

    /**
     * Private, so the only route to an instance is bind, which has already checked all three
     * views.
     */
    private FragmentSelectTimeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvAlertCancel, @NonNull AppCompatTextView tvAlertSave, @NonNull DataTimePickerView dtpRecordingTime) {
        this.rootView = rootView;
        this.tvAlertCancel = tvAlertCancel;
        this.tvAlertSave = tvAlertSave;
        this.dtpRecordingTime = dtpRecordingTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is attached nowhere and gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters here. Attaching happens separately and
        // requires a non-null parent when requested.
        View root = inflater.inflate(R.layout.fragment_select_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectTimeBinding bind(@NonNull View rootView) {
        int id;
        // Checks run cancel, then save, then the picker. A break leaves id set to the one that
        // failed.
        missingId: {
            id = R.id.tv_alert_cancel;
            AppCompatTextView tvAlertCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertCancel == null) {
                break missingId;
            }

            id = R.id.tv_alert_save;
            AppCompatTextView tvAlertSave = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertSave == null) {
                break missingId;
            }

            id = R.id.dtp_recording_time;
            DataTimePickerView dtpRecordingTime = ViewBindings.findChildViewById(rootView, id);
            if (dtpRecordingTime == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise the cast throws ClassCastException after
            // all lookups succeed.
            return new FragmentSelectTimeBinding((LinearLayout) rootView, tvAlertCancel, tvAlertSave, dtpRecordingTime);
        }
        // Declaring this String after the labelled block is legal, since labels and variables do
        // not share a namespace. Example: if tv_alert_save is missing, id holds R.id.tv_alert_save
        // and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
