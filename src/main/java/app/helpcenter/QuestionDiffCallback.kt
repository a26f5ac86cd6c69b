/*
 * Supplies item comparison for the help-center question list; both checks return false, so
 * DiffUtil treats every entity as new and rebinds all rows on each submission.
 */
package app.helpcenter

import androidx.recyclerview.widget.DiffUtil
import helpcenter.HelpCenterEntity

class QuestionDiffCallback : DiffUtil.ItemCallback<HelpCenterEntity>() {
    override fun areItemsTheSame(oldItem: HelpCenterEntity, newItem: HelpCenterEntity): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: HelpCenterEntity, newItem: HelpCenterEntity): Boolean {
        return false
    }
}
