/*
 * Loads the session ids of the files the device reports. The list is mapped on Dispatchers.IO, and
 * the ids are then published into the view model's UI state through DeviceRecorderFileListUpdate.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.util2.LiveDataUtils
import com.torsatec.penblesdk.entity.BleFile
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal class DeviceRecorderFileListLoader(
    private val viewModel: PlayAudioViewModel,
    private val value: List<BleFile>
) {

    suspend fun load() {
        // Reads the view model's scope (viewModelScope) before anything is mapped.
        viewModel.coroutineContext
        val deviceSessionIdLists = withContext(Dispatchers.IO) {
            DeviceSessionIdListsMapper(value).map()
        }
        // Runs on the caller's dispatcher after withContext returns, not on IO.
        LiveDataUtils.setReducedValue(
            viewModel._uiState,
            DeviceRecorderFileListUpdate(deviceSessionIdLists)
        )
    }

}
