/*
 * Hosts the landing screen on HiltLandingActivity, inflating ActivityLandingBinding and asking for
 * dark status bar text; onCreate adds nothing beyond the parent's own setup, so all screen
 * behaviour comes from the base class and layout.
 */
package com.zenlero.nicebuild.android.nicebuild.landing

import app.landing.HiltLandingActivity
import android.os.Bundle
import com.zenlero.nicebuild.android.nicebuild.base.util.StatusBarTextColor
import com.zenlero.nicebuild.android.nicebuild.databinding.ActivityLandingBinding

class LandingActivity :
    HiltLandingActivity<ActivityLandingBinding>(ActivityLandingBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getStatusBarTextColor(): StatusBarTextColor {
        return StatusBarTextColor.DARK
    }
}
