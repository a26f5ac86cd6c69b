package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import com.zenlero.nicebuild.android.nicebuild.R

class OtaPushProgressHandler(private val isActive: Boolean, private val fragment: MyDeviceFragment) :
    (Int?) -> Unit {
    override fun invoke(otaPushProgress: Int?) {
        if (!isActive) return
        otaPushProgress?.apply {
            // The first non-null progress only sets the info text and opens the dialog, without
            // drawing its value. Later values update the bar.
            if (!fragment.circularProgressBarDialog.isShowing) {
                fragment.circularProgressBarDialog.setInfoText(R.string.myDevice_TheFirmwareIsBeingUpdatedPleaseKeepTheDeviceConnectedToTheAPPBluetoothDuringThisPeriodPleaseDoNotUnplugTheDeviceChargingCableOrToggleTheDeviceSwitch)
                fragment.circularProgressBarDialog.show()
            } else {
                fragment.circularProgressBarDialog.updateProgress(this)
            }
        }
    }
}
