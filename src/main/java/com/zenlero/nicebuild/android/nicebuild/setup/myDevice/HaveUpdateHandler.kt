/*
 * Turns an update-check result pair into a dialog. When first is true, second is stored as the
 * fragment's pendingSn and shown in a new-version dialog whose confirm action is
 * NewVersionDialogAction. When first is false and second is non-empty, an up-to-date notice opens
 * with AlreadyLatestVersionAction on confirm. A null pair, false with an empty string, or isActive
 * false shows nothing.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class HaveUpdateHandler(private val isActive: Boolean, private val fragment: MyDeviceFragment) :
    (Pair<Boolean, String>?) -> Unit {
    override fun invoke(update: Pair<Boolean, String>?) {
        if (!isActive) return
        Logger2.log("haveUpdate $update")
        update?.apply {
            if (first) {
                //发现新版本
                fragment.pendingSn = second
                // second fills the format argument of the version-available message.
                val newVersion = fragment.getString(
                    R.string.Android_myDevice_VersionAvailableForUpdate, second
                )
                fragment.tipsDialog.apply {
                    setTitleText(R.string.myDevice_NewVersionFound);setCancelText(R.string.myDevice_NextTime);setSureText(
                    R.string.myDevice_UpdateNow
                );setSureColor(R.color.blue_a400);binding.tvMessage.text = newVersion;sureCallback =
                    NewVersionDialogAction(fragment)
                ;show()
                }
            } else if (second.isNotEmpty()) {
                // This dialog is shown only if not already visible, while the tips dialog above
                // gets show() on every call.
                fragment.informationButtonDialog.apply {
                    setTitleText(R.string.myDevice_NoUpdateAvailable);setInformationText(R.string.myDevice_TheCurrentFirmwareVersionIsUpToDate);setButtonText(
                    R.string.login_Confirm
                );onConfirm = AlreadyLatestVersionAction(fragment);if (!isShowing) show()
                }
            }
        }
    }
}
