/*
 * Lists four speed choices, each carrying its multiplier, from 0.5 up to 2.
 */
package com.zenlero.nicebuild.android.nicebuild.dataSource

enum class MultipleSpeedControls(val speed: Float){
    ZERO_POINT_FIVE_X_SPEED(0.5F),
    ONE_X_SPEED(1F),
    ONE_POINT_FIVE_X_SPEED(1.5F),
    TWO_X_SPEED(2F)
}
