/*
 * Prepares a recording for playback and draws its waveform. It stores the file as the current one
 * and marks it in the database when a username is saved. It then builds an AudioPlayer whose
 * callbacks feed the play position and the play-button state into uiState. Waveform levels come
 * from a cached decibel file when it holds exactly one value per second. Otherwise the
 * AudioFileBuffer singleton computes them on a worker thread and a listener streams them to the
 * UI. fetchMarkPoint runs last on both paths.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import app.audio.AudioFileBuffer
import app.audio.MutablePair
import app.audio.formatMinutesSeconds
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase
import com.zenlero.nicebuild.android.nicebuild.util.DecibelUtils
import com.zenlero.nicebuild.android.nicebuild.util.ThreadUtil
import com.torsatec.penblesdk.entity.BleFile
import app.fileutil.FileUtils
import kotlin.jvm.internal.Ref
import app.util2.LiveDataUtils
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import player.AudioPlayer
import app.playaudio.WaveformAction
import java.io.File

  suspend fun PlayAudioViewModel.onConfigAudioPlay(file: CHRecordFiles) {
    mCurrentCHRecordFiles = file
    onDetectFileValid()
    val username = PreferencesUtil.getInstance().getString("username_key")
    if (username.isNotEmpty()) {
      // This reads the key from mCurrentCHRecordFiles, so the assignment at the top of the
      // function must come first.
      NiceBuidDatabase.getInstance().updateIsCloudLocalByKey(
        username,
        mCurrentCHRecordFiles.key,
        true
      )
    } else {
      Logger2.e("username 是空的，请检查代码是否正确")
    }
    //准备
    this.mDuration = BleFile.c(
      file.fileSize,
      file.audioChannelCount,
      file.isOggAudio,
      file.isScene4()
    )
    val audioTime = formatMinutesSeconds(mDuration)

    player = AudioPlayer(
      file,
      object : PlayProgressCallback {
        override fun onBufferLengthChanged(bufferLength: Int, percent: Int) {

        }

        // Each tick stores the position as a Long and moves the waveform cursor's render start to
        // it. It then posts the position to uiState.
        override fun onTime(time: Int) {
          Logger2.d("当前播放得时间戳 $time ms")
          // 设置当前播放时间
          currentPlayTime = time.toLong()
          mPlayCursor.renderStartTime = currentPlayTime
          LiveDataUtils.postState(
            uiState,
            mCurrentPlayTime(time.toLong())
          )
        }

        override fun onStart() {
          Logger2.d("播放 ==onStart")
        }

        // End and pause both pass the current isPlaying state to setOnBtnPlayLisnter, so the
        // button follows the player's state.
        override fun onEnd() {
          Logger2.d("播放 ==onEnd")
          uiState.withState {
            setOnBtnPlayLisnter(it.isPlaying)
          }

        }

        override fun onPause() {
          uiState.withState {
            setOnBtnPlayLisnter(it.isPlaying)
          }
        }

        override fun onStop() {}
        override fun onError(response: IResponse?) {
          ToastUtil.s(R.string.file_does_not_exist)
        }
      },
      null
    )
    // The position resets to zero for the newly configured file before any tick arrives.
    currentPlayTime=0
    LiveDataUtils.postState(
      uiState,
      mCurrentPlayTime(0L)
    )
    Logger2.d("总时间的时间戳: $mDuration  格式化后的时间 $audioTime")

    launchBlock {
      hintText = audioTime
    }

    val dbFilePath = file.audioDbPath
    //true 表示有分贝缓存
    val hasLocalAudioDbFile = if (dbFilePath.isEmpty()) false else File(dbFilePath).exists()
    // There is one decibel value per whole second of mDuration. For example, 125,400 gives 125.
    val totalDbSize = (mDuration / 1000).toInt()
    var emitComplete = false
    val currentDbList: MutableList<Double> = ArrayList()
    if (hasLocalAudioDbFile) {
      Logger2.d("本地有保存分贝值")
      val dbList = DecibelUtils.readDecibelList(file.audioDbPath)
      Logger2.d("本地分贝文件的数量为：" + dbList.size + " 本地录音文件的分贝 数量为:" + totalDbSize)
      // Only a cache with exactly totalDbSize entries is shown. A 124-entry file for a 125-second
      // recording is deleted below, and the levels are recomputed.
      if (dbList.size == totalDbSize) {
        //文件正确
        LiveDataUtils.postState(uiState) {
          copy(decibelList = se.k_2.b0(dbList))
        }
        emitComplete = true
      } else {
        FileUtils.deleteByPath(file.audioDbPath)
      }
    }

    if (!emitComplete) {
      // A zero-filled list of the final length lets the waveform be drawn at full width before
      // real levels arrive.
      val originWaveform: MutableList<Double> = ArrayList()
      for (i in 0 until totalDbSize) {
        originWaveform.add(0.0)
      }

      LiveDataUtils.postLiveValue(
        emitUiEvent,
        WaveformAction.SetWaveform(originWaveform)
      )
      // These holders are captured by the listener. second numbers the values from 0, and one
      // MutablePair is reused and reassigned to convertProgressState on every value.
      val second = Ref.IntRef()
      val currentDb = Ref.ObjectRef<MutablePair<Int?, Double?>>()
      currentDb.element = MutablePair<Int?, Double?>(0, 0.0)
      // The shared buffer is reset for this file, including clearing the dbValues of the previous
      // file, before processing starts.
      val fileBuffer = AudioFileBuffer.getInstance()
      fileBuffer.recordFiles = file
      fileBuffer.isRunning = false
      fileBuffer.dbValues.clear()
      AudioFileBuffer.getInstance().isRunning = true
      val startBuffer = AudioFileBuffer.getInstance()
      if (startBuffer.recordFiles != null) {
        // Calculate the decibel values of the file on a worker thread
        val executor = ThreadUtil.newThreadPool("AudioFileDBUtils")
        startBuffer.executor = executor
        executor.execute { startBuffer.processFile() }
      }
      AudioFileBuffer.getInstance().listener =
        object : AudioFileBuffer.BufferListener {
          override fun onEnd() {
            Logger2.d("完成")
          }

          override fun onProgress(db: Double) {
            launchBlock {
              var data = db
              // Levels are shifted up by 120 and floored at 5. For example, -60 becomes 60, and
              // -118 becomes 2, which is raised to 5.
              data = data + 120
              if (data < 5) {
                data = 5.0
              }
              currentDb.element.first = second.element++
              currentDb.element.second = data
              convertProgressState.value = currentDb.element
              currentDbList.add(data)
              // Resume fires once. For a 300-second file it fires when the 60th value arrives, and
              // for a 45-second file when the 45th arrives.
              if (totalDbSize > 60 && currentDbList.size == 60) {
                LiveDataUtils.setLiveValue(
                  emitUiEvent,
                  WaveformAction.Resume
                )
              } else if (totalDbSize <= 60 && totalDbSize == currentDbList.size) {
                LiveDataUtils.setLiveValue(
                  emitUiEvent,
                  WaveformAction.Resume
                )
              }
            }
          }

        }

    }

    fetchMarkPoint(file)

  }
