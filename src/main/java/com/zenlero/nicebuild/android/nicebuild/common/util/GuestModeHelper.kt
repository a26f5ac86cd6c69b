/*
 * Keeps guest-mode state in one lazily created instance. guestMode is stored in preferences under
 * one key, while guestModeFlag is memory only and starts false in each process.
 */
package com.zenlero.nicebuild.android.nicebuild.common.util

class GuestModeHelper {

    // Read from and written to preferences on every access
    var guestMode: Boolean
        get() = PreferencesUtil.getInstance().getBoolean("is_guest_mode_key")
        set(value) = PreferencesUtil.getInstance().putBoolean("is_guest_mode_key", value)

    companion object {
        var guestModeFlag = false

        private val lazyInstance = lazy {
            GuestModeHelper()
        }

        fun getInstance(): GuestModeHelper {
            return lazyInstance.value
        }
    }

}
