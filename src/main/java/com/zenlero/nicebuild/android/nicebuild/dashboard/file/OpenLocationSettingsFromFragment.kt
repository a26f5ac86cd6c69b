/*
 * Opens location settings through the host activity; requireActivity throws if the fragment is
 * detached.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import androidx.fragment.app.Fragment
import app.audio.openLocationSettings

internal fun Fragment.openLocationSettingsFromFragment()  = openLocationSettings(activity = requireActivity())
