package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager
import kotlinx.coroutines.delay

suspend fun FileFragment.refreshAfterDelay(layout: SwipeRefreshLayout) {
    viewModel.fetchLatestLocalData()
    viewModel.setSyncStateAndMode(SyncRecorderFilesManager.getInstance().syncStatus)
    // Spinner stays on for one second after the list and the sync state are refreshed.
    delay(1000)
    layout.isRefreshing = false
}
