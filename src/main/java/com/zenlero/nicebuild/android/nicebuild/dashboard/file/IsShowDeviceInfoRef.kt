/*
 * Property reference that reads isShowDeviceInfo from any FileViewState.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileViewState

internal val isShowDeviceInfoRef = FileViewState::isShowDeviceInfo
