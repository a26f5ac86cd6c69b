/*
 * Turns an OTA push outcome into dialog changes. A true result with no error rewrites the open
 * progress dialog's text, choosing the wording by isDeviceVersionSupported. Any other non-null
 * result closes the progress dialog and opens a failure dialog whose title and message come from
 * the error. A null result, or isActive false, changes nothing.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHOtaPushError
import app.audio.getOtaErrorMessageRes
import app.audio.getUpgradeFailureRes
import app.audio.isDeviceVersionSupported
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class OtaPushResultHandler(private val isActive: Boolean, private val fragment: MyDeviceFragment) :
    (Boolean?, CHOtaPushError?) -> Unit {
    override fun invoke(result: Boolean?, error: CHOtaPushError?) {
        if (!isActive) return
        result?.apply {
            Logger2.log("ota结果：$result 错误原因 $error")
            // A true result that carries a non-null error still takes the failure branch.
            if (this && error == null) {
                //成功
                fragment.circularProgressBarDialog.apply {
                    // If the progress dialog is already closed, success leaves the screen
                    // unchanged.
                    if (isShowing) {
                        if (isDeviceVersionSupported()) {
                            setInfoText(R.string.Android_myDevice_TheDeviceIsBeingUpgradedTheDeviceWillRestartAutomaticallyAfterSuccessfulUpgradeExpectToWaitForAbout1minuteDuringThisTimePleaseDoNotUnplugTheDeviceChargingCableOrToggleTheDeviceSwitch)
                        } else {
                            setInfoText(R.string.Android_myDevice_PleaseDoNotUnplugTheChargingCableOrToggleTheDeviceSwitchDuringThePeriodWhenTheFirmwareTransferIsCompletedAndTheDeviceIsAutomaticallyUpgradedWhenItIsChargedAbove30Percent)
                        }
                    }
                }
            } else {
                //失败
                fragment.circularProgressBarDialog.dismiss()
                fragment.tipsButtonDialog.apply {
                    //升级失败
                    setTitleText(error.getUpgradeFailureRes())
                    setIconResource(R.drawable.ic_img_ota_fail)
                    setMessageText(error.getOtaErrorMessageRes())
                    setButtonText(R.string.myDevice_ISee)
                    if (!isShowing) {
                        show()
                    }
                }
            }
        }
    }
}
