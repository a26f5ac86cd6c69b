package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentFileBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Any size other than -1, including zero, is shown as the count without loading.
 */
suspend fun FileFragment.updateSelectionSource(size: Int) {
    // -1 means the count is not known yet and has to be loaded
    val count = if (size == -1) {
        showLoading()
        // The count is read off the caller's thread, then execution returns to the caller's
        // context for view updates.
        withContext(Dispatchers.IO) { allRecordFilesQuantity() }.also { hideLoading() }
    } else {
        size
    }

    // The view may be gone by the time the count is ready
    if (!bingActiveFlag) {
        return
    }
    (binding as FragmentFileBinding).swipeRefresh.isRefreshing = false
    val appBar = (binding as FragmentFileBinding).deviceAppBarView
    val source = PreferencesUtil.getInstance().getInt("recorder_file_source_key")
    val title = requireContext().getString(if (source == 1) R.string.Android_voicefile_CloudVoices else R.string.Android_voicefile_LocalVoices, count)
    appBar.setTitle(title)
}
