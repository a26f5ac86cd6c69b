package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.util2.LiveDataUtils
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal class CloudRecorderFileListLoader(
    private val viewModel: PlayAudioViewModel,
    private val value: List<AudioInformation>
) {
    suspend fun load() {
        // Reads the view model's scope (viewModelScope) before anything is mapped.
        viewModel.coroutineContext
        val cloudSessionIdLists = withContext(Dispatchers.IO) {
            CloudSessionIdListsMapper(value).map()
        }
        // Published only after mapping on Dispatchers.IO has returned.
        LiveDataUtils.setReducedValue(
            viewModel._uiState,
            CloudSessionIdListReducer(cloudSessionIdLists)
        )
    }
}
