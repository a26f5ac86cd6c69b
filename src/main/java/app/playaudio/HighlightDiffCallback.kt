/*
 * Identifies highlight pairs by their first value and treats them as unchanged while their second
 * value matches, for ListAdapter diffing.
 */
package app.playaudio

import androidx.recyclerview.widget.DiffUtil

class HighlightDiffCallback : DiffUtil.ItemCallback<@JvmSuppressWildcards Pair<Int, Long>>() {
    override fun areItemsTheSame(oldItem: Pair<Int, Long>, newItem: Pair<Int, Long>) =
        oldItem.first == newItem.first

    override fun areContentsTheSame(oldItem: Pair<Int, Long>, newItem: Pair<Int, Long>) =
        oldItem.second == newItem.second
}
