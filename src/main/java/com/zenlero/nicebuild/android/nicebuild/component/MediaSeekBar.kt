package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * mIsTracking starts true; this class never changes it.
 */
class MediaSeekBar(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatSeekBar(context, attrs) {
    /**
     * 是否正在拖动进度条中
     */
    var mIsTracking = true
}
