/*
 * Binds the timing recording options layout, whose root is a LinearLayout, to seven typed view
 * fields. inflate creates the tree, optionally attaches it and hands the root to bind. The
 * constructor is private, so bind is the only way to get an instance. Every lookup must succeed: a
 * binding either holds all seven views or is never created.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.calendar.CalendarView;
import com.zenlero.nicebuild.android.nicebuild.component.dataTimePicker.DataTimePickerView;

/**
 * Binding of fragment_timing_recording_options.xml, written in the form of a generated view binding.
 */
public final class FragmentTimingRecordingOptionsBinding implements ViewBinding {

    /**
     * bind casts the given view to LinearLayout, so this binding cannot be built from a root of
     * another type.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvAlertCancel;

    @NonNull
    public final AppCompatTextView tvAlertSave;

    @NonNull
    public final CalendarView cvTimingRecording;

    @NonNull
    public final RadioGroup rgClock;

    @NonNull
    public final RadioButton rb12Hour;

    @NonNull
    public final RadioButton rb24Hour;

    @NonNull
    public final DataTimePickerView dtpRecordingTime;

    /**
     * Private, so every instance comes from bind after all seven lookups found a view, and no
     * field is ever null.
     */
    private FragmentTimingRecordingOptionsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvAlertCancel, @NonNull AppCompatTextView tvAlertSave, @NonNull CalendarView cvTimingRecording, @NonNull RadioGroup rgClock, @NonNull RadioButton rb12Hour, @NonNull RadioButton rb24Hour, @NonNull DataTimePickerView dtpRecordingTime) {
        this.rootView = rootView;
        this.tvAlertCancel = tvAlertCancel;
        this.tvAlertSave = tvAlertSave;
        this.cvTimingRecording = cvTimingRecording;
        this.rgClock = rgClock;
        this.rb12Hour = rb12Hour;
        this.rb24Hour = rb24Hour;
        this.dtpRecordingTime = dtpRecordingTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTimingRecordingOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimingRecordingOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters. Attachment is left to the explicit addView,
        // so the inflater never attaches on its own.
        View root = inflater.inflate(R.layout.fragment_timing_recording_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTimingRecordingOptionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The ids use the layout's snake_case names while the fields use camelCase. id is
            // updated before each lookup, so a break leaves it on the missing view.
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

            id = R.id.cv_timing_recording;
            CalendarView cvTimingRecording = ViewBindings.findChildViewById(rootView, id);
            if (cvTimingRecording == null) {
                break missingId;
            }

            id = R.id.rg_clock;
            RadioGroup rgClock = ViewBindings.findChildViewById(rootView, id);
            if (rgClock == null) {
                break missingId;
            }

            // rb12_hour and rb24_hour are looked up from the root like the other views, not from
            // rg_clock. They only need to sit somewhere below the root.
            id = R.id.rb12_hour;
            RadioButton rb12Hour = ViewBindings.findChildViewById(rootView, id);
            if (rb12Hour == null) {
                break missingId;
            }

            id = R.id.rb24_hour;
            RadioButton rb24Hour = ViewBindings.findChildViewById(rootView, id);
            if (rb24Hour == null) {
                break missingId;
            }

            id = R.id.dtp_recording_time;
            DataTimePickerView dtpRecordingTime = ViewBindings.findChildViewById(rootView, id);
            if (dtpRecordingTime == null) {
                break missingId;
            }

            return new FragmentTimingRecordingOptionsBinding((LinearLayout) rootView, tvAlertCancel, tvAlertSave, cvTimingRecording, rgClock, rb12Hour, rb24Hour, dtpRecordingTime);
        }
        // This String shares its name with the block label, which Java allows because labels have
        // their own namespace. concat builds the same message that + would.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
