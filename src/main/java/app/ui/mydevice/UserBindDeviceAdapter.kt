/*
 * Shows bound devices in a RecyclerView, diffing list updates through the supplied callback. Each
 * row gets an active or inactive icon, the last five SN characters, and a touch listener on its
 * button that passes the row's device to onItemClick. The bound SN used for the active check is
 * read from preferences once, when the adapter is constructed.
 */
package app.ui.mydevice

import app.sync.actions.LongPressTouchListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenlero.nicebuild.android.nicebuild.NiceBuildApplication
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserBindDevice
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager

/**
 * 判断是否有相同绑定设备
 */
class UserBindDeviceAdapter(diffCallback: DiffUtil.ItemCallback<UserBindDevice>) :
    ListAdapter<UserBindDevice, RecyclerView.ViewHolder>(diffCallback) {
    var onItemClick: ((UserBindDevice) -> Unit)? = null
    /**
     * Read once at construction; later preference changes are not seen unless this is reassigned
     * and the rows are rebound.
     */
    var boundSn =
        PreferencesUtil.getInstance().getString("device_bind_sn_key")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeviceViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycler_my_device, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DeviceViewHolder.
        val viewHolder = holder as DeviceViewHolder
        val device = getItem(position)
        // Active needs both a matching SN and the recorder being connected or connecting; a
        // matching SN alone still shows the inactive icon.
        val isActive = boundSn == device.sn && (RecorderManager.getInstance().isConnected() || RecorderManager.getInstance().isConnecting())
        if (isActive) {
            viewHolder.historyBindButton.setImageResource(R.mipmap.device_img_model_little_active)
        } else {
            viewHolder.historyBindButton.setImageResource(R.mipmap.device_img_model_little_disactive)
        }
        // Keeps the last five characters, so "AB12345678" shows "45678"; an SN shorter than five
        // characters, or empty, is shown whole.
        val snMembers = if (device.sn.isNotEmpty()) if (device.sn.length >= 5) device.sn.substring(
            device.sn.length - 5, device.sn.length
        ) else device.sn else device.sn
        viewHolder.snText.text = "SN.$snMembers"

        // A new listener is set on every bind, so a recycled button reports its current row's
        // device; nothing happens while onItemClick is null.
        viewHolder.historyBindButton.setOnTouchListener(LongPressTouchListener(NiceBuildApplication.handler, 6000L, {
            onItemClick?.invoke(device)
            true
        }, viewHolder.historyBindButton))
    }

    /**
     * Looks up the row's button and SN text once per holder instead of on every bind.
     */
    class DeviceViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val historyBindButton: AppCompatImageButton =
            itemView.findViewById(R.id.ib_history_bind_device)
        val snText: AppCompatTextView = itemView.findViewById(R.id.tv_sn)
    }
}
