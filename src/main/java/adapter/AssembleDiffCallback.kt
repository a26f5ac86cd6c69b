/*
 * Compares PopupsEntity items for DiffUtil by reporting every pair as the same item with unchanged
 * contents.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil
import app.ui.popup.PopupsEntity

class AssembleDiffCallback : DiffUtil.ItemCallback<PopupsEntity>() {
    override fun areItemsTheSame(
        oldItem: PopupsEntity,
        newItem: PopupsEntity
    ): Boolean {
        return true
    }

    override fun areContentsTheSame(
        oldItem: PopupsEntity,
        newItem: PopupsEntity
    ): Boolean {

        return true
    }

}
