/*
 * Shows a list of RecorderScene items, each with an image, a description and a radio icon that is
 * active only at selectedPosition. Rows are diffed with the callback passed in, and row clicks are
 * handled by an ItemClickListener built from the adapter and the bound item.
 */
package app.recorder.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenlero.nicebuild.android.nicebuild.R
import app.dialog.listeners.ItemClickListener
import model.RecorderScene

class SceneAdapter(diffCallback: DiffUtil.ItemCallback<RecorderScene>) : ListAdapter<RecorderScene, RecyclerView.ViewHolder>(
    diffCallback) {

    var onItemClick : ((Int) -> Unit)? = null
    /**
     * -1 means no row is selected. Changing this value does not redraw rows by itself, so the
     * affected positions must be notified before the radio icons update.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.recycler_scenes, parent, false)
        return SceneViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SceneViewHolder
        val item = getItem(position)
        viewHolder.photo.setImageResource(item.imageRes)
        viewHolder.describe.setText(item.describe)


        if (selectedPosition == position) {
            viewHolder.radio.setImageResource(R.drawable.ic_components_radio_button_active)
        } else {
            viewHolder.radio.setImageResource(R.drawable.ic_components_radio_button_disabled)
        }

        // The listener is rebuilt on every bind, so it always refers to the item currently at this
        // position.
        holder.itemView.setOnClickListener(ItemClickListener(this, item))
    }

    class SceneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: AppCompatImageView = itemView.findViewById(R.id.iv_scenes_photo)
        val radio: AppCompatImageView = itemView.findViewById(R.id.iv_scens_radio)
        val describe: AppCompatTextView = itemView.findViewById(R.id.tv_scenes_describe)
    }
}
