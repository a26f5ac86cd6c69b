/*
 * Resolves the recorder-settings layout into typed references: an app bar, one submenu button,
 * three submenu switches and a plain mask view. inflate builds the tree and passes it to bind.
 * bind looks up the six children in a fixed order and builds the instance only if all are present.
 * On the first miss, it turns the id that was being searched into its full resource name and
 * throws NullPointerException. The constructor is private, so bind is the only way to get an
 * instance.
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
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuButton;
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuSwitchButton;

/**
 * View binding of fragment_recorder_settings (quick recorder settings from the recording screen).
 */
public final class FragmentRecorderSettingsBinding implements ViewBinding {

    /**
     * Private, unlike the child fields; callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apRecorderSetting;

    @NonNull
    public final SubmenuButton sbAudiorecording;

    @NonNull
    public final SubmenuSwitchButton ssbVad;

    @NonNull
    public final SubmenuSwitchButton ssbSignalLights;

    @NonNull
    public final SubmenuSwitchButton ssbAinoisereduction;

    @NonNull
    public final View vMask;

    /**
     * Private, so every instance comes from bind, and each field holds a view that was actually
     * found in the tree.
     */
    private FragmentRecorderSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarView apRecorderSetting,
            @NonNull SubmenuButton sbAudiorecording,
            @NonNull SubmenuSwitchButton ssbVad,
            @NonNull SubmenuSwitchButton ssbSignalLights,
            @NonNull SubmenuSwitchButton ssbAinoisereduction,
            @NonNull View vMask) {
        this.rootView = rootView;
        this.apRecorderSetting = apRecorderSetting;
        this.sbAudiorecording = sbAudiorecording;
        this.ssbVad = ssbVad;
        this.ssbSignalLights = ssbSignalLights;
        this.ssbAinoisereduction = ssbAinoisereduction;
        this.vMask = vMask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecorderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a tree with no parent, so nothing is attached and no container layout parameters
        // apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecorderSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false, so the inflater returns the layout root
        // rather than the parent. Attaching is done just below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_recorder_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecorderSettingsBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress. The missingId string is written only
        // after a break leaves the block.
        int id;
        String missingId;
        // The label has the same name as the String variable. Java keeps labels and variables in
        // separate namespaces, so both can exist. Each break leaves id set to the view that was
        // not found.
        missingId: {
            id = R.id.ap_recorder_setting;
            AppBarView apRecorderSetting = ViewBindings.findChildViewById(rootView, id);
            if (apRecorderSetting == null) {
                break missingId;
            }

            id = R.id.sb_audiorecording;
            SubmenuButton sbAudiorecording = ViewBindings.findChildViewById(rootView, id);
            if (sbAudiorecording == null) {
                break missingId;
            }

            id = R.id.ssb_vad;
            SubmenuSwitchButton ssbVad = ViewBindings.findChildViewById(rootView, id);
            if (ssbVad == null) {
                break missingId;
            }

            id = R.id.ssb_signal_lights;
            SubmenuSwitchButton ssbSignalLights = ViewBindings.findChildViewById(rootView, id);
            if (ssbSignalLights == null) {
                break missingId;
            }

            id = R.id.ssb_ainoisereduction;
            SubmenuSwitchButton ssbAinoisereduction = ViewBindings.findChildViewById(rootView, id);
            if (ssbAinoisereduction == null) {
                break missingId;
            }

            // Bound as a plain View, so any view class carrying this id satisfies the lookup.
            id = R.id.v_mask;
            View vMask = ViewBindings.findChildViewById(rootView, id);
            if (vMask == null) {
                break missingId;
            }

            // All six children exist. The cast still throws ClassCastException if the root is not
            // a ConstraintLayout.
            return new FragmentRecorderSettingsBinding((ConstraintLayout) rootView, apRecorderSetting, sbAudiorecording, ssbVad, ssbSignalLights, ssbAinoisereduction, vMask);
        }
        // Example: if ssb_vad is missing, the first two lookups succeed and id holds R.id.ssb_vad.
        // The message then ends with that id's full resource name, and the signal-light switch and
        // later views are never checked.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
