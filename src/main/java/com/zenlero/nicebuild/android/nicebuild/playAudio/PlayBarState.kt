package com.zenlero.nicebuild.android.nicebuild.playAudio

/**
 * Playback bar actions; only PREVIOUS and NEXT move to another recording file.
 */
enum class PlayBarState {
    /**
     * 上一个录音文件
     */
    PREVIOUS,

    /**
     * 快退
     */
    REWIND,

    /**
     * 播放
     */
    PLAYBACK,

    /**
     * 暂停
     */
    PAUSE,

    /**
     * 快进
     */
    FORWARD,

    /**
     * 下个录音文件
     */
    NEXT
}
