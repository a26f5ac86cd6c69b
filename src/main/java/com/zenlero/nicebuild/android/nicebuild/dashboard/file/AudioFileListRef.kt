/*
 * Property reference that reads audioFileList from any FileViewState.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileViewState

internal val audioFileListRef = FileViewState::audioFileList
