/*
 * Decides whether to resume an interrupted recording sync or start a fresh one. It asks the device
 * for its offline recording state, then compares the returned session id with the one saved in
 * preferences. On a match it resumes syncing from offset; otherwise it clears the saved recording
 * state and starts a new sync with scene.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import app.audio.RecoverResultCallback
import app.audio.RecoveryResultLogger
import app.fileutil.FileUtils
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.torsatec.penblesdk.entity.BleFile
import kotlinx.coroutines.suspendCancellableCoroutine
import pen.ble.response.RecordResumeRsp
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

internal suspend fun restoreRecordingState(
    tntManager: TntManager,
    offset: Long,
    scene: Int
) {
    // Suspends until the RecoverResultCallback holding the continuation resumes it with the
    // device's RecordResumeRsp; the scene sent is the stored preference, not the scene argument.
    val res: RecordResumeRsp = suspendCancellableCoroutine { continuation ->
        TntManager.getInstance().bleAgent
            .readOffline(
                PreferencesUtil.getInstance().getInt("recorder_scene_key"),
                RecoveryResultLogger,
                RecoverResultCallback(continuation)
            )
    }

    val sessionId = PreferencesUtil.getInstance().getLong("recording_session_key")
    // Equal ids mean the device still holds the saved session: saved 42 with response 42 resumes,
    // while response 43 starts over.
    if (res.sessionId == sessionId) {
        tntManager.needSaveFile = false
        tntManager.lastTimeStamp = BleFile.c(offset, tntManager.bleAgent.audioChannel, tntManager.bleAgent.isOggAudio, false)
        Logger2.instance.debug("恢复之前的同步信息，但是不保存该文件")
        tntManager.recordingSessionId = res.sessionId
        val sn: String? = PreferencesUtil.getInstance().getString("device_bind_sn_key")
        tntManager.setAudioFilePath(sn, sessionId)
        FileUtils.deleteByPath(tntManager.audioFilePath)
        tntManager.resumeFileSync(sessionId, offset)
    } else {
        Logger2.instance.debug("不恢复之前的同步文件,开始录音和开始同步文件")
        tntManager.clearRecordingPrefs()
        tntManager.startSync(scene)
    }
}
