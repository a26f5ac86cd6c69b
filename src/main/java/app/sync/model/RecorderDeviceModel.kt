/*
 * Groups a recorder device with its connection and vendor genre models; all three are required and
 * mutable.
 */
package app.sync.model

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.ConnectionGenreModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel

data class RecorderDeviceModel(
    var device: DeviceBase,
    var connectionGenre: ConnectionGenreModel,
    var vendorGenre: VendorGenreModel
) {
    /**
     * Printed under the label CHRecorderDeviceModel.
     */
    override fun toString(): String =
        "CHRecorderDeviceModel(device=$device, connectionGenre=$connectionGenre, vendorGenre=$vendorGenre)"
}
