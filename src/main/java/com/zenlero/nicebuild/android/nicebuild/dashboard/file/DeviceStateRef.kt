/*
 * Property reference that reads deviceState from any FileViewState.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileViewState

internal val deviceStateRef = FileViewState::deviceState
