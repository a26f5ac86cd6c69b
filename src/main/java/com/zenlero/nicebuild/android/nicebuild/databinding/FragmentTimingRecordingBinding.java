/*
 * Gives typed access to the views of the timing recording screen. inflate creates the tree from
 * the layout without letting the inflater attach it, optionally adds it to the parent, and then
 * passes the root to bind. bind resolves the eight children by id, one after another. It either
 * returns a binding holding all of them or throws, naming the first absent id. Every field is
 * final and is set once in the constructor.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuButton;

/**
 * Binding of fragment_timing_recording.xml: the app bar, the "add" content shown while no timed recording is
 * set, the card with the start, length and cycle rows, and the hint text.
 */
public final class FragmentTimingRecordingBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot. bind casts its argument to
     * ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apTimingRecording;

    @NonNull
    public final LinearLayout contentAddTimingRecording;

    @NonNull
    public final MaterialButton mbAddTimingRecording;

    @NonNull
    public final MaterialCardView mcDeviceTimingRecordingButton;

    @NonNull
    public final SubmenuButton ssbStartDateRecordingTime;

    @NonNull
    public final SubmenuButton ssbRecordingTime;

    @NonNull
    public final SubmenuButton ssbCycle;

    @NonNull
    public final AppCompatTextView tvTimingRecordingHint;

    /**
     * Only assigns the fields and checks nothing, so a caller that builds the binding directly
     * must pass the matching views itself.
     */
    public FragmentTimingRecordingBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarView apTimingRecording, @NonNull LinearLayout contentAddTimingRecording, @NonNull MaterialButton mbAddTimingRecording, @NonNull MaterialCardView mcDeviceTimingRecordingButton, @NonNull SubmenuButton ssbStartDateRecordingTime, @NonNull SubmenuButton ssbRecordingTime, @NonNull SubmenuButton ssbCycle, @NonNull AppCompatTextView tvTimingRecordingHint) {
        this.rootView = rootView;
        this.apTimingRecording = apTimingRecording;
        this.contentAddTimingRecording = contentAddTimingRecording;
        this.mbAddTimingRecording = mbAddTimingRecording;
        this.mcDeviceTimingRecordingButton = mcDeviceTimingRecordingButton;
        this.ssbStartDateRecordingTime = ssbStartDateRecordingTime;
        this.ssbRecordingTime = ssbRecordingTime;
        this.ssbCycle = ssbCycle;
        this.tvTimingRecordingHint = tvTimingRecordingHint;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTimingRecordingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout parameters until something
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimingRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching the root; the parent is used only to create its
        // layout parameters. The addView below attaches it when asked.
        View root = inflater.inflate(R.layout.fragment_timing_recording, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view of the layout that is missing.
     */
    @NonNull
    public static FragmentTimingRecordingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in layout order and stop at the first null. id always names the view
            // being looked up, so after a break it identifies the missing one. For example, if
            // both ssbCycle and the hint are absent, the exception names ssbCycle.
            id = R.id.apTimingRecording;
            AppBarView apTimingRecording = ViewBindings.findChildViewById(rootView, id);
            if (apTimingRecording == null) {
                break missingId;
            }
            id = R.id.contentAddTimingRecording;
            LinearLayout contentAddTimingRecording = ViewBindings.findChildViewById(rootView, id);
            if (contentAddTimingRecording == null) {
                break missingId;
            }
            id = R.id.mbAddTimingRecording;
            MaterialButton mbAddTimingRecording = ViewBindings.findChildViewById(rootView, id);
            if (mbAddTimingRecording == null) {
                break missingId;
            }
            id = R.id.mcDeviceTimingRecordingButton;
            MaterialCardView mcDeviceTimingRecordingButton = ViewBindings.findChildViewById(rootView, id);
            if (mcDeviceTimingRecordingButton == null) {
                break missingId;
            }
            id = R.id.ssbStartDateRecordingTime;
            SubmenuButton ssbStartDateRecordingTime = ViewBindings.findChildViewById(rootView, id);
            if (ssbStartDateRecordingTime == null) {
                break missingId;
            }
            id = R.id.ssbRecordingTime;
            SubmenuButton ssbRecordingTime = ViewBindings.findChildViewById(rootView, id);
            if (ssbRecordingTime == null) {
                break missingId;
            }
            id = R.id.ssbCycle;
            SubmenuButton ssbCycle = ViewBindings.findChildViewById(rootView, id);
            if (ssbCycle == null) {
                break missingId;
            }
            id = R.id.tvTimingRecordingHint;
            AppCompatTextView tvTimingRecordingHint = ViewBindings.findChildViewById(rootView, id);
            if (tvTimingRecordingHint == null) {
                break missingId;
            }
            // Reached only when all eight lookups found a view.
            return new FragmentTimingRecordingBinding((ConstraintLayout) rootView, apTimingRecording, contentAddTimingRecording, mbAddTimingRecording, mcDeviceTimingRecordingButton, ssbStartDateRecordingTime, ssbRecordingTime, ssbCycle, tvTimingRecordingHint);
        }
        // getResourceName gives the full name of the missing id, which makes the message point at
        // the layout entry.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
