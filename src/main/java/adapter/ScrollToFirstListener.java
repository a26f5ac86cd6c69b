/*
 * On each global layout callback, while the current recorder is syncing or transferring, calls
 * g0(0) on the fragment's file list unless the adapter's first item is already a sync item.
 */
package adapter;

import timber.log.Timber;

import android.view.ViewTreeObserver;

import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment;
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles;
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager;

import app.ui.binding.FileFragmentBinding;

public final class ScrollToFirstListener implements ViewTreeObserver.OnGlobalLayoutListener{

    public final FileFragment fragment;

    public ScrollToFirstListener(FileFragment fileFragment) {
        this.fragment = fileFragment;
    }

    @Override
    public final void onGlobalLayout() {
        FileFragment fileFragment = this.fragment;
        // Nothing runs until isViewReady is true, because the checks below read the adapter and
        // the binding.
        if (fileFragment.isViewReady()) {
            // An empty list passes this check, so g0(0) is still called while syncing or
            // transferring with no items.
            if (fileFragment.getHomeFileAdapter().getCurrentList().isEmpty() || !((CHRecordFiles) fileFragment.getHomeFileAdapter().getCurrentList().get(0)).isSyncItem()) {
                RecorderManager recorderManager = RecorderManager.INSTANCE;
                if (RecorderManager.isSyncing(RecorderManager.current(), null, 1) || RecorderManager.isTransferring(RecorderManager.current(), null, 1)) {
                    Timber.d("定位到第一位");
                    ((FileFragmentBinding) fileFragment.binding).fileList.g0(0);
                }
            }
        }
    }
}
