/*
 * Runs when the user skips login. It turns on guest mode in preferences, stores "guest" as the
 * user name and logs a parameterless skip_login analytics event. Only then does it call the
 * fragment's dashboard navigation, which finishes the activity.
 */
package com.zenlero.nicebuild.android.nicebuild.onboarding.login

import android.os.Bundle
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil

class SkipLoginTipsAction(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        // The returned instance is not used.
        GuestModeHelper.getInstance()
        PreferencesUtil.getInstance().putBoolean("is_guest_mode_key", true)
        /* 设置用户名为游客 */
        PreferencesUtil.getInstance().putString("username_key", "guest")
        FirebaseAnalyticsHelper.getInstance().analytics
            .logEvent("skip_login", Bundle())
        fragment.navigateToDashboard()
    }
}
