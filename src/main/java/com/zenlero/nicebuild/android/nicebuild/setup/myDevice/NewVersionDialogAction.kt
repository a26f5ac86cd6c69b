/*
 * Checks recorder state before unbinding the device. It reads USB-mount, file-transfer, recording
 * and charging status from the RecorderManager singleton. It then shows one blocking dialog for
 * the first failed condition, or dispatches an unbind intent when every check passes. Branch order
 * matters, since each later branch relies on the earlier ones having been skipped.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHDeviceStatus
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import app.device.ui.MyDeviceIntent

internal class NewVersionDialogAction(
    private val fragment: MyDeviceFragment
) : () -> Unit {
    override fun invoke(): Unit = fragment.run {
        val uDiskMode = RecorderManager.getInstance().isUsbMounted()
        // Busy means a file transfer, a mounted USB disk, or a device state of RECORD; a null
        // device state counts as not recording.
        val busy = RecorderManager.getInstance().isFileTransferring() || uDiskMode ||
            RecorderManager.getInstance().getDeviceState()?.state == CHDeviceStatus.RECORD
        val charging = RecorderManager.getInstance().isCharging()
        // Being both busy and not charging gets the combined conditions dialog, so every later
        // branch knows at least one of these is false.
        if (busy && !charging) {
            tipsButtonDialog.apply {
                setTitleText(R.string.ForcedUpgrade_TheUpgradeConditionsAreNotMet)
                setIconResource(R.drawable.ic_img_ota_fail)
                setMessageText(R.string.ForcedUpgrade_PleasePlugTheDeviceIntoTheChargingCableNotUDiskModeAndPutTheDeviceInAPPControlMode)
                setButtonText(R.string.voicefile_GotIt)
                // The isShowing check keeps a repeated tap from showing the shared dialog twice.
                if (!isShowing) show()
            }
        } else if (uDiskMode) {
            // Reached only while charging, for example USB mounted and charging shows the
            // recording block dialog with true.
            MyDeviceFragment.showRecordingBlockDialog(fragment, true)
        } else if (busy) {
            MyDeviceFragment.showRecordingBlockDialog(fragment, false)
        } else if (!charging) {
            tipsButtonDialog.apply {
                setTitleText(R.string.ForcedUpgrade_DeviceNotCharged)
                setIconResource(R.drawable.ic_img_ota_fail)
                setMessageText(R.string.ForcedUpgrade_TheDeviceMustBeInChargingModeNotUSBFlashDriveModeToBeUpgraded)
                setButtonText(R.string.myDevice_ISee)
                if (!isShowing) show()
            }
        } else {
            // Every check passed: the device is not busy and is charging.
            viewModelDelegate.onDispatch(MyDeviceIntent.UnbindDevice)
        }
    }
}
