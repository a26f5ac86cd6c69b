package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.util2.LiveDataUtils
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation
import kotlinx.coroutines.withContext
import lf.m0_2

internal class CloudRecorderFileListLoader(
    private val viewModel: PlayAudioViewModel,
    private val value: List<AudioInformation>
) {
    suspend fun load() {
        // Throws if the view model has no scope, so nothing is mapped or published then.
        viewModel.scope!!
        val cloudSessionIdLists = withContext(m0_2.b) {
            CloudSessionIdListsMapper(value).map()
        }
        // Published only after mapping on m0_2.b has returned.
        LiveDataUtils.setReducedValue(
            viewModel.uiState,
            CloudRecorderFileListUpdate(cloudSessionIdLists)
        )
    }
}
