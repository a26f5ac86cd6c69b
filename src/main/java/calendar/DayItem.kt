/*
 * One calendar cell with its type, weekday label, day label and date; DayAdapter greys out and
 * ignores clicks on dayType 1 or 2.
 */
package calendar

import java.util.Date

data class DayItem(
    var dayType:Int =0,
    var weekOfDay: String ="",
    var day: String="",
    var date: Date?=null
) {
    override fun toString(): String =
        "CalendarEnity(dayType=$dayType, weekOfDay=$weekOfDay, day=$day, date=$date)"
}
