package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import app.util2.postState
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation

class CloudAudioFilesCallback(model: FileViewModel) :
    Function1<List<AudioInformation>, Unit> {
    val viewModel = model

    /**
     * Keeps a copy of the cloud list and posts their session ids in the same order, with the list
     * again, as the cloud source lists the cloud's recordings: from the phone's rows that the tab
     * holds (recorderFiles), so that the list never shows a row before the refresh can find it.
     */
    override fun invoke(it: List<AudioInformation>) {
        viewModel.cloudAudioFiles = it.toList()
        viewModel.viewStateData.postState {
            copy(
                viewModel.listed(viewModel.recorderFiles.toMutableList()),
                cloudSessionIdLists = it.map { information -> information.sessionId }
            )
        }
    }
}
