/*
 * Tells ListAdapter how to compare recorder device rows through their CHRecorderDevice. Two rows
 * are the same item when their deviceId values match, and their content is unchanged when the
 * name, id and serial number all match.
 */
package app.deviceconnection

import androidx.recyclerview.widget.DiffUtil
import app.sync.model.RecorderDeviceModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice

class NearbyDeviceDiffCallback : DiffUtil.ItemCallback<RecorderDeviceModel>() {
    override fun areItemsTheSame(
        oldItem: RecorderDeviceModel,
        newItem: RecorderDeviceModel,
    ): Boolean {
        val oldDevice = oldItem.device as CHRecorderDevice
        val newDevice = newItem.device as CHRecorderDevice
        return oldDevice.deviceId == newDevice.deviceId
    }

    /**
     * A new name or serial number on the same deviceId makes DiffUtil rebind that row in place
     * rather than remove it and insert it again.
     */
    override fun areContentsTheSame(
        oldItem: RecorderDeviceModel,
        newItem: RecorderDeviceModel,
    ): Boolean {
        val oldDevice = oldItem.device as CHRecorderDevice
        val newDevice = newItem.device as CHRecorderDevice
        return oldDevice.deviceName == newDevice.deviceName &&
            oldDevice.deviceId == newDevice.deviceId &&
            oldDevice.serialNumber == newDevice.serialNumber
    }
}
