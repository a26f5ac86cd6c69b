package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.util2.LiveDataUtils
import com.torsatec.penblesdk.entity.BleFile
import kotlinx.coroutines.withContext
import lf.m0_2

internal class DeviceRecorderFileListLoader(
    private val viewModel: PlayAudioViewModel,
    private val value: List<BleFile>
) {

    suspend fun load() {
        // Throws if the view model has no scope, so nothing is mapped or published then.
        viewModel.scope!!
        val deviceSessionIdLists = withContext(m0_2.b) {
            DeviceSessionIdListsMapper(value).map()
        }
        // Published only after mapping has finished.
        LiveDataUtils.setReducedValue(
            viewModel.uiState,
            DeviceRecorderFileListUpdate(deviceSessionIdLists)
        )
    }

}
