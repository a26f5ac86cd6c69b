/*
 * Binds the personal-center layout to seventeen typed fields: a HorizontalProgressBar, an image
 * button, ten SubmenuButton views, an avatar image and four text views. Both inflate overloads
 * create the tree and call bind, which resolves the children in a fixed order and constructs the
 * object only after every lookup succeeds. On the first failure bind records a hard-coded name for
 * the view and throws, so the message carries the bare entry name rather than a full resource
 * name. getRoot returns the ConstraintLayout passed to bind, under which all the other fields were
 * found.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.HorizontalProgressBar;
import com.zenlero.nicebuild.android.nicebuild.component.SubmenuButton;

/**
 * Binding of fragment_personal_center.xml: the "Me" tab.
 */
public final class FragmentPersonalCenterBinding implements ViewBinding {

    /**
     * Same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * hpbUsage, tvDeviceStorageUsed and tvDeviceStorageTotal are separate views; the binding does
     * not link their values.
     */
    @NonNull
    public final HorizontalProgressBar hpbUsage;

    @NonNull
    public final AppCompatImageButton ibUserEdit;

    /**
     * Ten SubmenuButton fields share one type, so bind and the constructor tell them apart only by
     * id and by position.
     */
    @NonNull
    public final SubmenuButton sbAboutUs;

    @NonNull
    public final SubmenuButton sbManageCloudFile;

    @NonNull
    public final SubmenuButton sbManageEquipmentFiles;

    @NonNull
    public final SubmenuButton sbManageLocalFiles;

    @NonNull
    public final SubmenuButton sbMultiterminalSync;

    @NonNull
    public final SubmenuButton sbMyDevice;

    @NonNull
    public final SubmenuButton sbOnlineService;

    @NonNull
    public final SubmenuButton sbRecordingLocation;

    @NonNull
    public final SubmenuButton sbUsingHelp;

    @NonNull
    public final SubmenuButton sbVersionNumber;

    /**
     * The field keeps the spelling siAvator, matching the id si_avator that bind looks up.
     */
    @NonNull
    public final ShapeableImageView siAvator;

    @NonNull
    public final AppCompatTextView tvDeviceStorageTotal;

    @NonNull
    public final AppCompatTextView tvDeviceStorageUsed;

    @NonNull
    public final AppCompatTextView tvEmail;

    @NonNull
    public final AppCompatTextView tvNickname;

