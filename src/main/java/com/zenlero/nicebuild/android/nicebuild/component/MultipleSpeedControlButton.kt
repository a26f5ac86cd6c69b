/*
 * An image button that steps through four playback speeds and shows an icon for the current one.
 * Assigning state swaps the image, and its setter is private, so only init and cycleState change
 * it. cycleState moves to the next entry in speedControls and wraps from the last to the first, so
 * taps go 0.5x, 1x, 1.5x, 2x, then 0.5x again.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.dataSource.MultipleSpeedControls
import com.zenlero.nicebuild.android.nicebuild.dataSource.MultipleSpeedControls.ONE_POINT_FIVE_X_SPEED
import com.zenlero.nicebuild.android.nicebuild.dataSource.MultipleSpeedControls.ONE_X_SPEED
import com.zenlero.nicebuild.android.nicebuild.dataSource.MultipleSpeedControls.TWO_X_SPEED
import com.zenlero.nicebuild.android.nicebuild.dataSource.MultipleSpeedControls.ZERO_POINT_FIVE_X_SPEED

/**
 * 多速控制按钮
 */
class MultipleSpeedControlButton(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageButton(context, attrs) {
    /**
     * Property initializers run in order before init, so these drawables exist when init assigns
     * state.
     */
    private val speed05Drawable = ContextCompat.getDrawable(context, R.drawable.ic_player_multiple_0_5)
    private val speed1Drawable = ContextCompat.getDrawable(context, R.drawable.ic_player_multiple_1)
    private val speed15Drawable = ContextCompat.getDrawable(context, R.drawable.ic_player_multiple_1_5)
    private val speed2Drawable = ContextCompat.getDrawable(context, R.drawable.ic_player_multiple_2)

    /**
     * This list order is the order cycleState steps through.
     */
    private val speedControls =
        listOf(
            ZERO_POINT_FIVE_X_SPEED,
            ONE_X_SPEED,
            ONE_POINT_FIVE_X_SPEED,
            TWO_X_SPEED
        )

    var state: MultipleSpeedControls = ONE_X_SPEED
        private set(value) {
            field = value
            // Any value not listed falls back to the 1x icon.
            val drawable = when (value) {
                ZERO_POINT_FIVE_X_SPEED -> speed05Drawable
                ONE_X_SPEED -> speed1Drawable
                ONE_POINT_FIVE_X_SPEED -> speed15Drawable
                TWO_X_SPEED -> speed2Drawable
                else -> speed1Drawable
            }
            setImageDrawable(drawable)
        }

    init {
        // The field initializer does not run the setter, so this assignment is what puts the 1x
        // icon on screen.
        state = ONE_X_SPEED
    }

    fun cycleState() {
        // At TWO_X_SPEED the index is 3, equal to size - 1, so it wraps to 0; a state missing from
        // the list gives -1, and -1 + 1 also lands on 0.
        var index = speedControls.indexOf(state)
        index = if (speedControls.size - 1 == index) {
            0
        } else {
            index + 1
        }
        state = speedControls[index]
    }
}
