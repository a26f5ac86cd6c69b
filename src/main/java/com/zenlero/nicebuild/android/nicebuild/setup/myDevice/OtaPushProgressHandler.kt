package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import com.zenlero.nicebuild.android.nicebuild.R

class OtaPushProgressHandler(private val isActive: Boolean, private val fragment: MyDeviceFragment) :
    (Int?) -> Unit {
    override fun invoke(otaPushProgress: Int?) {
        if (!isActive) return
        // The progress zeroed as the link drops reaches a screen already sent home (goBack, as the
        // Wi-Fi side's end may come first): it does not open the dialog that going home closed.
        if (fragment.viewModelDelegate.state.value?.goBack == true) return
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