    /**
     * Parameter order must match the argument order in bind; with ten SubmenuButton and four
     * AppCompatTextView parameters, swapping two of one type still compiles but binds the wrong
     * views.
     */
    public FragmentPersonalCenterBinding(@NonNull ConstraintLayout rootView,
            @NonNull HorizontalProgressBar hpbUsage,
            @NonNull AppCompatImageButton ibUserEdit,
            @NonNull SubmenuButton sbAboutUs,
            @NonNull SubmenuButton sbManageCloudFile,
            @NonNull SubmenuButton sbManageEquipmentFiles,
            @NonNull SubmenuButton sbManageLocalFiles,
            @NonNull SubmenuButton sbMultiterminalSync,
            @NonNull SubmenuButton sbMyDevice,
            @NonNull SubmenuButton sbOnlineService,
            @NonNull SubmenuButton sbRecordingLocation,
            @NonNull SubmenuButton sbUsingHelp,
            @NonNull SubmenuButton sbVersionNumber,
            @NonNull ShapeableImageView siAvator,
            @NonNull AppCompatTextView tvDeviceStorageTotal,
            @NonNull AppCompatTextView tvDeviceStorageUsed,
            @NonNull AppCompatTextView tvEmail,
            @NonNull AppCompatTextView tvNickname) {
        this.rootView = rootView;
        this.hpbUsage = hpbUsage;
        this.ibUserEdit = ibUserEdit;
        this.sbAboutUs = sbAboutUs;
        this.sbManageCloudFile = sbManageCloudFile;
        this.sbManageEquipmentFiles = sbManageEquipmentFiles;
        this.sbManageLocalFiles = sbManageLocalFiles;
        this.sbMultiterminalSync = sbMultiterminalSync;
        this.sbMyDevice = sbMyDevice;
        this.sbOnlineService = sbOnlineService;
        this.sbRecordingLocation = sbRecordingLocation;
        this.sbUsingHelp = sbUsingHelp;
        this.sbVersionNumber = sbVersionNumber;
        this.siAvator = siAvator;
        this.tvDeviceStorageTotal = tvDeviceStorageTotal;
        this.tvDeviceStorageUsed = tvDeviceStorageUsed;
        this.tvEmail = tvEmail;
        this.tvNickname = tvNickname;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach; the caller adds getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the layout root itself is returned, which bind casts to
        // ConstraintLayout; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_personal_center, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPersonalCenterBinding bind(@NonNull View rootView) {
        // The lookups stop at the first missing view; its name goes into the exception.
        int id;
        // Set to a fixed string just before each break, so it is always assigned when the throw is
        // reached; id is used only for the lookups.
        String missingId;
        // Seventeen lookups run in field order; e.g. if only sb_my_device is missing, the seven
        // lookups before it succeed, missingId becomes "sb_my_device" and the nine after it never
        // run.
        missing: {
            id = R.id.hpb_usage;
            HorizontalProgressBar hpbUsage = ViewBindings.findChildViewById(rootView, id);
            if (hpbUsage == null) {
                // Each literal must be kept equal to the id name looked up just above when ids
                // change, since nothing ties the two together.
                missingId = "hpb_usage";
                break missing;
            }
            id = R.id.ib_user_edit;
            AppCompatImageButton ibUserEdit = ViewBindings.findChildViewById(rootView, id);
            if (ibUserEdit == null) {
                missingId = "ib_user_edit";
                break missing;
            }
            id = R.id.sb_about_us;
            SubmenuButton sbAboutUs = ViewBindings.findChildViewById(rootView, id);
            if (sbAboutUs == null) {
                missingId = "sb_about_us";
                break missing;
            }
            id = R.id.sb_manage_cloud_file;
            SubmenuButton sbManageCloudFile = ViewBindings.findChildViewById(rootView, id);
            if (sbManageCloudFile == null) {
                missingId = "sb_manage_cloud_file";
                break missing;
            }
            id = R.id.sb_manage_equipment_files;
            SubmenuButton sbManageEquipmentFiles = ViewBindings.findChildViewById(rootView, id);
            if (sbManageEquipmentFiles == null) {
                missingId = "sb_manage_equipment_files";
                break missing;
            }
            id = R.id.sb_manage_local_files;
            SubmenuButton sbManageLocalFiles = ViewBindings.findChildViewById(rootView, id);
            if (sbManageLocalFiles == null) {
                missingId = "sb_manage_local_files";
                break missing;
            }
            id = R.id.sb_multiterminal_sync;
            SubmenuButton sbMultiterminalSync = ViewBindings.findChildViewById(rootView, id);
            if (sbMultiterminalSync == null) {
                missingId = "sb_multiterminal_sync";
                break missing;
            }
            id = R.id.sb_my_device;
            SubmenuButton sbMyDevice = ViewBindings.findChildViewById(rootView, id);
            if (sbMyDevice == null) {
                missingId = "sb_my_device";
                break missing;
            }
            id = R.id.sb_online_service;
            SubmenuButton sbOnlineService = ViewBindings.findChildViewById(rootView, id);
            if (sbOnlineService == null) {
                missingId = "sb_online_service";
                break missing;
            }
            id = R.id.sb_recording_location;
            SubmenuButton sbRecordingLocation = ViewBindings.findChildViewById(rootView, id);
            if (sbRecordingLocation == null) {
                missingId = "sb_recording_location";
                break missing;
            }
            id = R.id.sb_using_help;
            SubmenuButton sbUsingHelp = ViewBindings.findChildViewById(rootView, id);
            if (sbUsingHelp == null) {
                missingId = "sb_using_help";
                break missing;
            }
            id = R.id.sb_version_number;
            SubmenuButton sbVersionNumber = ViewBindings.findChildViewById(rootView, id);
            if (sbVersionNumber == null) {
                missingId = "sb_version_number";
                break missing;
            }
            id = R.id.si_avator;
            // A view with this id but of another type throws ClassCastException at this assignment
            // instead of reaching the null check.
            ShapeableImageView siAvator = ViewBindings.findChildViewById(rootView, id);
            if (siAvator == null) {
                missingId = "si_avator";
                break missing;
            }
            id = R.id.tv_device_storage_total;
            AppCompatTextView tvDeviceStorageTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceStorageTotal == null) {
                missingId = "tv_device_storage_total";
                break missing;
            }
            id = R.id.tv_device_storage_used;
            AppCompatTextView tvDeviceStorageUsed = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceStorageUsed == null) {
                missingId = "tv_device_storage_used";
                break missing;
            }
            id = R.id.tv_email;
            AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                missingId = "tv_email";
                break missing;
            }
            id = R.id.tv_nickname;
            AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                missingId = "tv_nickname";
                break missing;
            }
            // Arguments follow the constructor's parameter order; the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new FragmentPersonalCenterBinding((ConstraintLayout) rootView, hpbUsage, ibUserEdit, sbAboutUs, sbManageCloudFile, sbManageEquipmentFiles, sbManageLocalFiles, sbMultiterminalSync, sbMyDevice, sbOnlineService, sbRecordingLocation, sbUsingHelp, sbVersionNumber, siAvator, tvDeviceStorageTotal, tvDeviceStorageUsed, tvEmail, tvNickname);
        }
        // Only reached through a break; e.g. a layout without tv_email yields "Missing required
        // view with ID: tv_email".
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
