package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileAction
import android.Manifest
import android.graphics.Color
import android.os.Build
import androidx.appcompat.widget.h_2
import app.audio.NoOpPermissionDenied
import app.audio.RationaleDialogHandler
import app.audio.isGpsEnabled
import com.zenlero.nicebuild.android.nicebuild.R
import hc.d_2

/**
 * Requests the location permissions and, once all are granted, checks that GPS is on before
 * continuing.
 */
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
// The builder gets a copy, so permissionsStrArray itself is never handed over.
val copyOf = permissionsStrArray.copyOf()
val permissionBuilder = h_2(fragment).w(*copyOf)
val parseColor = Color.parseColor("#1972e8")
val parseColor2 = Color.parseColor("#8ab6f5")
permissionBuilder.c = parseColor; permissionBuilder.d = parseColor2; permissionBuilder.i = true
// The rationale dialog shows str, the location-permission explanation.
val rejectListener = RationaleDialogHandler(str, fragment)
permissionBuilder.r = rejectListener
permissionBuilder.s = NoOpPermissionDenied
val permissionResultCallback = object:
          d_2 {
override fun a(
          allGranted: Boolean,
          allowed: MutableList<String>,
          denied: MutableList<String>,
) {
// If any permission is denied, nothing else happens; the denied list is not used.
if(allGranted)
{
// With GPS off, a tips dialog leads to settings instead of continuing. StopSync is dispatched only
// when GPS is on.
if(!isGpsEnabled(fragment.requireActivity()))
{ val tipsDialog = fragment.tipsDialog
tipsDialog.setTitleRes(R.string.connect_LocationServicesNotTurnedOn)
tipsDialog.setMessageRes(R.string.connect_YourPhonesLocationServiceIsTurnedOffYouNeedToTurnOnTheLocationServiceInOrderForiZYRECToAccessTheLocationAndEnableWiFiExpressIfYouTurnItOffYouWilNotBeAbleToEnableWiFiExpress)
tipsDialog.setCancelRes(R.string.alert_Cancel)
tipsDialog.setSureRes(R.string.connect_settings)
tipsDialog.setSureColorRes(R.color.blue_a400)
tipsDialog.sureCallback =
            LocationServicesNotTurnedOnAction(fragment)
// The dialog instance belongs to the fragment, so it is shown only if it is not already visible.
if(!tipsDialog.isShowing) tipsDialog.show() }
else{
fragment.viewModel.onDispatch(FileAction.StopSync) }
}
}
}
permissionBuilder.f(permissionResultCallback)
}
}
