/*
 * Shows a list of (index, seconds) pairs as highlight rows, each with a number, a minutes:seconds
 * label and a remove button. ListAdapter diffs each submitted list with the callback it is given.
 * displayMode decides whether only the first three rows are exposed and whether each row is forced
 * to a fixed 180×32 dp size.
 */
package app.playaudio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.utils.dpToPx
import com.zenlero.nicebuild.android.nicebuild.R
import kotlin.math.min

class HighlightAdapter(diffCallback: DiffUtil.ItemCallback<Pair<Int, Long>>) :
    ListAdapter<Pair<Int, Long>, HighlightAdapter.HighlightViewHolder>(diffCallback) {

    class HighlightViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val indexView: AppCompatTextView = itemView.findViewById(R.id.tv_highlight_index)
        val textView: AppCompatTextView = itemView.findViewById(R.id.tv_highlight)
        val removeButton: AppCompatImageButton = itemView.findViewById(R.id.iv_point_remove)
        val itemLayout: ConstraintLayout = itemView.findViewById(R.id.cl_highlight)
    }

    // 0: at most three items are shown; 1: all items are shown with a fixed item size
    var displayMode = 0

    /**
     * Mode 0 caps the count at three, so positions past index 2 are never bound even when the list
     * is longer; for example, five items give a count of 3.
     */
    override fun getItemCount(): Int {
        return if (displayMode == 0) min(
            3,
            super.getItemCount()
        )
        else super.getItemCount()
    }

    /**
     * Both callbacks receive the pair's second value, not its index; while a callback is null,
     * that click does nothing.
     */
    var onHighlightClick : ((Long) -> Unit)? = null
    var onRemoveClick : ((Long) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder {
        return HighlightViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycler_highlight,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
        val item = getItem(position)
        holder.indexView.text = item.first.toString()

        // Formats the seconds as total minutes, then two-digit seconds. For example, 65 gives
        // "01:05", and 3725 gives h=1, m=2, s=5, which becomes "62:05". Minutes are zero-padded
        // only when there are no hours and fewer than ten minutes.
        holder.textView.text = item.second.let {
            val h = it / 3600
            val m = (it % 3600) / 60
            val s = it % 60

            (if (h == 0L && m < 10L) {
                "0$m"
            } else {
                "${h * 60 + m}"
            }) + ":" + (if (s < 10L) {
                "0$s"
            } else {
                "$s"
            })
        }

        // Only mode 1 replaces the row's layout params, pinning a 180×32 dp box to all four sides
        // of cl_root; in mode 0 the params are left untouched.
        if (displayMode == 1) {
            holder.itemLayout.layoutParams =
                ConstraintLayout.LayoutParams(180.dpToPx().toInt(), 32.dpToPx().toInt()).apply {
                    topToTop = R.id.cl_root
                    startToStart = R.id.cl_root
                    bottomToBottom = R.id.cl_root
                    endToEnd = R.id.cl_root
                }
        }

        holder.itemLayout.setOnClickListener {
            onHighlightClick?.invoke(item.second)
        }

        holder.removeButton.setOnClickListener {
            onRemoveClick?.invoke(item.second)
        }
    }
}
