package app.ui.mydevice

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserBindDevice

/**
 * copy() shares the same list unless a new one is passed.
 */
data class MyDeviceSecondViewState(
    val userBindDevices: MutableList<UserBindDevice> = mutableListOf(),
    val isLoading: Boolean = false,
)
