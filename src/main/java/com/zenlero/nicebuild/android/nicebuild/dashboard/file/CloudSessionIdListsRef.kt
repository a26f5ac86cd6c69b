/*
 * Property reference that reads cloudSessionIdLists from any FileViewState.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileViewState

val cloudSessionIdListsRef = FileViewState::cloudSessionIdLists
