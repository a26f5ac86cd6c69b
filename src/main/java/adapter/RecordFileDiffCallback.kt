/*
 * Tells DiffUtil how to compare CHRecordFiles: rows are identified by key, and their content is
 * compared by a fixed set of fields.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles

class RecordFileDiffCallback : DiffUtil.ItemCallback<CHRecordFiles>() {
    /**
     * Fields that are not listed here, such as location, syncSource or sessionId, do not cause a
     * rebind when only they change.
     */
    override fun areContentsTheSame(oldItem: CHRecordFiles, newItem: CHRecordFiles): Boolean {
        return oldItem.scene == newItem.scene
                && oldItem.fileSize == newItem.fileSize
                && oldItem.fileName == newItem.fileName
                && oldItem.fileNickName == newItem.fileNickName
                && oldItem.isScene4() == newItem.isScene4()
                && oldItem.filePath == newItem.filePath
                && oldItem.tag == newItem.tag
                && oldItem.isNew == newItem.isNew
                && oldItem.isExisting == newItem.isExisting
                && oldItem.isDeviceExisting == newItem.isDeviceExisting
    }

    override fun areItemsTheSame(oldItem: CHRecordFiles, newItem: CHRecordFiles): Boolean {
        // Items with equal keys are treated as the same row, so they are updated in place instead
        // of being removed and inserted.
        return oldItem.key == newItem.key
    }

}
