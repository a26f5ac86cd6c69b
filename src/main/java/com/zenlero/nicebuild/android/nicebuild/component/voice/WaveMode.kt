package com.zenlero.nicebuild.android.nicebuild.component.voice

/** How VoiceWaveView animates its bars: all scaling together, or the heights running sideways. */
enum class WaveMode {
    UP_DOWN,
    LEFT_RIGHT
}
