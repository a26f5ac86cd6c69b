/*
 * Items count as the same when their day labels match. Contents match when the date millis,
 * dayType and weekOfDay are equal, with two null dates counting as equal.
 */
package calendar

import androidx.recyclerview.widget.DiffUtil

class DayListBuilder : DiffUtil.ItemCallback<DayItem>() {
    override fun areItemsTheSame(oldItem: DayItem, newItem: DayItem): Boolean {
        return oldItem.day == newItem.day
    }
    override fun areContentsTheSame(
        oldItem: DayItem,
        newItem: DayItem
    ) = oldItem.date?.time == newItem.date?.time && oldItem.dayType == newItem.dayType && oldItem.weekOfDay==newItem.weekOfDay
}
