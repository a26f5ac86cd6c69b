package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.delay

suspend fun FileFragment.refreshAfterDelay(layout: SwipeRefreshLayout) {
    viewModel.refreshData()
    viewModel.syncState()
    // Spinner stays on for one second after refreshData and syncState are called.
    delay(1000)
    layout.isRefreshing = false
}
