/*
 * Keeps the recording-location state in LiveData, writable through mutableState (a plain field for
 * Java callers) and read-only through state. State changes are expressed as functions from one
 * state to the next.
 */
package com.zenlero.nicebuild.android.nicebuild.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import app.concurrency.CoroutineDispatchers
import setup.RecordingLocationState

class SetupViewModel(coroutineDispatchers: CoroutineDispatchers) :
    BaseViewModel(coroutineDispatchers) {
    @JvmField
    val mutableState = MutableLiveData(RecordingLocationState())
    val state: LiveData<RecordingLocationState> = mutableState

    /**
     * Ignores the incoming state and builds a new one from the stored flag, so
     * SetRecordingLocationSwitchStatus(true) applied to any state yields isRecordingLocationOpen =
     * true.
     */
    class SetRecordingLocationSwitchStatus(
        private val currentSwitchStatus: Boolean
    ) : (RecordingLocationState) -> RecordingLocationState {
        override fun invoke(state: RecordingLocationState) =
            RecordingLocationState(isRecordingLocationOpen = currentSwitchStatus)
    }
}
