/*
 * Drives the recorder-connection screen. While the screen is started, it turns on scanning in
 * RecorderManager and listens for results. Each newly found recorder is added to deviceList, and a
 * copy of that list is published through loadingState along with a loading flag driven by
 * Bluetooth status. All updates go through postState, and the list is changed only under its own
 * lock.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection

import androidx.lifecycle.MutableLiveData
import app.audio.ValueTrackingLiveData
import app.deviceconnection.DeviceConnectionViewState
import app.recorder.callback.RecorderCallback
import app.sync.model.RecorderDeviceModel
import app.util2.postState
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHBluetoothStatus
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import app.concurrency.CoroutineDispatchers

class DeviceConnectViewModel(mCoroutineDispatchers: CoroutineDispatchers) : BaseViewModel(mCoroutineDispatchers) {

    /**
     * Single state object observed by the UI; each callback builds its new value with copy,
     * changing only isLoading or only nearbyDeviceList.
     */
    val loadingState= MutableLiveData(DeviceConnectionViewState())

    private val mViewState = ValueTrackingLiveData<DeviceConnectionViewState>()

    /**
     * Accumulated scan results; nothing here ever clears the list, so devices found during an
     * earlier start stay listed.
     */
    val deviceList=mutableListOf<RecorderDeviceModel>()

    private val mCHRecorderDeviceMessageResultDeviceListener=object:RecorderCallback(){
        // CONNECTING turns the loading flag on and DISCONNECTED turns it off; any other status
        // leaves it unchanged.
        override fun onBluetoothStatus(sn: String, status: CHBluetoothStatus) {
            when(status) {
                CHBluetoothStatus.CONNECTING -> {
                    loadingState.postState{
                        copy(isLoading = true)
                    }
                }
                CHBluetoothStatus.DISCONNECTED -> {
                    loadingState.postState{
                        copy(isLoading = false)
                    }
                }
                else -> {}
            }
        }

        override fun onResult(result: RecorderDeviceModel) {
            // add the device only if it is not in the list yet
            val snapshot = synchronized(deviceList) {
                val first = deviceList.firstOrNull { (it.device as CHRecorderDevice).deviceId == (result!!.device as CHRecorderDevice).deviceId }
                if(first == null){
                    deviceList.add(result!!)
                }
                deviceList.toMutableList()
            }

            loadingState.postState{
                copy(
                    nearbyDeviceList = snapshot
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed only here, so it stays registered between onStop and onDestroy.
        RecorderManager.getInstance().removeListener(mCHRecorderDeviceMessageResultDeviceListener)
    }

    override fun onStart() {
        super.onStart()
        RecorderManager.getInstance().setScanning(true)
        RecorderManager.getInstance().addListener(mCHRecorderDeviceMessageResultDeviceListener)
    }

    /**
     * Stops scanning but does not unregister the listener; onStart turns scanning back on.
     */
    override fun onStop() {
        super.onStop()
        RecorderManager.getInstance().setScanning(false)
    }
}
