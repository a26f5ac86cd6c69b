/*
 * Scrolls a VoiceWaveView's bars by re-posting itself on the view's waveHandler every
 * animationDuration until isStarted turns false.
 */
package app.wave

import com.zenlero.nicebuild.android.nicebuild.component.voice.VoiceWaveView
import java.util.Collections

/**
 * LEFT_RIGHT animation of a VoiceWaveView: each step moves the bar heights one place to the right
 * and posts itself again, until the view is stopped.
 */
class LeftRightWaveRunnable(private val waveView: VoiceWaveView) : Runnable {
    override fun run() {
        if (!waveView.isStarted) return
        // Rotating by 1 turns [1, 2, 3] into [3, 1, 2].
        Collections.rotate(waveView.heights, 1)
        waveView.invalidate()
        waveView.waveHandler.postDelayed(this, waveView.animationDuration)
    }
}
