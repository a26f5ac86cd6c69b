/*
 * Property reference that reads wifiState from any FileViewState.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileViewState

internal val wifiStateRef = FileViewState::wifiState
