package model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One recording scene of the recorder (memo, meeting, classroom, interview, music): its picture,
 * its name and the scene value sent to the device.
 */
data class RecorderScene(
    @DrawableRes val imageRes: Int,
    @StringRes val describe: Int,
    val scenesValue: Int,
)
