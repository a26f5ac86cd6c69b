/*
 * Enumerates sync progress states, from idle through syncing, paused and ended.
 */
package com.zenlero.nicebuild.android.nicebuild.dataSource.sync

enum class SyncState {
    IDLE,
    SYNCING,
    PAUSE_SYNC,
    END_OF_SYNC,
}
