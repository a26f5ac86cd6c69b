/*
 * Property reference that reads deviceSessionIdLists from any FileViewState.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileViewState

val deviceSessionIdListsRef = FileViewState::deviceSessionIdLists
