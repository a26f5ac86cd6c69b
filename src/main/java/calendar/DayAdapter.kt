/*
 * Shows calendar days in a list with one selected day. Each bind colours the cell and marks it
 * selected if it matches selectedDate, or selectedDay when selectedDate is null. Clicking an
 * enabled day selects its cell, asks the previous selection's row to rebind and reports position
 * and date to daySelectedListener. bindSelection writes selectedDay, so the adapter holds the
 * selection and every bind redraws from it.
 */
package calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenlero.nicebuild.android.nicebuild.R
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date

class DayAdapter(diffCallback: DiffUtil.ItemCallback<DayItem>): ListAdapter<DayItem,DayAdapter.DayViewHolder>(diffCallback) {
    inner class DayViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val dayText: AppCompatTextView = itemView.findViewById(R.id.tv_day)
        /**
         * Selecting stores the item as selectedDay. Deselecting restores the white background and
         * the normal text colour.
         */
        fun bindSelection(selected : Boolean,position :Int){
            val day = getItem(position);
            if(selected){
                selectedDay = day
                itemView.setBackgroundResource(R.mipmap.ic_calendar_sel)
                dayText.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            }else{
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
                dayText.setTextColor(getDayTextColor(this,day))
            }
        }
    }

    /**
     * Days are compared by their yy.MM.dd strings, so time of day is ignored.
     */
    @JvmField
    val dateFormat = SimpleDateFormat("yy.MM.dd")
    /**
     * Captured once when the adapter is made; isDisabled compares dates against this instant.
     */
    @JvmField
    val today =  Date()
    /**
     * Set to now plus 30 days in init; later dates count as disabled.
     */
    @JvmField
    val maxDate = java.util.Calendar.getInstance()

    var selectedDay:DayItem? = null
    var selectedDate: Date? = null
    var daySelectedListener :((Int, Date?) -> Unit)?=null

    init {
        // Days more than 30 days ahead are disabled
        maxDate.add(java.util.Calendar.DAY_OF_MONTH, 30)
    }

    /**
     * Order matters: dayType 1 or 2 is grey first, then today is crimson even though it may also
     * fall in the disabled range, then disabled days, then normal ones.
     */
    fun getDayTextColor(holder:DayViewHolder,day:DayItem):Int{
        if(day.dayType == 1||day.dayType == 2){
            return ContextCompat.getColor(holder.itemView.context, R.color.athens_gray)
        }else if(dateFormat.format(today) == dateFormat.format(day.date)){
            return ContextCompat.getColor(holder.itemView.context, R.color.alizarin_crimson)
        }else if(isDisabled(day)){
            return ContextCompat.getColor(holder.itemView.context, R.color.indigo_900_alpha_60)
        }else{
            return ContextCompat.getColor(holder.itemView.context, R.color.indigo_900)
        }
    }
    fun isDisabled(day:DayItem):Boolean{
        return today.after(day.date) || maxDate.time.before(day.date)
    }
    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val day = getItem(position)
        holder.dayText.text = day.day
        holder.dayText.setTextColor(getDayTextColor(holder,day))
        val pos  = holder.layoutPosition
        val date = getItem(pos).date
        val selected = selectedDate
        if(selected!=null){
            // selectedDate takes precedence over selectedDay when both are set.
            holder.bindSelection(dateFormat.format(selected) == dateFormat.format(date),pos)
        }else{
            holder.bindSelection(selectedDay?.date == date,pos)
        }
        // Clicks on type 1 or 2 days, disabled days or the already selected day label do nothing.
        holder.itemView.setOnClickListener(View.OnClickListener {
            if(day.dayType == 1||day.dayType == 2){
                return@OnClickListener
            }
            if(isDisabled(day)){
                return@OnClickListener
            }
            val curPosition = holder.layoutPosition
            if(selectedDay == null){
                //首次
                holder.bindSelection(true,curPosition)
                daySelectedListener?.invoke(curPosition,day.date);
            }else if(selectedDay?.day != day.day){
                //将之前选中的取消
                notifyItemChanged(currentList.indexOf(selectedDay),"refresh")
                holder.bindSelection(true,curPosition);
                daySelectedListener?.invoke(curPosition,day.date);
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder{
        return DayViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_calendar_day,
                parent,
                false
            )
        )
    }

}
