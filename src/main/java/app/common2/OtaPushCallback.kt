/*
 * Handles the result of an OTA package transfer for the dashboard: progress callbacks do nothing,
 * a failure clears loading and sets upgrade-dialog code 7, and a ready file path is pushed to the
 * current recorder device. If no usable device is found, dialog code 5 is set instead. The view
 * model is touched only through setLoading and setForceUpgradeDialog.
 */
package app.common2

import app.progress.TransferListener
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardViewModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecordingPenStateHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class OtaPushCallback(
    private val viewModel: DashboardViewModel,
    private val toVersion: String,
) : TransferListener {
    override fun onStart() {
    }

    override fun onBytesUpdated(downloaded: Long, total: Long) {
    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        val logger = Logger2
        logger.info("下载文件失败 $e")
        viewModel.setLoading(false)
        viewModel.setForceUpgradeDialog(7)
    }

    override fun onPathReady(path: String) {
        val logger = Logger2
        logger.info("ota包下载成功 路径 $path")
        val recorderManager = RecorderManager
        // The safe cast yields null when there is no current device or it is not a
        // CHRecorderDevice, which sends control to the else branch.
        val device = recorderManager.getInstance()
            .getCurrentDevice()?.device as? CHRecorderDevice
        // Only push the package when the device reports an OTA MAC address
        if (device != null && device.mac.isNotEmpty()) {
            logger.debug("AppFotaPush toVersion $toVersion")
            val recordingState = RecordingPenStateHelper
            // The device's firmware version is copied into the shared pen-state helper before the
            // push is issued.
            recordingState.getInstance().firmwareVersion = device.firmwareVersion
            RecorderManager
                .getInstance()
                .pushFotaPackage(
                    path,
                    device.mac,
                    toVersion
                )
        } else {
            logger.warn("获取设备属性异常")
            viewModel.setForceUpgradeDialog(5)
        }
        // Runs on both branches, so loading is cleared whether or not a push was issued.
        viewModel.setLoading(false)
    }
}
