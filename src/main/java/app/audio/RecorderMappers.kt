/*
 * Converts recorder SDK responses, devices, files and Wi-Fi states into the app's CH models and
 * RecorderDeviceModel, and builds a labelled info map for one recording. Each mapper copies fields
 * across and adds at most fixed values. Only buildRecordInfoMap touches shared state: the lazily
 * created FileDateFormatter singleton. It also needs the app context from AppProvider for its
 * string labels.
 */
package app.audio

import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.ConnectionGenreModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHDeviceStatus
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHWifiStatus
import com.zenlero.nicebuild.android.nicebuild.util.SizeConverter
import com.torsatec.penblesdk.Constants
import com.torsatec.penblesdk.entity.BleDevice
import com.torsatec.penblesdk.entity.BleFile
import com.torsatec.penblesdk.entity.WifiStatus
import pen.ble.response.CommonSettingsRsp
import pen.ble.response.GetStateRsp
import pen.ble.response.RecordStartRsp
import pen.ble.response.RecordStopRsp
import app.ble.response.CHGetStateRsp
import app.ble.response.CHRecordStopRsp
import app.ble.response.CHCommonSettingsRsp
import app.ble.response.CHRecordStartRsp
import app.sync.model.RecorderDeviceModel
import app.sync.model.SyncingFile

/**
 * 录音设备 SDK 数据与应用内模型之间的转换函数。
 */
object RecorderMappers {

    /**
     * Rows come back in insertion order, each keyed by a localized label: duration, size, start
     * time, end time.
     */
    fun buildRecordInfoMap(selectedInfo: CHRecordFiles): LinkedHashMap<String, String> {
        val context = AppProvider.getAppContext()
        // This duration fills the duration row and is also added to the scaled sessionId for the
        // end time.
        val duration = BleFile.c(selectedInfo.fileSize, 1, selectedInfo.isOggAudio, false)
        return LinkedHashMap<String, String>().apply {
            put(
                context.getString(R.string.play_Duration),
                formatHms(duration)
            )
            // The size row converts fileSize times eight, so 1024 becomes 8192.0.
            put(
                context.getString(R.string.play_Size),
                SizeConverter.BTrim.convert((selectedInfo.fileSize * 8).toFloat())
            )
            val startTimeKey = context.getString(R.string.play_Startime)
            // 延迟创建共享的日期格式化器
            if (FileDateFormatter.instance == null) {
                // Creates the shared formatter only if none exists, checking again inside a lock
                // on the class before creating it.
                synchronized(FileDateFormatter::class.java) {
                    if (FileDateFormatter.instance == null) {
                        FileDateFormatter.instance = FileDateFormatter()
                    }
                }
            }
            put(
                startTimeKey,
                FileDateFormatter.instance!!.formatDefaultDate(selectedInfo.sessionId)
            )
            val endTimeKey = context.getString(R.string.play_Endtime)
            if (FileDateFormatter.instance == null) {
                synchronized(FileDateFormatter::class.java) {
                    if (FileDateFormatter.instance == null) {
                        FileDateFormatter.instance = FileDateFormatter()
                    }
                }
            }
            // End time is sessionId times 1000 plus duration, so sessionId 1700 and duration 5000
            // give 1705000, which is then formatted with the default format.
            val endTime = selectedInfo.sessionId * 1000L + duration
            put(
                endTimeKey,
                FileDateFormatter.instance!!.defaultFormat.format(endTime)
            )
        }
    }

    fun toRecordingItem(from: CommonSettingsRsp): CHCommonSettingsRsp {
        // The leading 8 here, like 3, 20 and 23 in the mappers below, is the same for every
        // response that function maps; the other fields are copied unchanged.
        return CHCommonSettingsRsp(8, from.type, from.value)
    }

    fun toDeviceStatusState(from: GetStateRsp): CHGetStateRsp {
        return CHGetStateRsp(
            3,
            when (from.deviceStatus) {
                // Each of the four SDK device statuses maps to the CH status of the same name; the
                // when has no else branch.
                Constants.DeviceStatus.IDLE -> CHDeviceStatus.IDLE
                Constants.DeviceStatus.RECORD -> CHDeviceStatus.RECORD
                Constants.DeviceStatus.TRANSFER -> CHDeviceStatus.TRANSFER
                Constants.DeviceStatus.RECORDING -> CHDeviceStatus.RECORDING
            },
            from.state, from.keyState,
            from.privacyEnable, from.usbState, from.scene, from.sessionId
        )
    }

    fun toTransferItem(from: RecordStartRsp): CHRecordStartRsp {
        return CHRecordStartRsp(
            20,
            from.scene, from.sessionId, from.start, from.startTime, from.status
        )
    }

    fun toFileTransferItem(from: RecordStopRsp): CHRecordStopRsp {
        return CHRecordStopRsp(
            23,
            from.fileSize, from.reason, from.sessionId, from.fileExist
        )
    }

    /**
     * Copies the fifteen SDK fields in order into CHRecorderDevice, then tags the model with a
     * fixed Bluetooth-and-Wi-Fi connection genre and a fixed vendor genre.
     */
    fun toRecorderDeviceInfo(from: BleDevice): RecorderDeviceModel {
        val device = CHRecorderDevice(
            from.n, from.o, from.p, from.q, from.r, from.s,
            from.t, from.u, from.v, from.w, from.x, from.y,
            from.z, from.A, from.B
        )
        return RecorderDeviceModel(
            device, ConnectionGenreModel.BLUETOOTH_AND_WIFI, VendorGenreModel.TORSATEC
        )
    }

    fun toFileInfo(from: BleFile): SyncingFile {
        // source is fixed at 1 for every file mapped here; the file name follows from sessionId.
        return SyncingFile(
            sessionId = from.sessionId, fileSize = from.size, source = 1
        )
    }

    /**
     * Maps the five Wi-Fi states one-to-one by name.
     */
    fun toCHWifiStatus(from: WifiStatus): CHWifiStatus {
        return when (from) {
            WifiStatus.NONE -> CHWifiStatus.NONE
            WifiStatus.OFF -> CHWifiStatus.OFF
            WifiStatus.ON -> CHWifiStatus.ON
            WifiStatus.TURNING_OFF -> CHWifiStatus.TURNING_OFF
            WifiStatus.TURNING_ON -> CHWifiStatus.TURNING_ON
        }
    }

}
