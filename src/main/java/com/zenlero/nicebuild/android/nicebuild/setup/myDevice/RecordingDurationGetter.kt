/*
 * Property reference reading recordingDuration from a MyDeviceViewState, usable as a selector.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceViewState

internal val recordingDurationGetter = MyDeviceViewState::recordingDuration
