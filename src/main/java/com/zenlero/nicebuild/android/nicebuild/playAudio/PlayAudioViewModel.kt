/*
 * Drives the playback screen for one recording at a time: it keeps the current CHRecordFiles,
 * builds an AudioPlayer for it and turns each PlayAudioAction into play, pause, seek, speed,
 * conversion, tag, mark or delete work. Results reach the screen through LiveData: _uiState holds
 * the view state and changes through reducers, _playingState holds the play flag,
 * _convertProgressState holds one decibel value per decoded second, and _toDeviceEvent carries
 * waveform and leave-screen events. SetCHRecordFiles has to arrive first, because most other
 * actions read the lateinit mCurrentCHRecordFiles. Playing runs on a new executor each time it
 * starts. Pause and focus loss shut that executor down and copy the player's lastTimestamp into
 * lastSeekPosition. The lifecycle hooks refresh the device and cloud lists, attach the recorder
 * listener, and release audio focus and the decoding buffer.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import com.zenlero.nicebuild.android.nicebuild.playAudio.onDeleteFiles as deleteFromPhoneDeviceOrCloud
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import androidx.core.util.Pools
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.audio.AudioFileBuffer
import app.audio.AudioRecordListener
import app.audio.FileDateFormatter
import app.audio.formatMinutesSeconds
import app.audio.MutablePair
import app.audio.ValueTrackingLiveData
import app.ble.response.BleCallbackBean
import app.ble.response.CHGetLedStatusRsp
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiEmptyResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation
import com.zenlero.nicebuild.android.nicebuild.common.repository.FileRepository
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderStandardWeight
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import com.zenlero.nicebuild.android.nicebuild.util.DecibelUtils
import com.zenlero.nicebuild.android.nicebuild.util.ThreadUtil
import com.zenlero.nicebuild.android.nicebuild.util.audioFocus.AudioFocusManager
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecorderFilePreferenceHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.torsatec.penblesdk.entity.BleFile
import app.audio.convert.AudioProcessor
import app.concurrency.CoroutineDispatchers
import app.fileutil.FileUtils
import focus.AudioFocusListener
import app.util2.LiveDataUtils
import app.util2.postReducedValue
import app.util2.setReducedValue
import kotlinx.coroutines.launch
import app.playaudio.PlayAudioAction
import app.playaudio.PlayAudioViewState
import app.playaudio.WaveformAction
// The marks kept on the phone and, for a cloud recording, on the backend (OnMarkWeight.kt,
// OnDeleteMarkWeight.kt); the highlight list deletes by whole seconds.
import com.zenlero.nicebuild.android.nicebuild.playAudio.onMarkWeight as markWeight
import com.zenlero.nicebuild.android.nicebuild.playAudio.onDeleteMarkWeight as deleteMarkWeight
import audio.AudioPlayer
import app.recorder.callback.RecorderCallback
import timber.log.Timber
import java.io.File
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.TreeSet

/**
 * The dispatchers go to BaseViewModel, which runs executeRequest and launch; mFileRepository
 * serves every cloud call made here.
 */
