/*
 * Immutable snapshot of the screen: file pairs with selection flags, cloud audio entries, transfer
 * progress, and deleting and loading flags. The defaults describe an empty, idle screen.
 */
package app.uploaddownload.ui

import app.audio.MutablePair
import app.sync.model.RecordFileItem
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation

data class FileUploadAndDownloadViewState(
    val recorderFiles: List<MutablePair<RecordFileItem, Boolean>> = arrayListOf(),
    val cloudRecorderFiles: List<AudioInformation> = arrayListOf(),

    val progress: Float = 0f,
    val current: Int = 0,
    val total: Int = 0,
    val isFinsh: Boolean = false,

    val isDeleting: Boolean = false,

    val isEnable: Boolean ?= null,

    val isLoading: Boolean = false,
)
