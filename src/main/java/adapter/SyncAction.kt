/*
 * Defines a closed set of sync commands, so a when over SyncAction can be exhaustive without an
 * else branch.
 */
package adapter

import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState

sealed class SyncAction {
    /**
     * Each of the four state toggles carries the target SyncState for Bluetooth, Wi-Fi, download
     * or upload.
     */
    data class ToggleBluetoothSyncState(val state: SyncState) : SyncAction()
    data class ToggleWiFiSyncState(val state: SyncState) : SyncAction()
    data class ToggleDownloadSyncState(val state: SyncState) : SyncAction()
    data class ToggleUploadSyncState(val state: SyncState) : SyncAction()
    /**
     * The four files-logic actions share the same fields: an index and two Boolean flags.
     */
    data class ToggleBluetoothSyncFilesLogic(
        val syncIndex: Int,
        val sequenceSync: Boolean,
        val isContinueSync: Boolean
    ) : SyncAction()

    data class ToggleWiFiSyncFilesLogic(
        val syncIndex: Int,
        val sequenceSync: Boolean,
        val isContinueSync: Boolean
    ) : SyncAction()

    data class ToggleDownloadFilesLogic(
        val syncIndex: Int,
        val sequenceSync: Boolean,
        val isContinueSync: Boolean
    ) : SyncAction()

    data class ToggleUploadFilesLogic(
        val syncIndex: Int,
        val sequenceSync: Boolean,
        val isContinueSync: Boolean
    ) : SyncAction()

    /**
     * Singleton action that carries no data.
     */
    object NoOpAction : SyncAction()
}
