/*
 * Wraps the user's bound device in the action back to MyDeviceFragment, so a caller gets a
 * NavDirections without building the action class itself.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice.second

import androidx.navigation.NavDirections
import app.ui.mydevice.ActionMyDeviceSecondFragmentToMyDeviceFragment
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserBindDevice

/**
 * Navigation actions out of MyDeviceSecondFragment (Safe-Args style).
 */
object MyDeviceSecondFragmentDirections {
    fun actionMyDeviceSecondFragmentToMyDeviceFragment(userBindDevice: UserBindDevice): NavDirections =
        ActionMyDeviceSecondFragmentToMyDeviceFragment(userBindDevice)
}
