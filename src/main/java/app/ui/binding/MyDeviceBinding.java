/*
 * Holds typed references to the views of the fragment_my_device layout, so callers reach each view
 * through a field rather than by id. Either inflate overload loads the layout and hands its root
 * to bind. bind looks up each required child by id, stops at the first one that is absent and
 * throws a NullPointerException naming it; only when every lookup succeeds does it build the
 * binding. Callers that already have an inflated view can call bind directly. Every field is final
 * and set once by the constructor, so an instance always points at the views of the one root it
 * was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.StatusBallView;
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuAnimationButton;
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuButton;
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuSwitchButton;

/**
 * Binding of fragment_my_device.xml: the app bar, the device header (image, state ball, connection state,
 * battery and recordable time), the device-information, recording-setting and special-setting cards,
 * the disconnect and unbind buttons and the mask shown while a task runs. The root has an id and is
 * also held as clMyDevice.
 */
public final class MyDeviceBinding implements ViewBinding {

    /**
     * The view given to bind, cast to ConstraintLayout; it is never looked up by id, so the
     * missing-view check does not apply to it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apMyDevice;

    /**
     * When built by bind this is the same reference as rootView, so anything done through either
     * field acts on one view.
     */
    @NonNull
    public final ConstraintLayout clMyDevice;

    @NonNull
    public final Guideline guidelineEnd;

    /**
     * Found by an id with no prefix, unlike most views here; bind still fails if it is absent.
     */
    @NonNull
    public final Guideline guidelineStart;

    /**
     * Battery is bound twice, as this image and as the tvBatteryLevel text, and bind requires
     * both.
     */
    @NonNull
    public final AppCompatImageView ivBatteryLevel;

    @NonNull
    public final AppCompatImageView ivDevice;

    @NonNull
    public final MaterialButton mbDisconnection;

    @NonNull
    public final MaterialButton mbUnbinding;

    @NonNull
    public final MaterialCardView mcDeviceInfoButton;

    @NonNull
    public final MaterialCardView mcDeviceRecordSettingButton;

    @NonNull
    public final MaterialCardView mcDeviceSpecialSettingButton;

    @NonNull
    public final RecyclerView rvScenes;

    @NonNull
    public final SubmenuAnimationButton sabScenes;

    @NonNull
    public final SubmenuAnimationButton sabStorage;

    @NonNull
    public final StatusBallView sbDeviceState;

    @NonNull
    public final SubmenuButton sbFirmwareVersion;

    @NonNull
    public final SubmenuButton sbFormat;

    @NonNull
    public final SubmenuButton sbRemainingRecordableHours;

    @NonNull
    public final SubmenuButton sbSampelingRate;

    @NonNull
    public final SubmenuButton sbSerialNumber;

    @NonNull
    public final SubmenuButton sbTotalCapacity;

    @NonNull
    public final SubmenuSwitchButton ssbAiNoise;

    @NonNull
    public final SubmenuSwitchButton ssbPrivate;

    /**
     * Typed as SubmenuButton although it shares the ssb prefix of the SubmenuSwitchButton fields;
     * ssbTimingRecording is typed the same way.
     */
    @NonNull
    public final SubmenuButton ssbRecordingMode;

    @NonNull
    public final SubmenuSwitchButton ssbSignalLights;

    @NonNull
    public final SubmenuButton ssbTimingRecording;

    @NonNull
    public final SubmenuSwitchButton ssbVad;

    @NonNull
    public final AppCompatTextView tvBatteryLevel;

    @NonNull
    public final AppCompatTextView tvConnectState;

    @NonNull
    public final AppCompatTextView tvRecordableTime;

