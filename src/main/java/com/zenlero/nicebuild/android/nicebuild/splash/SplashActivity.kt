/*
 * Picks the first real screen from stored login data and opens it, then finishes once stopped so
 * the splash does not remain behind it.
 */
package com.zenlero.nicebuild.android.nicebuild.splash

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.WindowManager

import activity.BaseActivity

import com.zenlero.nicebuild.android.nicebuild.base.util.StatusBarTextColor
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity
import com.zenlero.nicebuild.android.nicebuild.landing.LandingActivity

/**
 * 启动页：未登录且非游客模式时进入 [LandingActivity]，否则进入 [DashboardActivity]
 */
class SplashActivity : BaseActivity() {

    override fun getStatusBarTextColor(): StatusBarTextColor {
        return StatusBarTextColor.LIGHT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.RGBA_8888)
        window.addFlags(WindowManager.LayoutParams.FLAG_DITHER)
        val email = PreferencesUtil.getInstance().getString("email_key")
        val guestMode = PreferencesUtil.getInstance().getBoolean("is_guest_mode_key")
        // With an empty email and guest mode off it opens LandingActivity; a stored email or guest
        // mode set opens DashboardActivity.
        val cls = if (email.isEmpty() && guestMode.not())
            LandingActivity::class.java
        else DashboardActivity::class.java
        val newIntent = Intent(this@SplashActivity, cls)
        // CLEAR_TOP removes any activities above an existing instance of the target rather than
        // stacking a duplicate.
        newIntent.flags = FLAG_ACTIVITY_CLEAR_TOP
        startActivity(newIntent)
    }

    override fun onStop() {
        super.onStop()
        // Finishing here, once the next screen covers this one, keeps back navigation from
        // returning to the splash.
        finish()
    }
}
