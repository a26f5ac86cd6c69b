/*
 * Deletes a recording from the chosen places. The delete loading flag in _uiState is set to true
 * before the work and to false after it. WaveformAction.Start is then posted to _toDeviceEvent.
 * Device removal always goes through RecorderManager.readRecord with the recording's sessionId.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import app.util2.LiveDataUtils
import app.playaudio.WaveformAction

/**
 * The branches are checked in order and the first match wins. With all three flags set, the first
 * branch removes the cloud copy too.
 */
suspend fun PlayAudioViewModel.onDeleteFiles(
  isDeleteDeviceFile :Boolean, isDeleteLocalFile :Boolean,recorderFile :CHRecordFiles,isDeleteCloudFile :Boolean
){
  LiveDataUtils.postReducedValue(
    _uiState,
    PlayAudioViewModelSetDeleteLoading1(true)
  )
  if (isDeleteDeviceFile &&isDeleteLocalFile) {
    //删除本地和蓝牙录音
    RecorderManager.getInstance().readRecord(recorderFile.sessionId)
    deleteLocalFile(recorderFile)
    if (isDeleteCloudFile) deleteCloudFiles(recorderFile)
  } else if (isDeleteLocalFile &&isDeleteCloudFile) {
    deleteLocalFile(recorderFile)
    deleteCloudFiles(recorderFile)
  } else if (isDeleteLocalFile) {
    deleteLocalFile(recorderFile)
  } else if (isDeleteDeviceFile) {
    // In the device-only branch, the record's hidden flag is set to false by key before the device
    // request is made.
    RecordFilesRepository.getInstance().setRecordFileHidden(recorderFile.key, false)
    RecorderManager.getInstance().readRecord(recorderFile.sessionId)
  } else if (isDeleteCloudFile) {
    deleteCloudFiles(recorderFile)
  }
  LiveDataUtils.postReducedValue(
    _uiState,
    PlayAudioViewModelSetDeleteLoading1(false)
  )
  LiveDataUtils.postLiveValue(
    _toDeviceEvent,
    WaveformAction.Start
  )
}
