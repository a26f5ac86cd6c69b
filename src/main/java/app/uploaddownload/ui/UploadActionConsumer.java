/*
 * RxJava Consumer for FileUploadAndDownloadFragment button events: kind 0 serves the
 * upload/download button and every other kind serves the delete button. Each path first requires
 * its button to be selected in the fragment's binding. It then reads the static CloudFilesManager
 * flags and the Wi-Fi and Bluetooth flags of the SyncRecorderFilesManager instance to see whether
 * a transfer or sync is under way. If one is, the fragment shows a try-again-later toast.
 * Otherwise kind 0 calls handleFileUploadAndDownload and the delete path shows mTipsDialog.
 */
package app.uploaddownload.ui;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import io.reactivex.functions.Consumer;

import androidx.viewbinding.ViewBinding;

import android.app.Dialog;

import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.uploadAndDownload.FileUploadAndDownloadFragment;
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager;
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager;

import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentFileUploadAndDownloadBinding;

import java.util.Objects;

public final class UploadActionConsumer implements Consumer {
    public final int kind;
    public final FileUploadAndDownloadFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                FileUploadAndDownloadFragment fileUploadAndDownloadFragment = this.fragment;
                // Each emission must be a Unit, or this cast throws ClassCastException.
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(fileUploadAndDownloadFragment, "this$0");
                ViewBinding vb = fileUploadAndDownloadFragment.binding;
                // The binding is null once the view is gone, and checkNotNull then throws
                // NullPointerException.
                Intrinsics.checkNotNull(vb);
                // An unselected button is treated as disabled, so the event is ignored.
                if (!((FragmentFileUploadAndDownloadBinding) vb).ibUploadOrDownload.isSelected()) {
                    return;
                }

                // requireNonNull throws NullPointerException if the fragment returns no view-model
                // delegate.
                Objects.requireNonNull(fileUploadAndDownloadFragment.getViewModelDelegate());
                // 云端或录音同步有任务进行中时不能再发起
                boolean busy = true;
                // busy stays true unless all four cloud flags are false and none of the three
                // recorder sync flags is set. A paused transfer counts as busy: downloadPaused
                // being true on its own blocks a new start.
                if (!CloudFilesManager.isDownloading && !CloudFilesManager.downloadPaused && !CloudFilesManager.isUploading && !CloudFilesManager.uploadPaused) {
                    SyncRecorderFilesManager.Companion companion = SyncRecorderFilesManager.Companion;
                    if (!SyncRecorderFilesManager.getInstance().wifiManager.isSyncing && !SyncRecorderFilesManager.getInstance().bluetoothManager.syncing && !SyncRecorderFilesManager.getInstance().bluetoothManager.started) {
                        busy = false;
                    }
                }
                if (busy) {
                    // requireContext throws IllegalStateException if the fragment is not attached
                    // when the toast text is looked up.
                    String string = fileUploadAndDownloadFragment.requireContext().getString(R.string.fileUploadAndDownload_CurrentExistingSynchronizationTaskPleaseTryAgainLater);
                    Intrinsics.checkNotNullExpressionValue(string, "requireContext().getStri\u2026nTaskPleaseTryAgainLater)");
                    fileUploadAndDownloadFragment.showToast(string);
                    return;
                }
                fileUploadAndDownloadFragment.handleFileUploadAndDownload();
                return;
            default:
                FileUploadAndDownloadFragment fileUploadAndDownloadFragment2 = this.fragment;
                Unit unit2 = (Unit) obj;
                Intrinsics.checkNotNullParameter(fileUploadAndDownloadFragment2, "this$0");
                ViewBinding vb2 = fileUploadAndDownloadFragment2.binding;
                Intrinsics.checkNotNull(vb2);
                if (!((FragmentFileUploadAndDownloadBinding) vb2).ibDelete.isSelected()) {
                    return;
                }
                boolean taskRunning = false;
                // Only the task tied to the current mode blocks deletion. Mode 0 checks for a
                // cloud download that is running or paused, mode 1 checks recorder sync over Wi-Fi
                // or Bluetooth, and every other mode checks for a cloud upload that is running or
                // paused. In mode 1, for example, an active cloud upload does not stop the dialog.
                int mode = fileUploadAndDownloadFragment2.getMode();
                if (mode != 0) {
                    if (mode != 1) {
                        Objects.requireNonNull(fileUploadAndDownloadFragment2.getViewModelDelegate());
                        if (CloudFilesManager.isUploading || CloudFilesManager.uploadPaused) {
                            taskRunning = true;
                        }
                    } else {
                        Objects.requireNonNull(fileUploadAndDownloadFragment2.getViewModelDelegate());
                        SyncRecorderFilesManager.Companion companion2 = SyncRecorderFilesManager.Companion;
                        if (SyncRecorderFilesManager.getInstance().wifiManager.isSyncing || SyncRecorderFilesManager.getInstance().bluetoothManager.syncing || SyncRecorderFilesManager.getInstance().bluetoothManager.started) {
                            taskRunning = true;
                        }
                    }
                } else {
                    Objects.requireNonNull(fileUploadAndDownloadFragment2.getViewModelDelegate());
                    if (CloudFilesManager.isDownloading || CloudFilesManager.downloadPaused) {
                        taskRunning = true;
                    }
                }
                if (taskRunning) {
                    String string2 = fileUploadAndDownloadFragment2.requireContext().getString(R.string.fileUploadAndDownload_CurrentExistingSynchronizationTaskPleaseTryAgainLater);
                    Intrinsics.checkNotNullExpressionValue(string2, "requireContext().getStri\u2026nTaskPleaseTryAgainLater)");
                    fileUploadAndDownloadFragment2.showToast(string2);
                    return;
                }
                // mTipsDialog is a late-initialized property, and reading it before it is assigned
                // throws UninitializedPropertyAccessException.
                Dialog dialog = fileUploadAndDownloadFragment2.mTipsDialog;
                if (dialog != null) {
                    dialog.show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mTipsDialog");
                    throw null;
                }
        }
    }

    /**
     * Stores which button this consumer serves: 0 selects the upload/download branch and every
     * other value selects the delete branch.
     */
    public UploadActionConsumer(FileUploadAndDownloadFragment fileUploadAndDownloadFragment, int i) {
        this.kind = i;
        this.fragment = fileUploadAndDownloadFragment;
    }
}
