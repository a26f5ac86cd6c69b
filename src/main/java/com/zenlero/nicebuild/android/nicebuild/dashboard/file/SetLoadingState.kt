/*
 * Writes the given Boolean into guestModeData with setValue.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

internal suspend fun FileViewModel.setLoadingState(value: Boolean) {
    guestModeData.setValue(value)
}
