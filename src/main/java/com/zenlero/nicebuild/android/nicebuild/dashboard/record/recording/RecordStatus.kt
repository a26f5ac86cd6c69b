/*
 * Lists the three states of a recording: INSTANDBY, RECORDING and PAUSING.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.record.recording

enum class RecordStatus {
    INSTANDBY, RECORDING, PAUSING
}
