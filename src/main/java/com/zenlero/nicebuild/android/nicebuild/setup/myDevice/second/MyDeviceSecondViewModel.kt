/*
 * On creation, loads the user's bound devices once and exposes them through LiveData state. The
 * init coroutine sets isLoading, awaits fetchUserBindDevice, then clears isLoading, so the flag
 * spans the whole request. fetchUserBindDevice runs the repository call on the IO dispatcher. A
 * success result goes both to the shared CloudBoundDeviceHelper instance and into the state, while
 * an empty result clears only the helper and leaves the state's list untouched.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice.second

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiEmptyResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.repository.DeviceRepository
import com.zenlero.nicebuild.android.nicebuild.util.helper.CloudBoundDeviceHelper
import app.concurrency.AppDispatchers
import app.concurrency.CoroutineDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.setState
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.ui.mydevice.MyDeviceSecondViewState

class MyDeviceSecondViewModel(
    coroutineDispatchers: CoroutineDispatchers,
    private val mDeviceRepository: DeviceRepository,
) : BaseViewModel(coroutineDispatchers) {


    /**
     * Only this class writes the state; outside code reads it through the read-only state
     * property.
     */
    private val mutableState = MutableLiveData(MyDeviceSecondViewState())

    val state: LiveData<MyDeviceSecondViewState> = mutableState


    init {
        launch {
            mutableState.setState {
                copy(isLoading = true)

            }
            fetchUserBindDevice()

            mutableState.setState {
                copy(isLoading = false)

            }
        }
    }


    // Loads the devices bound to the user and keeps the cloud helper in sync with them.
    private suspend fun fetchUserBindDevice() {
        val response = withContext(AppDispatchers.io) {
            mDeviceRepository.getUserBindDevice()
        }
        Logger2.d("设备绑定信息 $response")
        // Response types other than these two change nothing here, so the screen only sees
        // isLoading reset to false.
        when (response) {
            is ApiSuccessApiResponse -> {
                CloudBoundDeviceHelper.instance
                    .update(response.response!!.toMutableList())
                mutableState.setState {
                    copy(userBindDevices = response.response!!.toMutableList())

                }
            }
            is ApiEmptyResponse -> {
                CloudBoundDeviceHelper.instance.clear()
            }
        }

    }
}
