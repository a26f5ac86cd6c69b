/*
 * Shows a list of PopupsEntity rows, each a text view holding the item's title with a leading
 * icon, and reports taps through a settable callback. The ListAdapter base keeps the submitted
 * list and compares versions with the DiffUtil callback passed in. onCreateViewHolder inflates one
 * row layout per holder, and onBindViewHolder fills it with the item at that position.
 */
package adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.popup.PopupsEntity
import com.zenlero.nicebuild.android.nicebuild.R

class PopupAssembleAdapter(diffCallback: DiffUtil.ItemCallback<PopupsEntity>) :
    ListAdapter<PopupsEntity, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Set by the caller. It is read only when a row is tapped, so it can be assigned or replaced
     * after rows are bound.
     */
    var onItemClick: ((PopupsEntity) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PopupViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycler_popwindow_assemble,
                parent,
                false
            )
        )
    }

    inner class PopupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: AppCompatTextView = itemView.findViewById(R.id.tv_title)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as PopupViewHolder) {
            val item = getItem(position)
            // The !! throws if drawable does not resolve to a drawable.
            val drawable = ContextCompat.getDrawable(itemView.context, item.drawable)!!
            // setCompoundDrawables uses the drawable's current bounds rather than sizing it, so
            // the bounds are set to its minimum size first. A drawable with default empty bounds
            // would draw nothing.
            val rect = Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            drawable.bounds = rect
            title.setCompoundDrawables(drawable, null, null, null)
            title.setText(item.title)
            // A new listener is set on every bind so it captures the current item of a recycled
            // row. When onItemClick is null, the tap does nothing.
            itemView.setOnClickListener { onItemClick?.invoke(item) }
        }
    }
}
