/*
 * Shows nearby recorder devices in a RecyclerView, one row per RecorderDeviceModel, with the name
 * and serial number read from its device cast to CHRecorderDevice. ListAdapter takes whole lists
 * through submitList and uses the injected diff callback to work out which rows change. Tapping a
 * row calls itemClickListener with the model and the holder's current position.
 */
package app.deviceconnection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.audio.goneView
import app.audio.showView
import app.sync.model.RecorderDeviceModel
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice

class NearbyDeviceAdapter(diffCallback: DiffUtil.ItemCallback<RecorderDeviceModel>) :
    ListAdapter<RecorderDeviceModel, NearbyDeviceAdapter.NearbyDeviceViewHolder>(diffCallback) {

    /**
     * Set by the owner to receive row taps; while it is null, taps do nothing.
     */
    var itemClickListener: ((RecorderDeviceModel, Int) -> Unit)? = null

    class NearbyDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val deviceSnView: AppCompatTextView = itemView.findViewById(R.id.tv_device_sn)
        val deviceNameView: AppCompatTextView = itemView.findViewById(R.id.tv_device_name)
        val arrowRightView: AppCompatImageView = itemView.findViewById(R.id.iv_arrow_right)
        val connectingView: ProgressBar = itemView.findViewById(R.id.iv_device_sn_connecting)

        /**
         * Swaps the arrow for the progress bar: true hides the arrow and shows the bar, and false
         * does the reverse.
         */
        fun showConnecting(connecting: Boolean) {
            if (connecting) {
                arrowRightView.goneView()
                connectingView.showView()
            } else {
                arrowRightView.showView()
                connectingView.goneView()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = NearbyDeviceViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.recycler_nearby_device, parent, false
        )
    )

    override fun onBindViewHolder(holder: NearbyDeviceViewHolder, position: Int) {
        val item = getItem(position)
        val device = item.device as CHRecorderDevice
        holder.deviceNameView.text = device.deviceName
        holder.deviceSnView.text = device.serialNumber
        // Rows are recycled, so each bind resets the indicator, and a row shown as connecting goes
        // back to the arrow on its next bind.
        holder.showConnecting(false)
        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, not bind time, so it follows later moves in the
            // list, and it is RecyclerView.NO_POSITION (-1) if the row has left the adapter.
            itemClickListener?.invoke(item, holder.adapterPosition)
        }
    }
}
