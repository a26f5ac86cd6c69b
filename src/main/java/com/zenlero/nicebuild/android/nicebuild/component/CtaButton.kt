/*
 * Material button with two fixed looks, disabled and active. Each look sets the enabled state,
 * background tint, elevation and text color together. The constructor only rounds the corners to
 * 6dp, truncated to whole pixels by toInt. Until one of the apply methods runs, the button keeps
 * its XML or theme colors.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import app.utils.dpToPx
import com.zenlero.nicebuild.android.nicebuild.R
import com.google.android.material.button.MaterialButton

class CtaButton : MaterialButton {

    /*
    ----------------------------------------------
    1.禁用按钮
    按钮颜色：blue_100
    按钮文字颜色：grey_200
    ----------------------------------------------
    2.激活按钮(可执行点击操作)
    按钮颜色：blue_a400
    按钮文字颜色：white
    ----------------------------------------------
    3.按钮圆角：6dp
    ----------------------------------------------
    */



    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        0
    ) {
        // 按钮圆角
        cornerRadius = 6.dpToPx().toInt()
    }

    /**
     * Blocks clicks and applies the disabled tint, elevation and text color. applyActiveStyle sets
     * all four of these back to their active values.
     */
    fun applyDisabledStyle() {
        isEnabled = false
        backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.blue_100))
        elevation = resources.getDimension(R.dimen.button_elevation_disabled)
        setTextColor(resources.getColor(R.color.grey_200))
    }

    fun applyActiveStyle() {
        isEnabled = true
        backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.blue_a400))
        elevation = resources.getDimension(R.dimen.button_elevation_active)
        setTextColor(resources.getColor(R.color.white))
    }


}
