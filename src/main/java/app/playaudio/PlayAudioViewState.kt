package app.playaudio

import audio.AudioPlayer
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles

/**
 * @Description: play audio 页面的状态
 */
data class PlayAudioViewState(
    val currentPlayTime: String = "00:00",
    val totalPlayTime: String = "00:00",
    val currentTime: Int = 0,
    val totalTime: Int = 0,
    val isPlayingNow: Boolean = false,

    val audio: AudioPlayer? = null,
    val decibelList: MutableList<Double> = mutableListOf(),
    val decibel: Double = 0.0,

    val convertProgress: Float = -1f,
    val convertErrorCode: Int = -1,
    val convertFinish: Boolean = false,
    val convertFilePath: String = "",

    val currentCHRecordFiles: CHRecordFiles? = null,
    val isDeleteLoading: Boolean = false,
    val currentstandardWeights: MutableList<Pair<Int, Long>> = mutableListOf(),

    val isSignalLightsOpen: Boolean = false,
    val isLoading: Boolean = false,
    val deviceSessionIdLists: List<Long> = emptyList(),
    val cloudSessionIdLists: List<Long> = emptyList(),
)
