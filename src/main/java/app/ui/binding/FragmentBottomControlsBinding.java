/*
 * Holds typed references to the seven views of the bottom sync panel. inflate builds the layout,
 * bind looks each view up by id in a fixed order, and the constructor stores the views. A missing
 * view ends bind with a NullPointerException that names it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.RotateImageView;

/**
 * Binding of fragment_bottom_controls.xml: the sync panel in the Files tab bottom sheet.
 */
public final class FragmentBottomControlsBinding implements ViewBinding {

    /**
     * Root returned by getRoot. bind casts its argument to ConstraintLayout, so any other root
     * type fails there.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final AppCompatImageView ivListBtnState;

    @NonNull
    public final MaterialButton mbStopSync;

    @NonNull
    public final RotateImageView riFileLoading;

    @NonNull
    public final RecyclerView rvSyncingRecorderFiles;

    @NonNull
    public final AppCompatTextView tvSynState;

    @NonNull
    public final AppCompatTextView tvSyncExplain;

    /**
     * Stores the views as given; nothing here checks them for null, since bind does that.
     */
    public FragmentBottomControlsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivArrow,
            @NonNull AppCompatImageView ivListBtnState,
            @NonNull MaterialButton mbStopSync,
            @NonNull RotateImageView riFileLoading,
            @NonNull RecyclerView rvSyncingRecorderFiles,
            @NonNull AppCompatTextView tvSynState,
            @NonNull AppCompatTextView tvSyncExplain) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivListBtnState = ivListBtnState;
        this.mbStopSync = mbStopSync;
        this.riFileLoading = riFileLoading;
        this.rvSyncingRecorderFiles = rvSyncingRecorderFiles;
        this.tvSynState = tvSynState;
        this.tvSyncExplain = tvSyncExplain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's layout_ attributes cannot be resolved against one.
     */
    @NonNull
    public static FragmentBottomControlsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBottomControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView keeps the returned view the
        // layout root. If attachToParent is true and parent is null, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_bottom_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so on a missing view the root is already in the parent when
        // the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static FragmentBottomControlsBinding bind(@NonNull View rootView) {
        // The lookups stop at the first missing view; its name goes into the exception.
        int id;
        // Assigned just before each break, so it always has a value when the throw is reached;
        // Java's definite-assignment rule depends on that.
        String missingId;
        missing: {
            id = R.id.iv_arrow;
            // The generic result is cast on assignment, so a view of another class under this id
            // throws ClassCastException instead of reaching the break.
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                // The literal is the layout id as written, with no package prefix, so the message
                // reads, for example, Missing required view with ID: iv_arrow.
                missingId = "iv_arrow";
                break missing;
            }
            id = R.id.iv_list_btn_state;
            AppCompatImageView ivListBtnState = ViewBindings.findChildViewById(rootView, id);
            if (ivListBtnState == null) {
                missingId = "iv_list_btn_state";
                break missing;
            }
            id = R.id.mb_stop_sync;
            MaterialButton mbStopSync = ViewBindings.findChildViewById(rootView, id);
            if (mbStopSync == null) {
                missingId = "mb_stop_sync";
                break missing;
            }
            id = R.id.ri_file_loading;
            RotateImageView riFileLoading = ViewBindings.findChildViewById(rootView, id);
            if (riFileLoading == null) {
                missingId = "ri_file_loading";
                break missing;
            }
            id = R.id.rv_syncing_recorder_files;
            RecyclerView rvSyncingRecorderFiles = ViewBindings.findChildViewById(rootView, id);
            if (rvSyncingRecorderFiles == null) {
                missingId = "rv_syncing_recorder_files";
                break missing;
            }
            id = R.id.tv_syn_state;
            AppCompatTextView tvSynState = ViewBindings.findChildViewById(rootView, id);
            if (tvSynState == null) {
                missingId = "tv_syn_state";
                break missing;
            }
            id = R.id.tv_sync_explain;
            AppCompatTextView tvSyncExplain = ViewBindings.findChildViewById(rootView, id);
            if (tvSyncExplain == null) {
                missingId = "tv_sync_explain";
                break missing;
            }
            // Reached only when all seven lookups have found their view.
            return new FragmentBottomControlsBinding((ConstraintLayout) rootView, ivArrow, ivListBtnState, mbStopSync, riFileLoading, rvSyncingRecorderFiles, tvSynState, tvSyncExplain);
        }
        // Here id plays no part in the message; the name comes from the literal set before the
        // break.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
