/*
 * Tells DiffUtil that sync rows match by sessionId and need rebinding only when progress,
 * isSyncing, speed or syncState changes. Changes to other fields alone are not compared.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil
import app.sync.model.SyncingFile

class SyncingDiffCallback : DiffUtil.ItemCallback<SyncingFile>() {
    override fun areContentsTheSame(
        oldItem: SyncingFile,
        newItem: SyncingFile
    ): Boolean {
        return oldItem.progress == newItem.progress
                && oldItem.isSyncing == newItem.isSyncing
                && oldItem.speed == newItem.speed
                && oldItem.syncState == newItem.syncState
    }

    override fun areItemsTheSame(oldItem: SyncingFile, newItem: SyncingFile): Boolean {
        return oldItem.sessionId == newItem.sessionId
    }

}
