/*
 * Converts a recording to MP3 off the calling thread. It first deletes any existing output, then
 * submits an OpusToMp3Task to a newly created named executor stored on audioConverter. The task
 * receives the converter and mConvertListener, with fixed values of start and end 0, one channel
 * and isNoNsAgc false.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.util.ThreadUtil
import app.fileutil.FileUtils
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.audio.convert.OpusToMp3Task

fun PlayAudioViewModel.onConvertFile(
  convertBeforeFilePath:String,
  afterPath:String,
  recorderFile : CHRecordFiles
) {
  if (FileUtils.isFileExistsByUri(afterPath)) {
    FileUtils.deleteByPath(afterPath)
  }
  val converter = audioConverter
  val isOgg = recorderFile.isOggAudio
  val listener = mConvertListener
  val start = 0L
  val end = 0L
  val channels = 1
  val isNoNsAgc = false
  Logger2.d("convertOpusToMp3: $convertBeforeFilePath, $afterPath")
  Logger2.d(
    "convertOpusToMp3 start:$start, end:$end, channels:$channels, isOgg:$isOgg, isNoNsAgc:$isNoNsAgc"
  )
  // Each call replaces the converter's executor with a fresh one.
  converter.executor = ThreadUtil.createNamedExecutor("Mp3Utils-convertOpusToMp3")
  converter.executor!!.execute(
    OpusToMp3Task(
      afterPath,
      isOgg,
      channels,
      convertBeforeFilePath,
      isNoNsAgc,
      converter,
      start,
      end,
      listener
    )
  )
}
