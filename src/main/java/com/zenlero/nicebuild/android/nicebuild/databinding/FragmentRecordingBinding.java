/*
 * Binds the recording screen's layout: an app bar, battery and status indicators, state texts, an
 * amplitude wave view, the recording time and note, and three image buttons. inflate creates the
 * tree and delegates to bind. bind looks up all seventeen children in the order of the fields. If
 * every lookup succeeds, bind passes them with the root to the private constructor; otherwise it
 * throws naming the first id that was not found. Each field is final and non-null after
 * construction, so screen code can use any of them without checks. The views are never replaced
 * for the lifetime of the binding, so a new layout needs a new bind call.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.PlayWaveLineViewV2;
import com.zenlero.nicebuild.android.nicebuild.component.StatusBallView;
import com.zenlero.nicebuild.android.nicebuild.component.TextViewMarquee;

/**
 * View binding of fragment_recording (recording on the device from the phone).
 */
public final class FragmentRecordingBinding implements ViewBinding {

    /**
     * Private. Callers get the top ConstraintLayout through getRoot, which the ViewBinding
     * interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apRecording;

    @NonNull
    public final TextViewMarquee tvPositing;

    @NonNull
    public final AppCompatImageView batteryIcon;

    @NonNull
    public final AppCompatTextView batteryText;

    @NonNull
    public final AppCompatImageView ivVarActive;

    @NonNull
    public final AppCompatImageView ivLightingEffect;

    @NonNull
    public final AppCompatImageView ivStatusMusicRecording;

    @NonNull
    public final StatusBallView sbvRecordState;

    @NonNull
    public final AppCompatTextView tvRecordStateDescribe;

    @NonNull
    public final AppCompatTextView tvMaxRecordingMinuter;

    @NonNull
    public final PlayWaveLineViewV2 pwlAmplitudeRecord;

    @NonNull
    public final AppCompatTextView tvRecordingTime;

    @NonNull
    public final AppCompatTextView tvRecordingNote;

    @NonNull
    public final AppCompatImageButton ibPlayerPointAdd;

    @NonNull
    public final AppCompatImageButton ibRecordStart;

    @NonNull
    public final AppCompatTextView tvRecordState;

    @NonNull
    public final AppCompatImageButton ibSave;

    private FragmentRecordingBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarView apRecording,
            @NonNull TextViewMarquee tvPositing,
            @NonNull AppCompatImageView batteryIcon,
            @NonNull AppCompatTextView batteryText,
            @NonNull AppCompatImageView ivVarActive,
            @NonNull AppCompatImageView ivLightingEffect,
            @NonNull AppCompatImageView ivStatusMusicRecording,
            @NonNull StatusBallView sbvRecordState,
            @NonNull AppCompatTextView tvRecordStateDescribe,
            @NonNull AppCompatTextView tvMaxRecordingMinuter,
            @NonNull PlayWaveLineViewV2 pwlAmplitudeRecord,
            @NonNull AppCompatTextView tvRecordingTime,
            @NonNull AppCompatTextView tvRecordingNote,
            @NonNull AppCompatImageButton ibPlayerPointAdd,
            @NonNull AppCompatImageButton ibRecordStart,
            @NonNull AppCompatTextView tvRecordState,
            @NonNull AppCompatImageButton ibSave) {
        this.rootView = rootView;
        this.apRecording = apRecording;
        this.tvPositing = tvPositing;
        this.batteryIcon = batteryIcon;
        this.batteryText = batteryText;
        this.ivVarActive = ivVarActive;
        this.ivLightingEffect = ivLightingEffect;
        this.ivStatusMusicRecording = ivStatusMusicRecording;
        this.sbvRecordState = sbvRecordState;
        this.tvRecordStateDescribe = tvRecordStateDescribe;
        this.tvMaxRecordingMinuter = tvMaxRecordingMinuter;
        this.pwlAmplitudeRecord = pwlAmplitudeRecord;
        this.tvRecordingTime = tvRecordingTime;
        this.tvRecordingNote = tvRecordingNote;
        this.ibPlayerPointAdd = ibPlayerPointAdd;
        this.ibRecordStart = ibRecordStart;
        this.tvRecordState = tvRecordState;
        this.ibSave = ibSave;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attachment. The caller decides where getRoot() goes, for example as the
     * view a fragment returns.
     */
    @NonNull
    public static FragmentRecordingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach set to false gives the root layout parameters from the
        // parent while the returned view stays the layout root. When attaching is requested, the
        // parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_recording, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecordingBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so after a break it identifies exactly the child
        // that returned null.
        int id;
        String missingId;
        // The label and the String variable share a name without conflict, because labels live in
        // their own namespace. Any break jumps past the return straight to the error message.
        missingId: {
            id = R.id.ap_recording;
            // findChildViewById is generic, so each result is cast at this assignment. A view with
            // the right id but a different class throws ClassCastException here instead of
            // producing null.
            AppBarView apRecording = ViewBindings.findChildViewById(rootView, id);
            if (apRecording == null) {
                break missingId;
            }

            id = R.id.tv_positing;
            // The text is held as the project's marquee text view. The layout element with this id
            // must be that class, or the assignment cast fails.
            TextViewMarquee tvPositing = ViewBindings.findChildViewById(rootView, id);
            if (tvPositing == null) {
                break missingId;
            }

            id = R.id.battery_icon;
            AppCompatImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
            if (batteryIcon == null) {
                break missingId;
            }

            id = R.id.battery_text;
            AppCompatTextView batteryText = ViewBindings.findChildViewById(rootView, id);
            if (batteryText == null) {
                break missingId;
            }

            id = R.id.iv_var_active;
            AppCompatImageView ivVarActive = ViewBindings.findChildViewById(rootView, id);
            if (ivVarActive == null) {
                break missingId;
            }

            id = R.id.iv_lighting_effect;
            AppCompatImageView ivLightingEffect = ViewBindings.findChildViewById(rootView, id);
            if (ivLightingEffect == null) {
                break missingId;
            }

            id = R.id.iv_status_music_recording;
            AppCompatImageView ivStatusMusicRecording = ViewBindings.findChildViewById(rootView, id);
            if (ivStatusMusicRecording == null) {
                break missingId;
            }

            id = R.id.sbv_record_state;
            StatusBallView sbvRecordState = ViewBindings.findChildViewById(rootView, id);
            if (sbvRecordState == null) {
                break missingId;
            }

            id = R.id.tv_record_state_describe;
            AppCompatTextView tvRecordStateDescribe = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordStateDescribe == null) {
                break missingId;
            }

