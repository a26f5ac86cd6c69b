/*
 * An image view that starts with the switch-off image; SubmenuSwitchButton swaps the image to show
 * its state.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zenlero.nicebuild.android.nicebuild.R

class SwtichButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {
    init {
        setImageResource(R.mipmap.components_switch_off)
    }
}
