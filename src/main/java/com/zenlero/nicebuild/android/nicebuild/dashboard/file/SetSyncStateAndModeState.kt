/*
 * Splits the pair only to log its sync state and sync mode, then stores the whole pair unchanged
 * in syncStateAndModeData.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

internal suspend fun FileViewModel.setSyncStateAndModeState(value: Pair<SyncState, SyncMode>) {
    val (syncState, syncMode) = value
    Logger2.d("同步状态 $syncState 同步模式 $syncMode")
    syncStateAndModeData.setValue(value)
}