            id = R.id.tv_max_recording_minuter;
            AppCompatTextView tvMaxRecordingMinuter = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxRecordingMinuter == null) {
                break missingId;
            }

            // Unlike its neighbours, this id is written in camel case. The layout must declare it
            // with that exact spelling, or this lookup returns null and binding stops here.
            id = R.id.pwlAmplitudeRecord;
            PlayWaveLineViewV2 pwlAmplitudeRecord = ViewBindings.findChildViewById(rootView, id);
            if (pwlAmplitudeRecord == null) {
                break missingId;
            }

            id = R.id.tv_recording_time;
            AppCompatTextView tvRecordingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordingTime == null) {
                break missingId;
            }

            id = R.id.tv_recording_note;
            AppCompatTextView tvRecordingNote = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordingNote == null) {
                break missingId;
            }

            id = R.id.ib_player_point_add;
            AppCompatImageButton ibPlayerPointAdd = ViewBindings.findChildViewById(rootView, id);
            if (ibPlayerPointAdd == null) {
                break missingId;
            }

            id = R.id.ib_record_start;
            AppCompatImageButton ibRecordStart = ViewBindings.findChildViewById(rootView, id);
            if (ibRecordStart == null) {
                break missingId;
            }

            id = R.id.tv_record_state;
            AppCompatTextView tvRecordState = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordState == null) {
                break missingId;
            }

            // The last check. Reaching the return means all seventeen children were found.
            id = R.id.ib_save;
            AppCompatImageButton ibSave = ViewBindings.findChildViewById(rootView, id);
            if (ibSave == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, and the cast requires a ConstraintLayout
            // root.
            return new FragmentRecordingBinding((ConstraintLayout) rootView, apRecording, tvPositing, batteryIcon, batteryText, ivVarActive, ivLightingEffect, ivStatusMusicRecording, sbvRecordState, tvRecordStateDescribe, tvMaxRecordingMinuter, pwlAmplitudeRecord, tvRecordingTime, tvRecordingNote, ibPlayerPointAdd, ibRecordStart, tvRecordState, ibSave);
        }
        // Example: with the app bar and tv_positing present but battery_icon absent, id equals
        // R.id.battery_icon. The message is "Missing required view with ID: " followed by that
        // id's full "package:type/entry" name, and the fourteen later lookups never run.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
