/*
 * Immutable snapshot of what the bottom sync controls display.
 */
package adapter

import app.sync.model.SyncingFile
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState

/**
 * Defaults: no file list, idle state and idle mode, and no upload progress.
 */
data class BottomControlsViewState(
  val syncingFiles: List<SyncingFile>? = null,
  val syncStateAndMode: Pair<SyncState, SyncMode> = Pair(SyncState.IDLE, SyncMode.IDLE),
  val uploadFileProgress: Pair<Int, Int>? = null
)
