/*
 * Gives typed access to the views of the screen for uploading, downloading and deleting
 * recordings. The inflate overloads inflate the layout and call bind, which checks six child ids
 * in a fixed order and builds the binding only when all are found. A missing view is reported by
 * the literal name stored at its check. Each image button has its own text view field, and the
 * binding does not link them, so callers update both.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;

/**
 * Binding of fragment_file_upload_and_download.xml: bulk upload, download and delete of recordings.
 */
public final class FragmentFileUploadAndDownloadBinding implements ViewBinding {

    /**
     * Layout root returned by getRoot; bind requires it to be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apFileUploadAndDownload;

    @NonNull
    public final AppCompatImageButton ibDelete;

    @NonNull
    public final AppCompatImageButton ibUploadOrDownload;

    @NonNull
    public final RecyclerView rvFileUploadAndDownload;

    @NonNull
    public final AppCompatTextView tvDelete;

    @NonNull
    public final AppCompatTextView tvUploadOrDownload;

    /**
     * Stores views that are already resolved, without checks; the parameter order matches the
     * lookup order in bind.
     */
    public FragmentFileUploadAndDownloadBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarView apFileUploadAndDownload,
            @NonNull AppCompatImageButton ibDelete,
            @NonNull AppCompatImageButton ibUploadOrDownload,
            @NonNull RecyclerView rvFileUploadAndDownload,
            @NonNull AppCompatTextView tvDelete,
            @NonNull AppCompatTextView tvUploadOrDownload) {
        this.rootView = rootView;
        this.apFileUploadAndDownload = apFileUploadAndDownload;
        this.ibDelete = ibDelete;
        this.ibUploadOrDownload = ibUploadOrDownload;
        this.rvFileUploadAndDownload = rvFileUploadAndDownload;
        this.tvDelete = tvDelete;
        this.tvUploadOrDownload = tvUploadOrDownload;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFileUploadAndDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller adds getRoot to a container
        // later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFileUploadAndDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Keeps attachToRoot false so the layout root, not the parent, is returned and bound. A
        // true attachToParent with a null parent makes addView throw NullPointerException, and
        // bind is then never reached.
        View root = inflater.inflate(R.layout.fragment_file_upload_and_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFileUploadAndDownloadBinding bind(@NonNull View rootView) {
        // The lookups stop at the first missing view; its name goes into the exception.
        int id;
        // Assigned just before each break, so the throw always sees the name of the failed view,
        // such as ib_delete when that button is absent.
        String missingId;
        missing: {
            id = R.id.ap_file_upload_and_download;
            // Null means no descendant has this id, since the root itself is not checked; a view
            // of the wrong class fails with ClassCastException on assignment.
            AppBarView apFileUploadAndDownload = ViewBindings.findChildViewById(rootView, id);
            if (apFileUploadAndDownload == null) {
                missingId = "ap_file_upload_and_download";
                break missing;
            }
            id = R.id.ib_delete;
            AppCompatImageButton ibDelete = ViewBindings.findChildViewById(rootView, id);
            if (ibDelete == null) {
                missingId = "ib_delete";
                break missing;
            }
            id = R.id.ib_upload_or_download;
            AppCompatImageButton ibUploadOrDownload = ViewBindings.findChildViewById(rootView, id);
            if (ibUploadOrDownload == null) {
                missingId = "ib_upload_or_download";
                break missing;
            }
            id = R.id.rv_file_upload_and_download;
            RecyclerView rvFileUploadAndDownload = ViewBindings.findChildViewById(rootView, id);
            if (rvFileUploadAndDownload == null) {
                missingId = "rv_file_upload_and_download";
                break missing;
            }
            id = R.id.tv_delete;
            AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                missingId = "tv_delete";
                break missing;
            }
            id = R.id.tv_upload_or_download;
            AppCompatTextView tvUploadOrDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadOrDownload == null) {
                missingId = "tv_upload_or_download";
                break missing;
            }
            // Reached only after all six lookups succeed; a root that is not a ConstraintLayout
            // makes the cast throw ClassCastException.
            return new FragmentFileUploadAndDownloadBinding((ConstraintLayout) rootView, apFileUploadAndDownload, ibDelete, ibUploadOrDownload, rvFileUploadAndDownload, tvDelete, tvUploadOrDownload);
        }
        // The message carries only the bare name, for example Missing required view with ID:
        // rv_file_upload_and_download.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
