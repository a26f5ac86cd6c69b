package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * mFollowsPlayback starts true; this class never changes it.
 */
class MediaSeekBar(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatSeekBar(context, attrs) {
    /**
     * Whether the bar follows playback: false while the user drags it.
     */
    var mFollowsPlayback = true
}
