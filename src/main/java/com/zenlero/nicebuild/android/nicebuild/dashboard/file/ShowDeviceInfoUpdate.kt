/*
 * A suspending call that hands setReducedValue a ShowDeviceInfoReducer for the given flag, applied
 * to the file view model's viewStateData.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import app.util2.setReducedValue

class ShowDeviceInfoUpdate(
    private val viewModel: FileViewModel,
    private val isShow: Boolean
) {
    suspend operator fun invoke() {
        viewModel.viewStateData.setReducedValue(
            ShowDeviceInfoReducer(isShow)
        )
    }
}
