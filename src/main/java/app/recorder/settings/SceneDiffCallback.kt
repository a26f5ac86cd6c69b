/*
 * Tells DiffUtil that two scenes are the same entry when their imageRes matches, and that their
 * content is unchanged when their scenesValue matches; describe is not compared.
 */
package app.recorder.settings

import androidx.recyclerview.widget.DiffUtil
import model.RecorderScene

class SceneDiffCallback : DiffUtil.ItemCallback<RecorderScene>() {
    override fun areItemsTheSame(oldItem: RecorderScene, newItem: RecorderScene): Boolean {
        return oldItem.imageRes == newItem.imageRes
    }

    override fun areContentsTheSame(oldItem: RecorderScene, newItem: RecorderScene): Boolean {
        return oldItem.scenesValue == newItem.scenesValue
    }
}