    /**
     * Declared as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View vMask;

    public MyDeviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarView apMyDevice,
            @NonNull ConstraintLayout clMyDevice,
            @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart,
            @NonNull AppCompatImageView ivBatteryLevel,
            @NonNull AppCompatImageView ivDevice,
            @NonNull MaterialButton mbDisconnection,
            @NonNull MaterialButton mbUnbinding,
            @NonNull MaterialCardView mcDeviceInfoButton,
            @NonNull MaterialCardView mcDeviceRecordSettingButton,
            @NonNull MaterialCardView mcDeviceSpecialSettingButton,
            @NonNull RecyclerView rvScenes,
            @NonNull SubmenuAnimationButton sabScenes,
            @NonNull SubmenuAnimationButton sabStorage,
            @NonNull StatusBallView sbDeviceState,
            @NonNull SubmenuButton sbFirmwareVersion,
            @NonNull SubmenuButton sbFormat,
            @NonNull SubmenuButton sbRemainingRecordableHours,
            @NonNull SubmenuButton sbSampelingRate,
            @NonNull SubmenuButton sbSerialNumber,
            @NonNull SubmenuButton sbTotalCapacity,
            @NonNull SubmenuSwitchButton ssbAiNoise,
            @NonNull SubmenuSwitchButton ssbPrivate,
            @NonNull SubmenuButton ssbRecordingMode,
            @NonNull SubmenuSwitchButton ssbSignalLights,
            @NonNull SubmenuButton ssbTimingRecording,
            @NonNull SubmenuSwitchButton ssbVad,
            @NonNull AppCompatTextView tvBatteryLevel,
            @NonNull AppCompatTextView tvConnectState,
            @NonNull AppCompatTextView tvRecordableTime,
            @NonNull View vMask) {
        this.rootView = rootView;
        this.apMyDevice = apMyDevice;
        this.clMyDevice = clMyDevice;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.ivBatteryLevel = ivBatteryLevel;
        this.ivDevice = ivDevice;
        this.mbDisconnection = mbDisconnection;
        this.mbUnbinding = mbUnbinding;
        this.mcDeviceInfoButton = mcDeviceInfoButton;
        this.mcDeviceRecordSettingButton = mcDeviceRecordSettingButton;
        this.mcDeviceSpecialSettingButton = mcDeviceSpecialSettingButton;
        this.rvScenes = rvScenes;
        this.sabScenes = sabScenes;
        this.sabStorage = sabStorage;
        this.sbDeviceState = sbDeviceState;
        this.sbFirmwareVersion = sbFirmwareVersion;
        this.sbFormat = sbFormat;
        this.sbRemainingRecordableHours = sbRemainingRecordableHours;
        this.sbSampelingRate = sbSampelingRate;
        this.sbSerialNumber = sbSerialNumber;
        this.sbTotalCapacity = sbTotalCapacity;
        this.ssbAiNoise = ssbAiNoise;
        this.ssbPrivate = ssbPrivate;
        this.ssbRecordingMode = ssbRecordingMode;
        this.ssbSignalLights = ssbSignalLights;
        this.ssbTimingRecording = ssbTimingRecording;
        this.ssbVad = ssbVad;
        this.tvBatteryLevel = tvBatteryLevel;
        this.tvConnectState = tvConnectState;
        this.tvRecordableTime = tvRecordableTime;
        this.vMask = vMask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached anywhere; the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed so the root's layout params are built for that parent's type, but
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent.
        View root = inflater.inflate(R.layout.fragment_my_device, parent, false);
        // Attaching is done by hand instead; with attachToParent true, parent must not be null,
        // because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the layout root, so its lookups search this layout's own views.
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first view of the layout that is missing.
     */
    @NonNull
    public static MyDeviceBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so that after a break it names the first view
        // that was not found.
        int id;
        // The labeled block sends every failed lookup to one shared error path; finishing normally
        // always leaves through the return at the end of the block.
        missingId: {
            id = R.id.ap_my_device;
            // findChildViewById searches the descendants of rootView and skips rootView itself; if
            // rootView is not a ViewGroup it has no children, so this first lookup returns null
            // and the error names ap_my_device.
            AppBarView apMyDevice = ViewBindings.findChildViewById(rootView, id);
            if (apMyDevice == null) {
                break missingId;
            }
            // Lookups run in a fixed order and only the first missing id is reported: a layout
            // lacking both guidelineEnd and v_mask reports guidelineEnd, and v_mask is never
            // checked.
            id = R.id.guidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }
            id = R.id.guidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }
            id = R.id.iv_battery_level;
            AppCompatImageView ivBatteryLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivBatteryLevel == null) {
                break missingId;
            }
            id = R.id.iv_device;
            AppCompatImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }
            id = R.id.mb_disconnection;
            MaterialButton mbDisconnection = ViewBindings.findChildViewById(rootView, id);
            if (mbDisconnection == null) {
                break missingId;
            }
            id = R.id.mb_unbinding;
            MaterialButton mbUnbinding = ViewBindings.findChildViewById(rootView, id);
            if (mbUnbinding == null) {
                break missingId;
            }
            id = R.id.mc_device_info_button;
            MaterialCardView mcDeviceInfoButton = ViewBindings.findChildViewById(rootView, id);
            if (mcDeviceInfoButton == null) {
                break missingId;
            }
            id = R.id.mc_device_record_setting_button;
            MaterialCardView mcDeviceRecordSettingButton = ViewBindings.findChildViewById(rootView, id);
            if (mcDeviceRecordSettingButton == null) {
                break missingId;
            }
            id = R.id.mc_device_special_setting_button;
            MaterialCardView mcDeviceSpecialSettingButton = ViewBindings.findChildViewById(rootView, id);
            if (mcDeviceSpecialSettingButton == null) {
                break missingId;
            }
            id = R.id.rv_scenes;
            RecyclerView rvScenes = ViewBindings.findChildViewById(rootView, id);
            if (rvScenes == null) {
                break missingId;
            }
            id = R.id.sab_scenes;
            SubmenuAnimationButton sabScenes = ViewBindings.findChildViewById(rootView, id);
            if (sabScenes == null) {
                break missingId;
            }
            id = R.id.sab_storage;
            SubmenuAnimationButton sabStorage = ViewBindings.findChildViewById(rootView, id);
            if (sabStorage == null) {
                break missingId;
            }
            id = R.id.sb_device_state;
            StatusBallView sbDeviceState = ViewBindings.findChildViewById(rootView, id);
            if (sbDeviceState == null) {
                break missingId;
            }
            id = R.id.sb_firmware_version;
            SubmenuButton sbFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
            if (sbFirmwareVersion == null) {
                break missingId;
            }
            id = R.id.sb_format;
            SubmenuButton sbFormat = ViewBindings.findChildViewById(rootView, id);
            if (sbFormat == null) {
                break missingId;
            }
            id = R.id.sb_remaining_recordable_hours;
            SubmenuButton sbRemainingRecordableHours = ViewBindings.findChildViewById(rootView, id);
            if (sbRemainingRecordableHours == null) {
                break missingId;
            }
            id = R.id.sb_sampeling_rate;
            SubmenuButton sbSampelingRate = ViewBindings.findChildViewById(rootView, id);
            if (sbSampelingRate == null) {
                break missingId;
            }
            id = R.id.sb_serial_number;
            SubmenuButton sbSerialNumber = ViewBindings.findChildViewById(rootView, id);
            if (sbSerialNumber == null) {
                break missingId;
            }
            id = R.id.sb_total_capacity;
            SubmenuButton sbTotalCapacity = ViewBindings.findChildViewById(rootView, id);
            if (sbTotalCapacity == null) {
                break missingId;
            }
            id = R.id.ssb_ai_noise;
            SubmenuSwitchButton ssbAiNoise = ViewBindings.findChildViewById(rootView, id);
            if (ssbAiNoise == null) {
                break missingId;
            }
            id = R.id.ssb_private;
            SubmenuSwitchButton ssbPrivate = ViewBindings.findChildViewById(rootView, id);
            if (ssbPrivate == null) {
                break missingId;
            }
            id = R.id.ssb_recording_mode;
            // The generic lookup casts to the declared type on assignment, so a view with this id
            // that is not a SubmenuButton throws ClassCastException instead of taking the
            // missing-id path.
            SubmenuButton ssbRecordingMode = ViewBindings.findChildViewById(rootView, id);
            if (ssbRecordingMode == null) {
                break missingId;
            }
            id = R.id.ssb_signal_lights;
            SubmenuSwitchButton ssbSignalLights = ViewBindings.findChildViewById(rootView, id);
            if (ssbSignalLights == null) {
                break missingId;
            }
            id = R.id.ssb_timing_recording;
            SubmenuButton ssbTimingRecording = ViewBindings.findChildViewById(rootView, id);
            if (ssbTimingRecording == null) {
                break missingId;
            }
            id = R.id.ssb_vad;
            SubmenuSwitchButton ssbVad = ViewBindings.findChildViewById(rootView, id);
            if (ssbVad == null) {
                break missingId;
            }
            id = R.id.tv_battery_level;
            AppCompatTextView tvBatteryLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryLevel == null) {
                break missingId;
            }
            id = R.id.tv_connect_state;
            AppCompatTextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectState == null) {
                break missingId;
            }
            id = R.id.tv_recordable_time;
            AppCompatTextView tvRecordableTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordableTime == null) {
                break missingId;
            }
            id = R.id.v_mask;
            // Checked last; reaching the return below means all lookups succeeded.
            View vMask = ViewBindings.findChildViewById(rootView, id);
            if (vMask == null) {
                break missingId;
            }
            // rootView is cast to ConstraintLayout twice, once for rootView and once for
            // clMyDevice; a root of another class throws ClassCastException here, after all
            // children were already found.
            return new MyDeviceBinding((ConstraintLayout) rootView, apMyDevice, (ConstraintLayout) rootView, guidelineEnd, guidelineStart, ivBatteryLevel, ivDevice, mbDisconnection, mbUnbinding, mcDeviceInfoButton, mcDeviceRecordSettingButton, mcDeviceSpecialSettingButton, rvScenes, sabScenes, sabStorage, sbDeviceState, sbFirmwareVersion, sbFormat, sbRemainingRecordableHours, sbSampelingRate, sbSerialNumber, sbTotalCapacity, ssbAiNoise, ssbPrivate, ssbRecordingMode, ssbSignalLights, ssbTimingRecording, ssbVad, tvBatteryLevel, tvConnectState, tvRecordableTime, vMask);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package:type/entry name, so a missing v_mask is reported by name rather than by number.
        String missingName = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
