package app.recorder.settings

import androidx.recyclerview.widget.DiffUtil
import model.SceneItem

class SceneDiffCallback : DiffUtil.ItemCallback<SceneItem>() {
    /**
     * Items are matched by image resource, and their contents are compared only by key.
     */
    override fun areItemsTheSame(oldItem: SceneItem, newItem: SceneItem): Boolean {
        return oldItem.imageRes == newItem.imageRes
    }

    override fun areContentsTheSame(oldItem: SceneItem, newItem: SceneItem): Boolean {
        return oldItem.key == newItem.key
    }
}
