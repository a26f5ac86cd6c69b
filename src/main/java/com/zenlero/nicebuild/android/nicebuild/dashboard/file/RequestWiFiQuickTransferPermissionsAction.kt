/*
 * Requests location permissions through PermissionX, adding NEARBY_WIFI_DEVICES on Android 13 and
 * later, and shows a rationale dialog before the system prompt. When every permission is granted,
 * it checks whether location services are on. If they are off, it shows the fragment's tips
 * dialog, which leads to LocationServicesNotTurnedOnAction. If they are on, it dispatches
 * StopSync.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileAction
import android.Manifest
import android.graphics.Color
import android.os.Build
import com.permissionx.guolindev.PermissionX
import app.audio.NoOpPermissionDenied
import app.audio.RationaleDialogHandler
import app.audio.isGpsEnabled
import com.zenlero.nicebuild.android.nicebuild.R
import com.permissionx.guolindev.callback.RequestCallback

class RequestWiFiQuickTransferPermissionsAction(
  private val fragment: FileFragment
): () -> Unit {
override fun invoke() {
// Android 13 and later also need the nearby Wi-Fi devices permission
val permissionsStrArray =
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
{ arrayOf (Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES) }
else{ arrayOf (Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) }
val str = fragment.getString(R.string.alert_RequiresYourLocationPermissionToSearchNearbyWiFiListings)
val copyOf = permissionsStrArray.copyOf()
// A copy of the array is spread into the varargs parameter.
val permissionBuilder = PermissionX.init(fragment).permissions(*copyOf)
// The two parsed colors are passed as the tint colors for PermissionX's dialogs.
val parseColor = Color.parseColor("#1972e8")
val parseColor2 = Color.parseColor("#8ab6f5")
// Setting explainReasonBeforeRequest to true makes PermissionX run the rationale callback before
// the system prompt appears.
permissionBuilder.setDialogTintColor(parseColor, parseColor2); permissionBuilder.explainReasonBeforeRequest = true
val rejectListener = RationaleDialogHandler(str, fragment)
permissionBuilder.explainReasonCallbackWithBeforeParam = rejectListener
permissionBuilder.forwardToSettingsCallback = NoOpPermissionDenied
val permissionResultCallback = object:
          RequestCallback {
override fun onResult(
          allGranted: Boolean,
          allowed: List<String>,
          denied: List<String>,
) {
// If any permission is denied, nothing further happens here.
if(allGranted)
{
// Permission alone is not enough, because location services must also be enabled on the device.
if(!isGpsEnabled(fragment.requireActivity()))
{ val tipsDialog = fragment.mTipsDialog
tipsDialog.setTitleText(R.string.connect_LocationServicesNotTurnedOn)
tipsDialog.setMessageText(R.string.connect_YourPhonesLocationServiceIsTurnedOffYouNeedToTurnOnTheLocationServiceInOrderForiZYRECToAccessTheLocationAndEnableWiFiExpressIfYouTurnItOffYouWilNotBeAbleToEnableWiFiExpress)
tipsDialog.setCancelText(R.string.alert_Cancel)
tipsDialog.setSureText(R.string.connect_settings)
tipsDialog.setSureColor(R.color.blue_a400)
tipsDialog.sureCallback =
            LocationServicesNotTurnedOnAction(fragment)
// The dialog is reused from the fragment and is shown only when not already visible, which avoids
// a second show call on the same dialog.
if(!tipsDialog.isShowing) tipsDialog.show() }
else{
fragment.viewModel.onDispatch(FileAction.StopSync) }
}
}
}
permissionBuilder.request(permissionResultCallback)
}
}