class PlayAudioViewModel(
    mCoroutineDispatchers: CoroutineDispatchers,
    internal val mFileRepository: FileRepository,
) : BaseViewModel(mCoroutineDispatchers) {

    /**
     * Blocks inside launch set this with setReducedValue, which writes value directly, and
     * LiveData allows that only on the main thread. Code that may run on a worker thread uses
     * postReducedValue instead.
     */
    internal val _uiState = MutableLiveData(PlayAudioViewState())
    val uiStateData : LiveData<PlayAudioViewState> = _uiState

    internal val _playingState = MutableLiveData<Boolean>()
    val isPlayingStateData: LiveData<Boolean> = _playingState

    /**
     * Each pair holds the index of a decoded second and its clamped decibel, filled in by
     * configWaveform while the file is buffered.
     */
    private val _convertProgressState = MutableLiveData<MutablePair<Int, Double>>()
    val convertProgressData: LiveData<MutablePair<Int, Double>> = _convertProgressState

    /**
     * Carries the WaveformAction events sent here: Start, Stop, SetWaveform with a row of zeros,
     * and Resume.
     */
    val _toDeviceEvent = ValueTrackingLiveData<WaveformAction>()
    val toDeviceEventData: LiveData<WaveformAction> = _toDeviceEvent

    /**
     * 是否处于播放录音文件中
     */
    internal var isPlayerRunning = false

    /**
     * 是否播放进度到结尾，处理逻辑不一样
     */
    internal var isAtEnd = false

    /**
     * REWIND and FORWARD move the position by this step, 15,000 ms.
     */
    private val seekStepMillis = 15 * 1000L
    /**
     * Length of the current recording in milliseconds, set by onConfigAudioPlay from the file's
     * size, channel count and format. seekTo clamps to it and configWaveform divides it into
     * seconds.
     */
    internal var duration = 0L

    // 更新播放时间的同时刷新界面
    internal var mCurrentPlayTime = 0L
        set(value) {
            // Every assignment, including the ones made by playerCallback, posts both the
            // formatted time and the raw millisecond value, so the screen's text and its seek bar
            // move together.
            field = value
            postReducedValue(_uiState) { it.copy(currentPlayTime = formatMinutesSeconds(value), currentTime = value.toInt()) }
        }

    /**
     * Reading this before a SetCHRecordFiles action has been handled throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mCurrentCHRecordFiles: CHRecordFiles

    /**
     * Null until the first recording is configured, so seeks, pauses and speed changes made before
     * then only update the shown time or do nothing. A new instance replaces it for each
     * recording.
     */
    private var player: AudioPlayer? = null

    internal var bleFiles: List<BleFile> = emptyList()
    internal var cloudAudioList: List<AudioInformation> = emptyList()

    private val dataPool = Pools.SynchronizedPool<Any>(7)

    val audioConverter = AudioProcessor()

    /**
     * Stays -1 until fetchMarkPoint finds the current recording in the cloud.
     */
    internal var currentAudioId: Long = -1
    /**
     * The cloud record's sn and sessionId joined with no separator.
     */
    internal var currentAudioKey = ""
    internal var audioList: List<AudioInformation> = arrayListOf()

    /**
     * Registered with the shared AudioFocusManager in init and removed again in onDestroy.
     */
    private val audioFocusListener = object : AudioFocusListener {
        override fun onFocusLoss() {
            Timber.d("暂停")
            player?.let {
                // Loss stops the play thread as PAUSE does and keeps the last played position in
                // lastSeekPosition.
                it.executor?.shutdown()
                it.executor = null
                it.lastSeekPosition = it.lastTimestamp
            }
        }

        override fun onFocusGain() {
            Timber.d("恢复播放")
            // Gain starts a thread only when none is running, so a focus gain while playing does
            // not start a second one.
            if (player?.executor == null) startPlayThread()
            setIsPlayingNow(true)
        }
    }

    /**
     * The play thread reports its position here; the end of the file stops playing.
     */
    private val playerCallback = object : AudioPlayer.Callback {
        override fun onProgress(recordFiles: CHRecordFiles, progress: Long) {
            // The assignment goes through the setter, which posts the new time to the screen.
            mCurrentPlayTime = progress
        }

        override fun onFinished(recordFiles: CHRecordFiles) {
            // Only the play flag is cleared here; the executor is left as it is.
            setIsPlayingNow(false)
        }
    }

    init {
        val manager = AudioFocusManager.getInstance()
        // The manager is a singleton shared by every instance, so the check keeps one listener
        // from being added twice.
        if (!manager.listeners.contains(audioFocusListener)) {
            manager.listeners.add(audioFocusListener)
        }
        // Gives the play flag a first value, so observers see false before anything plays.
        setIsPlayingNow(false)
    }

    /**
     * Attached in onStart and removed in onStop, so LED status replies are only taken while the
     * screen is started. Any other callback type is ignored.
     */
    private val mCHRecorderDeviceMessageResultDeviceListener = object : RecorderCallback() {
        override fun onEvent(bleCallbackBean: BleCallbackBean?) {
            if (bleCallbackBean is CHGetLedStatusRsp) {
                launch {
                    setReducedValue(_uiState) { it.copy(isSignalLightsOpen = bleCallbackBean.isOnOff) }
                }
            }
        }
    }

    /**
     * AudioProcessor calls this during a conversion, and onConvertFile calls onFileReady directly
     * when the MP3 already exists. Each callback posts, so any thread may call it.
     */
    val mConvertListener = object : AudioRecordListener {
        override fun onFileReady(outFile: File) {
            Timber.d("MISS outFile ${outFile.absolutePath}")
            postReducedValue(_uiState) { it.copy(convertFinish = true, convertFilePath = outFile.absolutePath) }
        }

        override fun onStateChanged(errorCode: Int) {
            Timber.d("MISS errorCode $errorCode")
            postReducedValue(_uiState) { it.copy(convertErrorCode = errorCode) }
        }

        override fun onProgress(progress: Double) {
            Timber.d("MISS progress $progress")
            postReducedValue(_uiState) { it.copy(convertProgress = progress.toFloat()) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Both lists are fetched again on every resume, in two separate requests.
        fetchDeviceRecorderFile()
        fetchCloudRecorderFile()
    }

    override fun onStart() {
        super.onStart()
        RecorderManager.getInstance().addListener(mCHRecorderDeviceMessageResultDeviceListener)
    }

    override fun onStop() {
        super.onStop()
        RecorderManager.getInstance().removeListener(mCHRecorderDeviceMessageResultDeviceListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown order: stop the play thread, stop decoding, give back audio focus, then drop
        // the focus listener.
        player?.let {
            it.executor?.shutdown()
            it.executor = null
        }
        isPlayerRunning = false
        AudioFileBuffer.getInstance().stopBuffering()
        val manager = AudioFocusManager.getInstance()
        // Focus is given back with the call that matches how PLAYBACK asked for it. On O and later
        // that is the stored request, which is null if nothing was ever played.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.audioFocusRequest?.let { manager.audioManager.abandonAudioFocusRequest(it) }
        } else {
            manager.audioManager.abandonAudioFocus(manager.onAudioFocusChangeListener)
        }
        AudioFocusManager.getInstance().listeners.remove(audioFocusListener)
    }

    /**
     * The only entry point from the screen. Renames, deletes, marks, tags and configuration run
     * inside executeRequest; seeks, pause, play and speed run at once on the caller's thread.
     */
    fun handleAction(action: PlayAudioAction) {
        when (action) {
            is PlayAudioAction.SetCHRecordFiles -> onConfigAudioPlay(action.files)
            is PlayAudioAction.RenameFiles -> executeRequest { onRenameFiles1(action.fileNikename, action.recorderFile) }
            is PlayAudioAction.PlayAudioReset -> executeRequest { markWeight() }
            is PlayAudioAction.PlayAudioSeekBar -> seekTo(action.progress)
            is PlayAudioAction.PlayAudioBarClicked -> {
                val state = action.state
                Timber.d("CurrentPlayTime $mCurrentPlayTime")
                when(state) {
                    // seekTo clamps only the shown time. Rewinding at 10,000 ms asks for -5,000,
                    // and mCurrentPlayTime becomes 0.
                    PlayBarState.REWIND -> seekTo(mCurrentPlayTime - seekStepMillis)
                    PlayBarState.FORWARD -> seekTo(mCurrentPlayTime + seekStepMillis)
                    PlayBarState.PREVIOUS -> onPreviousOrNextAudio(state)
                    PlayBarState.NEXT -> onPreviousOrNextAudio(state)
                    PlayBarState.PAUSE -> {
                        // 停止播放线程并记住当前播放位置
                        player?.let {
                            it.executor?.shutdown()
                            it.executor = null
                            it.lastSeekPosition = it.lastTimestamp
                        }
                        setIsPlayingNow(false)
                    }
                    // Logs the device serial number, starts the play thread, asks for audio focus
                    // and then marks the recording as playing. The focus result is only logged;
                    // playing has already started whatever it is.
                    PlayBarState.PLAYBACK -> {
                        val sn = mCurrentCHRecordFiles.sn
                        FirebaseAnalyticsHelper.getInstance().analytics
                            .logEvent("play_recording_file", Bundle().apply {
                                putString("devise_serial_number", sn)
                            })
                        startPlayThread()
                        // 请求音频焦点
                        val manager = AudioFocusManager.getInstance()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // On O and later the request is stored in the manager, so onDestroy
                            // can abandon the same object. Delayed gain lets the system grant
                            // focus later through the manager's change listener.
                            val attributes = AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_GAME)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                .setAudioAttributes(attributes)
                                .setAcceptsDelayedFocusGain(true)
                                .setOnAudioFocusChangeListener(manager.onAudioFocusChangeListener)
                                .build()
                            manager.audioFocusRequest = request
                            Timber.d("请求音频焦点结果 ${manager.audioManager.requestAudioFocus(request)}")
                        } else {
                            Timber.d("请求音频焦点结果 ${manager.audioManager.requestAudioFocus(
                                manager.onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)}")
                        }
                        setIsPlayingNow(true)
                    }
                    else -> {}
                }
            }
            is PlayAudioAction.DibblingAudio -> seekTo(action.progress)
            is PlayAudioAction.UpdateTagInformation -> onUpdateTagInformation(action.tag)
            is PlayAudioAction.ConvertFile -> {
                // Builds the MP3 path. For example, with sessionId 123, the path dir/123/123.opus
                // and nickname Talk, the extension becomes mp3, every 123 becomes the formatted
                // start time, and the last segment becomes Talk.mp3. Without a nickname, fileName
                // is used instead.
                val recorderFile = action.recorderFile
                val oldName = recorderFile.filePath
                val fileOutPath = if (isOpusFormat()) {
                    oldName.replace("opus", "mp3")
                } else {
                    oldName.replace("ogg", "mp3")
                }
                // 文件名中的 sessionId 替换为录音开始时间
                val formatter = FileDateFormatter.getInstance()
                formatter.shareFileNameInfo.timeZone = TimeZone.getDefault()
                // sessionId is in seconds, so it is multiplied by 1000 before formatting in the
                // device's default time zone.
                val fileStartDate = formatter.shareFileNameInfo.format(recorderFile.sessionId * 1000L)
                val targetName = fileOutPath.replace(recorderFile.sessionId.toString(), fileStartDate)
                val split = targetName.split(File.separator)
                val name = if (recorderFile.fileNickName.isEmpty()) recorderFile.fileName else recorderFile.fileNickName
                val newName = targetName.replace(split[split.size - 1], "$name.mp3")
                onConvertFile(newName, oldName, recorderFile)
            }
            is PlayAudioAction.DeleteFiles -> {
                executeRequest { deleteFromPhoneDeviceOrCloud(action.isDeleteDeviceFile, action.isDeleteLocalFile, action.recorderFile, action.isDeleteCloudFile) }
            }
            is PlayAudioAction.DeleteMarkWeight -> executeRequest { deleteMarkWeight(action.timestamp) }
            is PlayAudioAction.SetAudioPlaySpeed -> {
                // Only 0.5, 1, 1.5 and 2 are logged, each as its own event. Any speed, logged or
                // not, is handed to the player as pendingSpeed.
                val speedValue = action.speed
                val sn = PreferencesUtil.getInstance().getString("device_bind_sn_key")
                if (speedValue == .5f) {
                    FirebaseAnalyticsHelper.getInstance().analytics
                        .logEvent("choose_05_times_to_play", Bundle().apply {
                            putString("devise_serial_number", sn)
                        })
                } else if (speedValue == 1f) {
                    FirebaseAnalyticsHelper.getInstance().analytics
                        .logEvent("choose_10_times_to_play", Bundle().apply {
                            putString("devise_serial_number", sn)
                        })
                } else if (speedValue == 1.5f) {
                    FirebaseAnalyticsHelper.getInstance().analytics
                        .logEvent("choose_15_times_to_play", Bundle().apply {
                            putString("devise_serial_number", sn)
                        })
                } else if (speedValue == 2f) {
                    FirebaseAnalyticsHelper.getInstance().analytics
                        .logEvent("choose_20_times_to_play", Bundle().apply {
                            putString("devise_serial_number", sn)
                        })
                }
                player?.pendingSpeed = speedValue
            }
        }
    }

    private fun onMarkWeight() = executeRequest {
        // 在当前播放位置添加标重并保存在本地
        val helper = RecorderFilePreferenceHelper.getInstance()
        val standardWeight = helper.getStandardWeight(mCurrentCHRecordFiles.key)
        standardWeight.standardWeights.add(mCurrentPlayTime)
        helper.saveStandardWeights(ArrayList(helper.getStandardWeights()
            .filter { it.key != mCurrentCHRecordFiles.key } + standardWeight))
        fetchLocalSaveStandardWeights()
    }

    /**
     * The order of the list comes from the repository. If the current key is not in it, index is
     * -1 and neither branch moves. At either end of the list nothing happens; with three files and
     * the current one at index 2, NEXT is ignored.
     */
    private fun onPreviousOrNextAudio(state: PlayBarState) = executeRequest {
        val recordFilesList = RecordFilesRepository.INSTANCE.getAllRecordFiles()
        val index = recordFilesList.indexOfFirst { it.key == mCurrentCHRecordFiles.key }
        when(state) {
            PlayBarState.PREVIOUS -> {
               if (index > 0) {
                   onConfigAudioPlay(recordFilesList[index - 1])
               }
            }
            PlayBarState.NEXT -> {
                if (index >= 0 && index < recordFilesList.size - 1) {
                    onConfigAudioPlay(recordFilesList[index + 1])
                }
            }
            else -> {}
        }
    }

    /**
     * A tag that is blank after trimming is dropped. Otherwise the tag is stored untrimmed under
     * the current recording's key.
     */
    private fun onUpdateTagInformation(tag: String) = executeRequest {
        if (tag.trim().isEmpty()) {
            return@executeRequest
        }
        RecordFilesRepository.INSTANCE.setRecordFileTag(mCurrentCHRecordFiles.key, tag)
    }

    private fun onDeleteMarkWeight(deleteTimes: Long) = executeRequest {
        val helper = RecorderFilePreferenceHelper.getInstance()
        val standardWeight = helper.getStandardWeight(mCurrentCHRecordFiles.key)
        standardWeight.standardWeights.remove(deleteTimes)
        helper.saveStandardWeights(ArrayList(helper.getStandardWeights()
            .filter { it.key != mCurrentCHRecordFiles.key } + standardWeight))
        fetchLocalSaveStandardWeights()
    }

    private fun onConvertFile(newFilePath: String, oldFilePath: String, recordFiles: CHRecordFiles) = executeRequest {
        // Each conversion starts unfinished, so that only its own finish shares its own file.
        postReducedValue(_uiState, ConvertProgressUpdate(0.0))
        // An MP3 left by an earlier conversion is reported at once instead of being converted
        // again.
        val outFile = File(newFilePath)
        if (outFile.exists()) {
            // 目标格式文件存在，直接发送转换成功事件
            mConvertListener.onFileReady(outFile)
        } else {
            // The container decides the decoder: a mono recording from the cloud is Ogg.
            audioConverter.convert(oldFilePath, newFilePath, recordFiles.getChannelCount(), !recordFiles.isOggAudio, mConvertListener)
        }
    }

    private fun onDeleteFiles(isDeleteDeviceFile: Boolean, isDeleteLocalFile: Boolean, recordFiles: CHRecordFiles, isDeleteCloudFile: Boolean) = executeRequest {
        if(isDeleteCloudFile) {
            if (recordFiles.isCloudExisting) {
                deleteCloudFiles(recordFiles)
            }
        }
        if (isDeleteLocalFile) {
            deleteLocalFile(recordFiles)
        }
        // 删除的是当前播放的文件时返回设备列表
        if ((isDeleteDeviceFile || isDeleteLocalFile) && recordFiles.key == mCurrentCHRecordFiles.key) {
            LiveDataUtils.postLiveValue(_toDeviceEvent, WaveformAction.Start)
        }
    }

    private fun onRenameFiles(recordFiles: CHRecordFiles, nickname: String) = executeRequest {
        RecordFilesRepository.INSTANCE.updateRecordFile(recordFiles.key, nickname)
        // 备注是从文件列表过来的 那么这里的内存文件也需要更新备注信息
        if (recordFiles.key == mCurrentCHRecordFiles.key) {
            mCurrentCHRecordFiles.fileNickName = nickname
            postReducedValue(_uiState) { it.copy(currentCHRecordFiles = mCurrentCHRecordFiles) }
        }
    }

    /**
     * The order matters. duration must be set before the state is posted and before configWaveform
     * divides it. The previous player's executor is shut down before a new player replaces it, and
     * the time goes back to 0.
     */
    private fun onConfigAudioPlay(recorderFile: CHRecordFiles) = executeRequest {
        mCurrentCHRecordFiles = recorderFile
        duration = BleFile.c(recorderFile.fileSize, recorderFile.audioChannelCount, recorderFile.isOggAudio, recorderFile.isScene4())
        player?.executor?.shutdown()
        player = AudioPlayer(recorderFile, playerCallback)
        isAtEnd = false
        mCurrentPlayTime = 0
        // Another recording starts without the previous one's decibels.
        postReducedValue(_uiState) { it.copy(currentCHRecordFiles = recorderFile, totalPlayTime = formatMinutesSeconds(duration), totalTime = duration.toInt(),
            decibelList = if (it.currentCHRecordFiles == recorderFile) it.decibelList else arrayListOf()) }
        // fetchMarkPoint may wait on the network, so the file check and the waveform start only
        // after the marks are loaded.
        fetchMarkPoint(recorderFile)
        onDetectFileValid()
        configWaveform(recorderFile)
    }

    /**
     * The waveform, one decibel value a second: the cached values when they are all there, else a
     * row of zeros that AudioFileBuffer fills in as it decodes the file, and then caches. The
     * screen sets the same recording up again when the state comes back to it: the first run
     * stands.
     */
    private fun configWaveform(file: CHRecordFiles) {
        val fileBuffer = AudioFileBuffer.getInstance()
        // Compares identity, not equality, so only the same CHRecordFiles object with decoding
        // still set up returns early.
        if (fileBuffer.recordFiles === file && fileBuffer.executor != null) return
        // The previous recording's decoding ends before this one takes the buffer.
        fileBuffer.executor?.run { shutdown(); awaitTermination(1, TimeUnit.SECONDS) }
        // One value per whole second: 95,500 ms gives 95 values.
        val totalDbSize = (duration / 1000).toInt()
        val dbList = DecibelUtils.readDecibelList(file.audioDbPath)
        // The cache is used only when it has exactly one value per second. A shorter or longer
        // cache is deleted and rebuilt.
        if (dbList.size == totalDbSize) {
            postReducedValue(_uiState) { it.copy(decibelList = dbList.toMutableList()) }
            return
        }
        FileUtils.deleteByPath(file.audioDbPath)
        LiveDataUtils.postLiveValue(_toDeviceEvent, WaveformAction.SetWaveform(List(totalDbSize) { 0.0 }))
        var second = 0
        fileBuffer.listener = object : AudioFileBuffer.BufferListener {
            override fun onEnd() {}
            override fun onProgress(progress: Double) {
                // Each onProgress call counts as the next second. second is only touched by the
                // decoding thread, while the LiveData writes are moved into launch.
                val decibel = MutablePair(second++, DecibelUtils.clampDecibel(progress))
                launch {
                    _convertProgressState.value = decibel
                    // Redrawn after the first minute, or once whole when shorter.
                    if (decibel.first + 1 == minOf(totalDbSize, 60)) _toDeviceEvent.value = WaveformAction.Resume
                }
            }
        }
        // The file, an empty sample list and the buffering flag are set before processFile starts
        // reading them.
        fileBuffer.recordFiles = file
        fileBuffer.samples.clear()
        fileBuffer.buffering = true
        // Set before the run starts, which stops when it finds none.
        val executor = ThreadUtil.createNamedExecutor("AudioFileDBUtils")
        fileBuffer.executor = executor
        executor.execute { fileBuffer.processFile() }
    }

    private fun fetchCloudRecorderFile() = executeRequest {
        // The callback object gets the list only when the cloud request succeeds.
        fetchCloudAudioFiles(CloudRecorderFileCallback(this@PlayAudioViewModel))
    }

    /**
     * 获取本地设备文件
     */
    private fun fetchDeviceRecorderFile() = executeRequest {
        try {
            // Waits for the connected device's file list (cmd 26). An exception keeps the previous list.
            FetchDeviceRecorderFileTask(this@PlayAudioViewModel)()
        } catch (e: Exception) {
            Timber.wtf("get RecorderFile error : $e")
        }
        // Runs in its own coroutine with whatever bleFiles holds at this point. That is the
        // previous list if the task threw.
        this@PlayAudioViewModel.launch { DeviceRecorderFileListLoader(this@PlayAudioViewModel, bleFiles).load() }
    }

    /**
     * A channel count of 0 or 1 means opus. Anything else is handled as ogg, both for the output
     * name of a conversion and for the database record types deleted below.
     */
    fun isOpusFormat(): Boolean {
        return mCurrentCHRecordFiles.audioChannelCount == 0 || mCurrentCHRecordFiles.audioChannelCount == 1
    }

    /**
     * A missing local file removes its database rows and sends Stop. An opus recording removes
     * sync sources 0 and 1; any other recording removes source 2.
     */
    private suspend fun onDetectFileValid() {
        // 本地文件已不存在时删除对应的数据库记录并返回设备列表
        if (!FileUtils.isFileExistsByUri(mCurrentCHRecordFiles.filePath)) {
            if (isOpusFormat()) {
                val key = mCurrentCHRecordFiles.key
                val username = PreferencesUtil.getInstance().getString("username_key")
                // With an empty username nothing is deleted and the case is only logged, but Stop
                // is still sent.
                if (username.isNotEmpty()) {
                    NiceBuidDatabase.getRecordFileDao().deleteBySyncSources(username, key, listOf(0, 1))
                } else {
                    Timber.wtf("username 是空的，请检查代码是否正确")
                }
            } else {
                val key = mCurrentCHRecordFiles.key
                val username = PreferencesUtil.getInstance().getString("username_key")
                if (username.isNotEmpty()) {
                    NiceBuidDatabase.getRecordFileDao().deleteBySyncSource(username, key, 2)
                } else {
                    Timber.wtf("username 是空的，请检查代码是否正确")
                }
            }
            LiveDataUtils.postLiveValue(_toDeviceEvent, WaveformAction.Stop)
        }
    }

    /**
     * Each start gets a new executor named after the player's tag and the runnable's hash.
     * isPlayerRunning becomes true even when there is no player.
     */
    private fun startPlayThread() {
        player?.let { audioPlayer ->
            val playRunnable = Runnable { audioPlayer.play() }
            val executor = ThreadUtil.createNamedExecutor(audioPlayer.tag + "play-" + playRunnable.hashCode())
            audioPlayer.executor = executor
            executor.execute(playRunnable)
        }
        isPlayerRunning = true
    }

    private fun seekTo(progress: Long) {
        Timber.d("SkipPosition $progress")
        // isAtEnd is true only for an exact match with duration; a clamped overshoot does not set
        // it.
        isAtEnd = duration == progress
        player?.let {
            val recordFiles = it.recordFiles
            val channelNum = recordFiles.getChannelCount()
            // 将时间位置换算成文件中的字节偏移
            val skipPosition = if (recordFiles.isOggAudio) {
                when (channelNum) {
                    1, 2 -> BleFile.b(512, 32, 5, progress, channelNum)
                    4 -> BleFile.b(847, 43, 8, progress, channelNum)
                    else -> 0L
                }
            } else {
                // For a non-Ogg file the byte offset is whole 20 ms steps times 80 bytes per
                // channel. For 1,010 ms in stereo: 1010 / 20 = 50, 50 * 80 = 4,000, times 2
                // channels = 8,000 bytes.
                progress / 20L * 80L * channelNum
            }
            it.lastSeekPosition = skipPosition
            Timber.d("zhangsan timePosition:$progress, skipPosition:$skipPosition")
        }
        // The shown time is kept between 0 and duration whatever position was asked for.
        var prepareProgress = progress
        if (prepareProgress < 0) {
            prepareProgress = 0
        } else if (prepareProgress >= duration) {
            prepareProgress = duration
        }
        mCurrentPlayTime = prepareProgress
    }

    /**
     * Runs in launch so that value is set through the coroutine, and returns that Job.
     */
    internal fun setIsPlayingNow(isPlaying: Boolean) = launch {
        _playingState.value = isPlaying
    }

    /**
     * 获取单个音频文件的标重和音频信息
     */
    private suspend fun fetchMarkPoint(recordFiles: CHRecordFiles) {
        if (!recordFiles.isCloudExisting) {
            fetchLocalSaveStandardWeights()
            return
        }
        // 通过云端获取音频信息
        val audioBySnSessionId = mFileRepository.getAudioBySnSessionId(recordFiles.sessionId,
            recordFiles.sn)

        Timber.d("云端音频信息 $audioBySnSessionId")

        if (audioBySnSessionId !is ApiSuccessApiResponse) {
            fetchLocalSaveStandardWeights()
            return
        }

        val data = audioBySnSessionId.data ?: return

        currentAudioId = data.id

        // 云端音频的唯一标志符
        currentAudioKey = "${data.sn}${data.sessionId}"

        val markPoint = mFileRepository.getMarkPoint(data.id)
        Timber.d("获取标重信息 $markPoint")

        // An empty reply removes this recording's local entry and clears the marks. When no entry
        // has the key, a new CHRecorderStandardWeight is passed to remove instead.
        if (markPoint is ApiEmptyResponse) {

            val helper = RecorderFilePreferenceHelper.getInstance()
            val cHRecorderStandardWeights = helper.getStandardWeights()
            cHRecorderStandardWeights.remove(cHRecorderStandardWeights.firstOrNull { it.key == recordFiles.key }
                ?: CHRecorderStandardWeight(recordFiles.key))
            helper.saveStandardWeights(cHRecorderStandardWeights)

            launch {
                setReducedValue(_uiState, LocalStandardWeightsReducer(TreeSet()))
            }

        } else if (markPoint is ApiSuccessApiResponse) {
            val dataResponse = markPoint.data

            if (dataResponse != null) {
                Timber.d("标重信息 $dataResponse")
                if (dataResponse.isNotEmpty()) {
                    val timeStamps = RecorderFilePreferenceHelper
                        .getInstance()
                        .getStandardWeight(recordFiles.key)
                        .standardWeights

                    // The server gives startPoint in seconds while local marks are in
                    // milliseconds: a startPoint of 12 becomes 12,000. The TreeSet keeps the
                    // merged marks sorted and without duplicates.
                    val timeStampTreeSet = dataResponse.map { it.startPoint * 1000L }.toCollection(TreeSet())
                    timeStamps.addAll(timeStampTreeSet)

                    Timber.d("整合后的数据 $timeStamps")
                    postReducedValue(_uiState, LocalStandardWeightsReducer(timeStamps))

                    val cHRecorderStandardWeight = CHRecorderStandardWeight(recordFiles.key, timeStamps)

                    val helper = RecorderFilePreferenceHelper.getInstance()
                    // Every other recording's entry is kept, and this key's entry is replaced by
                    // the merged set. A successful but empty reply changes nothing.
                    helper.saveStandardWeights(ArrayList(helper.getStandardWeights()
                        .filter { it.key != recordFiles.key } + cHRecorderStandardWeight))
                }
            }

        } else {
            fetchLocalSaveStandardWeights()
        }
    }

    /**
     * Always reads the marks of mCurrentCHRecordFiles, whatever file a caller was working on.
     */
    private fun fetchLocalSaveStandardWeights() {
        val timeStamps = RecorderFilePreferenceHelper
            .getInstance()
            .getStandardWeight(mCurrentCHRecordFiles.key)
            .standardWeights
        Timber.d("本地标重数量 ${timeStamps.size}")
        launch {
            setReducedValue(_uiState, LocalStandardWeightsReducer(timeStamps))
        }
    }

    /**
     * 获取云端录音列表文件
     */
    internal suspend fun fetchCloudAudioFiles(callback: (List<AudioInformation>) -> Unit) {
        // Errors are only logged, and the callback is not called for them.
        val audioList = mFileRepository.getAudioList()
        if (audioList is ApiSuccessApiResponse) callback(audioList.response)
        else Timber.d("拉取云端文件出现异常 ${audioList.errorCode}  ${audioList.errorMsg}")
    }

    /**
     * Removes the audio file, its decibel cache, the database row and the marks, in that order.
     */
    internal suspend fun deleteLocalFile(recordFiles: CHRecordFiles) {
        // 删除本地原文件
        FileUtils.deleteByPath(recordFiles.filePath)
        // 删除本地音轨文件
        FileUtils.deleteByPath(recordFiles.audioDbPath)
        // 删除数据库中本地文件对象
        RecordFilesRepository.INSTANCE.deleteRecordFile(recordFiles.key)
        // 删除本地文件标重信息
        RecorderFilePreferenceHelper.getInstance().removeStandardWeight(recordFiles.key)
    }

    /**
     * Fetches the whole cloud list again to find the record's id by sessionId. It returns without
     * a word when the list has no data or nothing matches.
     */
    internal suspend fun deleteCloudFiles(recordFiles: CHRecordFiles) {
        val audioInformation = (mFileRepository.getAudioList().data ?: return)
            .find { it.sessionId == recordFiles.sessionId }

        if (audioInformation == null) return

        val audioDelete = mFileRepository.deleteAudio(audioInformation.id.toString())
        Timber.d("删除结果 $audioDelete")

        // After a successful delete the local row stays and is only marked as not uploaded.
        if (audioDelete.isSuccess) {
            RecordFilesRepository.INSTANCE.setRecordFileUploaded(recordFiles.key, false)
        }

    }

}
