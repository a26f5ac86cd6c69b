/*
 * Tells the list's diffing which rows are the same recording and when a row must be redrawn. Rows
 * match by sessionId and are redrawn only when their selection flag differs.
 */
package app.uploaddownload.ui

import androidx.recyclerview.widget.DiffUtil
import app.audio.MutablePair
import app.sync.model.RecordFileItem

/**
 * 差异比较器，通过文件ID判断是否为同一项目
 */
class FileDiffCallback : DiffUtil.ItemCallback<MutablePair<RecordFileItem, Boolean>>() {

    override fun areItemsTheSame(
        oldItem: MutablePair<RecordFileItem, Boolean>,
        newItem: MutablePair<RecordFileItem, Boolean>
    ): Boolean {
        return oldItem.first.sessionId == newItem.first.sessionId
    }

    /**
     * Changes to the file's own fields, such as name or location, do not cause a rebind while the
     * flags are equal.
     */
    override fun areContentsTheSame(
        oldItem: MutablePair<RecordFileItem, Boolean>,
        newItem: MutablePair<RecordFileItem, Boolean>
    ): Boolean {
        // 只比较UI相关的属性，不比较业务属性
        return oldItem.second == newItem.second
    }
}
