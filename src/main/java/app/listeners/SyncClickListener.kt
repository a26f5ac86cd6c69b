/*
 * Turns a tap on a syncing-file card into a call of the adapter's onRetryClick callback, passing
 * the card position and a continue-or-pause flag.
 */
package app.listeners

import adapter.SyncingAdapter
import android.view.View
import app.sync.model.SyncingFile

/**
 * Tap on a syncing-file card: reports the card's position and whether that file should continue
 * (any state but 0, the one now transferring) or pause (state 0).
 */
class SyncClickListener(
    private val adapter: SyncingAdapter,
    private val holder: SyncingAdapter.SyncingViewHolder,
    private val file: SyncingFile,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // With no callback set, the tap does nothing. An unbound holder reports
        // RecyclerView.NO_POSITION as its position.
        adapter.onRetryClick?.invoke(holder.bindingAdapterPosition, file.syncState != 0)
    }
}
