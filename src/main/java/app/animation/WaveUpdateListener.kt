/*
 * Drives the wave's bar scale from a running ValueAnimator, one frame at a time.
 */
package app.animation

import android.animation.ValueAnimator
import com.zenlero.nicebuild.android.nicebuild.component.voice.VoiceWaveView

/** UP_DOWN animation of a VoiceWaveView: each frame scales its bars by the animated value. */
class WaveUpdateListener(private val waveView: VoiceWaveView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Needs a float animator such as ValueAnimator.ofFloat; any other value type throws
        // ClassCastException here.
        waveView.scale = animation.animatedValue as Float
        waveView.invalidate()
    }
}
