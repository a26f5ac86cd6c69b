/*
 * A stateless reducer that returns a copy of the view state with wifiState set to CONNECTED.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileViewState

object SwitchWifiModeReducer: (FileViewState) -> FileViewState {
    override fun invoke(state: FileViewState): FileViewState {
        return state.copy(wifiState = WIFIState.CONNECTED)
    }
}
