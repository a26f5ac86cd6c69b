package com.zenlero.nicebuild.android.nicebuild.dashboard.file

/**
 * "Settings" on the location-services-off tips: opens the system location settings.
 */
class LocationServicesNotTurnedOnAction(
  private val fragment: FileFragment
): () -> Unit {
override fun invoke() {
fragment.openLocationSettingsFromFragment()
}
}
