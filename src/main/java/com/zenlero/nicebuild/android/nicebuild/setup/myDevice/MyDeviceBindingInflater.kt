/*
 * Builds a MyDeviceBinding from the fragment_my_device layout. It inflates the layout, optionally
 * attaches it to a parent, then looks up thirty required child views in a fixed order. Each lookup
 * goes through ImageLoader.findChildViewById and is followed by a null check, and the constructor
 * call is reached only when every view is found. The mutable id is rewritten before each lookup,
 * so if any check fails, control falls out of the nested blocks to a single throw that names the
 * view that was absent. As a Function3, the object can be passed wherever a (LayoutInflater,
 * ViewGroup?, Boolean) -> MyDeviceBinding is expected.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MyDeviceBinding
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView
import com.zenlero.nicebuild.android.nicebuild.component.StatusBallView
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuAnimationButton
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuButton
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuSwitchButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.image.loading.ImageLoader

/**
 * A stateless singleton, so one instance serves every inflation; calls share no fields, and only
 * the local id carries state between steps.
 */
object MyDeviceBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, MyDeviceBinding> {
    /**
     * p0 is the inflater, parent is the optional container, and attachToParent says whether the
     * new root is added to it. The result is a binding with every view filled in, or an exception;
     * a partial binding with null views is never returned.
     */
    override fun invoke(p0: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MyDeviceBinding {
        // Inflating with attachToRoot false makes the returned view the layout root itself rather
        // than the parent, while passing parent still lets the root's layout parameters be
        // resolved against it.
        val root = p0.inflate(R.layout.fragment_my_device, parent, false)
        // Attaching is done by hand after inflation. With attachToParent true and a null parent,
        // the !! throws a NullPointerException before any lookup runs; with false, parent may be
        // null.
        if (attachToParent) { parent!!.addView(root) }
        // id always holds the ID of the lookup in progress, so the throw at the end can name
        // whichever view was missing.
        var id = R.id.ap_my_device
        // The as X? cast turns a missing view into null for the check below, but a found view of a
        // different class throws ClassCastException instead of reaching the missing-view message.
        val appBar = ImageLoader.findChildViewById(root, R.id.ap_my_device) as AppBarView?
        if (appBar != null) {
            // This cast happens only after the app bar is found. Unlike the child casts it is
            // non-nullable, so a layout whose root is not a ConstraintLayout throws
            // ClassCastException here.
            val rootLayout = root as ConstraintLayout
            // Each id assignment comes before its lookup; reordering them would make the error
            // message name the wrong view.
            id = R.id.guidelineEnd
            val guidelineEnd = ImageLoader.findChildViewById(root, R.id.guidelineEnd) as Guideline?
            if (guidelineEnd != null) {
                id = R.id.guidelineStart
                // Trace: if guidelineEnd is found but guidelineStart is not, id equals
                // R.id.guidelineStart when the check fails, all remaining blocks are skipped, and
                // the exception text ends with the resource name of guidelineStart.
                val guidelineStart = ImageLoader.findChildViewById(root, R.id.guidelineStart) as Guideline?
                if (guidelineStart != null) {
                    id = R.id.iv_battery_level
                    // Battery level has both this image and a text view looked up near the end,
                    // and both are required.
                    val batteryLevelImage = ImageLoader.findChildViewById(root, R.id.iv_battery_level) as AppCompatImageView?
                    if (batteryLevelImage != null) {
                        id = R.id.iv_device
                        val deviceImage = ImageLoader.findChildViewById(root, R.id.iv_device) as AppCompatImageView?
                        if (deviceImage != null) {
                            id = R.id.mb_disconnection
                            // The two MaterialButton actions, disconnection and then unbinding,
                            // are both required; a layout lacking either cannot produce a binding.
                            val disconnectionButton = ImageLoader.findChildViewById(root, R.id.mb_disconnection) as MaterialButton?
                            if (disconnectionButton != null) {
                                id = R.id.mb_unbinding
                                val unbindingButton = ImageLoader.findChildViewById(root, R.id.mb_unbinding) as MaterialButton?
                                if (unbindingButton != null) {
                                    id = R.id.mc_device_info_button
                                    // Three MaterialCardView sections (device info, record
                                    // setting, special setting) are looked up in a row, and if any
                                    // of them is missing the chain stops before the list and the
                                    // buttons.
                                    val deviceInfoCard = ImageLoader.findChildViewById(root, R.id.mc_device_info_button) as MaterialCardView?
                                    if (deviceInfoCard != null) {
                                        id = R.id.mc_device_record_setting_button
                                        val recordSettingCard = ImageLoader.findChildViewById(root, R.id.mc_device_record_setting_button) as MaterialCardView?
                                        if (recordSettingCard != null) {
                                            id = R.id.mc_device_special_setting_button
                                            val specialSettingCard = ImageLoader.findChildViewById(root, R.id.mc_device_special_setting_button) as MaterialCardView?
                                            if (specialSettingCard != null) {
                                                id = R.id.rv_scenes
                                                // The scenes list is fetched as a RecyclerView only;
                                                // no adapter or layout manager is set here.
                                                val scenesList = ImageLoader.findChildViewById(root, R.id.rv_scenes) as RecyclerView?
                                                if (scenesList != null) {
                                                    id = R.id.sab_scenes
                                                    // IDs starting with sab_ are read as
                                                    // SubmenuAnimationButton, which sets them apart from
                                                    // the plain SubmenuButton rows that follow.
                                                    val scenesButton = ImageLoader.findChildViewById(root, R.id.sab_scenes) as SubmenuAnimationButton?
                                                    if (scenesButton != null) {
                                                        id = R.id.sab_storage
                                                        val storageButton = ImageLoader.findChildViewById(root, R.id.sab_storage) as SubmenuAnimationButton?
                                                        if (storageButton != null) {
                                                            id = R.id.sb_device_state
                                                            val deviceStateBall = ImageLoader.findChildViewById(root, R.id.sb_device_state) as StatusBallView?
                                                            if (deviceStateBall != null) {
                                                                id = R.id.sb_firmware_version
                                                                // The sb_ rows from firmware version through total
                                                                // capacity are SubmenuButton views looked up one
                                                                // after another, and the first absent one is the one
                                                                // named in the error.
                                                                val firmwareVersionButton = ImageLoader.findChildViewById(root, R.id.sb_firmware_version) as SubmenuButton?
                                                                if (firmwareVersionButton != null) {
                                                                    id = R.id.sb_format
                                                                    val formatButton = ImageLoader.findChildViewById(root, R.id.sb_format) as SubmenuButton?
                                                                    if (formatButton != null) {
                                                                        id = R.id.sb_remaining_recordable_hours
                                                                        val remainingHoursButton = ImageLoader.findChildViewById(root, R.id.sb_remaining_recordable_hours) as SubmenuButton?
                                                                        if (remainingHoursButton != null) {
                                                                            id = R.id.sb_sampeling_rate
                                                                            // The ID name sb_sampeling_rate is used as spelled
                                                                            // in the layout resources; any other spelling would
                                                                            // not match a field in R and would not compile.
                                                                            val samplingRateButton = ImageLoader.findChildViewById(root, R.id.sb_sampeling_rate) as SubmenuButton?
                                                                            if (samplingRateButton != null) {
                                                                                id = R.id.sb_serial_number
                                                                                val serialNumberButton = ImageLoader.findChildViewById(root, R.id.sb_serial_number) as SubmenuButton?
                                                                                if (serialNumberButton != null) {
                                                                                    id = R.id.sb_total_capacity
                                                                                    val totalCapacityButton = ImageLoader.findChildViewById(root, R.id.sb_total_capacity) as SubmenuButton?
                                                                                    if (totalCapacityButton != null) {
                                                                                        id = R.id.ssb_ai_noise
                                                                                        // Four ssb_ IDs (ai_noise, private, signal_lights,
                                                                                        // vad) are cast to SubmenuSwitchButton, while
                                                                                        // ssb_recording_mode and ssb_timing_recording are
                                                                                        // cast to SubmenuButton, so the prefix alone does
                                                                                        // not tell the class.
                                                                                        val aiNoiseSwitch = ImageLoader.findChildViewById(root, R.id.ssb_ai_noise) as SubmenuSwitchButton?
                                                                                        if (aiNoiseSwitch != null) {
                                                                                            id = R.id.ssb_private
                                                                                            val privateSwitch = ImageLoader.findChildViewById(root, R.id.ssb_private) as SubmenuSwitchButton?
                                                                                            if (privateSwitch != null) {
                                                                                                id = R.id.ssb_recording_mode
                                                                                                // This view is read as a plain SubmenuButton despite
                                                                                                // its ssb_ prefix, so switching its layout class to
                                                                                                // an incompatible view would throw at this cast.
                                                                                                val recordingModeButton = ImageLoader.findChildViewById(root, R.id.ssb_recording_mode) as SubmenuButton?
                                                                                                if (recordingModeButton != null) {
                                                                                                    id = R.id.ssb_signal_lights
                                                                                                    val signalLightsSwitch = ImageLoader.findChildViewById(root, R.id.ssb_signal_lights) as SubmenuSwitchButton?
                                                                                                    if (signalLightsSwitch != null) {
                                                                                                        id = R.id.ssb_timing_recording
                                                                                                        val timingRecordingButton = ImageLoader.findChildViewById(root, R.id.ssb_timing_recording) as SubmenuButton?
                                                                                                        if (timingRecordingButton != null) {
                                                                                                            id = R.id.ssb_vad
                                                                                                            val vadSwitch = ImageLoader.findChildViewById(root, R.id.ssb_vad) as SubmenuSwitchButton?
                                                                                                            if (vadSwitch != null) {
                                                                                                                id = R.id.tv_battery_level
                                                                                                                // The three text views come last, so a missing text
                                                                                                                // view is reported only after every button and
                                                                                                                // switch has been found.
                                                                                                                val batteryLevelText = ImageLoader.findChildViewById(root, R.id.tv_battery_level) as AppCompatTextView?
                                                                                                                if (batteryLevelText != null) {
                                                                                                                    id = R.id.tv_connect_state
                                                                                                                    val connectStateText = ImageLoader.findChildViewById(root, R.id.tv_connect_state) as AppCompatTextView?
                                                                                                                    if (connectStateText != null) {
                                                                                                                        id = R.id.tv_recordable_time
                                                                                                                        val recordableTimeText = ImageLoader.findChildViewById(root, R.id.tv_recordable_time) as AppCompatTextView?
                                                                                                                        if (recordableTimeText != null) {
                                                                                                                            id = R.id.v_mask
                                                                                                                            // Only View is required of the mask, so any view
                                                                                                                            // class in the layout passes this cast.
                                                                                                                            val mask = ImageLoader.findChildViewById(root, R.id.v_mask) as View?
                                                                                                                            if (mask != null) {
                                                                                                                                // Reached only after all thirty lookups succeed. The
                                                                                                                                // arguments are positional, so their order must
                                                                                                                                // match the MyDeviceBinding constructor. rootLayout
                                                                                                                                // is passed twice, once as the binding root and once
                                                                                                                                // in the third slot, which gives thirty-two
                                                                                                                                // arguments.
                                                                                                                                return MyDeviceBinding(rootLayout, appBar, rootLayout, guidelineEnd, guidelineStart, batteryLevelImage, deviceImage, disconnectionButton, unbindingButton, deviceInfoCard, recordSettingCard, specialSettingCard, scenesList, scenesButton, storageButton, deviceStateBall, firmwareVersionButton, formatButton, remainingHoursButton, samplingRateButton, serialNumberButton, totalCapacityButton, aiNoiseSwitch, privateSwitch, recordingModeButton, signalLightsSwitch, timingRecordingButton, vadSwitch, batteryLevelText, connectStateText, recordableTimeText, mask)
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any null check fails, because every success path returns above.
        // getResourceName turns the stored integer ID into its package:type/entry name, so a
        // missing rv_scenes produces a message ending in id/rv_scenes.
        throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))
    }
}
