/*
 * Backs the recordings screen. It builds the list from the phone's database, or in cloud mode from
 * the cloud list matched against it, and exposes that list with device state, battery level, sync
 * state and one-off events as LiveData. onStart reads the list and registers recorder, sync and
 * cloud listeners, and onStop removes them. onResume subscribes to the device status streams in a
 * CompositeDisposable that onStop clears, then fetches the cloud list and writes cloud names and
 * on-cloud flags back into the database rows. After that, recorder callbacks and sync progress
 * trigger list reloads or cloud refetches, and screen actions come in through onDispatch.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation
import com.zenlero.nicebuild.android.nicebuild.common.repository.FileRepository
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.component.DeviceAppBarView
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHBluetoothStatus
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHConnectWifiFailed
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHDeviceStatus
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.RecordFilesRepository
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecorderFilePreferenceHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothDeviceSearchManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import com.torsatec.penblesdk.entity.BleFile
import app.audio.ValueTrackingLiveData
import app.audio.getRecordSceneName
import app.recorder.callback.RecorderCallback
import app.recorder.callback.SyncProgressListener
import app.recorder.callback.FileSyncListener
import app.ble.response.CHBatteryStatusRsp
import app.ble.response.BleCallbackBean
import app.ble.response.CHBtCloseBaseRsp
import app.ble.response.CHGetRecSessionsRsp
import app.ble.response.CHGetStateRsp
import app.ble.response.CHSyncRecFileDelRsp
import app.ble.response.CHRecordStartRsp
import app.ble.response.CHRecordStopRsp
import app.ble.response.CHSyncFileHeadRsp
import app.scheduling.SchedulerHelper
import app.concurrency.CoroutineDispatchers
import schedulers.SchedulerProvider
import app.utils.addToDisposables
import adapter.FileAction
import adapter.FileEvent
import adapter.FileViewModelObserver
import adapter.FileViewState
import app.fileutil.FileUtils
import io.reactivex.disposables.CompositeDisposable
import app.util2.postLiveValue
import app.util2.postState
import app.util2.setState
import app.sync.model.SyncingFile
import kotlin.Pair
import media.Messages
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.fetchGuestModeData as fetchGuestRecordings
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.handleTransferOfVisitorData as transferGuestRecordings
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.checkHasNewFiles as checkRecorderFiles

// Preference keys of the guest-to-account data transfer; PreferencesUtil has no constants for them.

class FileViewModel(
    coroutineDispatchers: CoroutineDispatchers,
    private val mSchedulerProvider: SchedulerProvider,
    private val mFileRepository: FileRepository,
    private val mCloudFilesManager: CloudFilesManager,
    private val mDeviceStatusRepository: SchedulerHelper
) : BaseViewModel(coroutineDispatchers) {

  /**
   * Holds the three device status subscriptions. onStop calls clear, which disposes them but keeps
   * the container usable, so subscribeDeviceStatus only builds a new one after a dispose.
   */
  private var activeDisposable = CompositeDisposable()

  /**
   * Starts from a default FileViewState. Each change copies it with one field replaced and is
   * posted from a coroutine.
   */
  internal val viewStateData = MutableLiveData(FileViewState())
  val viewState: LiveData<FileViewState> = viewStateData

  val appBarModeData = MutableLiveData<DeviceAppBarView.DeviceAppBarMode>()
  val appBarMode: LiveData<DeviceAppBarView.DeviceAppBarMode> = appBarModeData

  val electricityData = MutableLiveData<Int>()
  val electricity: LiveData<Int> = electricityData

  val showDeviceInfoData = MutableLiveData<Boolean>()
  val showDeviceInfo: LiveData<Boolean> = showDeviceInfoData

  /**
   * The sync state and its transport. It is posted from both sync listeners and from the manager's
   * current status in onResume, and the mode may be null.
   */
  internal val syncStateAndModeData: MutableLiveData<Pair<SyncState, SyncMode?>> =
      MutableLiveData()
  val syncStateAndMode: LiveData<Pair<SyncState, SyncMode?>> = syncStateAndModeData

  internal val guestModeData: MutableLiveData<Boolean> = MutableLiveData()
  val guestMode: LiveData<Boolean> = guestModeData

  internal val viewEventSubject = ValueTrackingLiveData<FileEvent>()
  val viewEvents: LiveData<FileEvent> = viewEventSubject

    /**
     * Cloud recordings used by the rename, download and cloud-view lookups. It starts empty, so
     * those lookups find no match until it is filled.
     */
    internal var cloudAudioFiles: List<AudioInformation> = mutableListOf()
    /** One cloud list fetch at a time: an answer to an earlier fetch never lands after a later one's. */
    private val cloudListFetch = Mutex()

    //  当前设备的录音数据
    internal var recorderFiles: List<CHRecordFiles> = mutableListOf()

    /**
     * Files that SelectAllFiles hands to Bluetooth sync in reverse order. Any Bluetooth status
     * other than connected or disconnected empties it.
     */
    internal var newFiles: MutableList<SyncingFile> = mutableListOf()

    internal var localFiles: MutableList<CHRecordFiles> = mutableListOf()

    internal var bleFiles: List<BleFile> = emptyList()

    // What the list shows (recorder_file_source_key): 0 the phone's recordings, 1 the cloud's.
    internal var source = PreferencesUtil.getInstance().getInt("recorder_file_source_key")

  /**
   * Runs on every return to the screen. The status streams are resubscribed and the cloud list
   * refetched, and the sync state is read from the manager at once instead of waiting for its next
   * callback.
   */
  override fun onResume() {
    super.onResume()
    subscribeDeviceStatus()
    refreshRecorderFiles()

    setSyncStateAndMode(SyncRecorderFilesManager.getInstance().syncStatus)
  }

  private fun subscribeDeviceStatus() {
    Timber.d("activeDisposable ${activeDisposable.isDisposed}")
    // Adding to a disposed CompositeDisposable disposes the new subscription at once, so a
    // disposed container is replaced before the three observers are added.
    if (activeDisposable.isDisposed) {
      activeDisposable = CompositeDisposable()
    }

    observeBatteryLevel()
    observeDeviceState()
    observeDeviceStatus()
  }

  override fun onStart() {
    super.onStart()

    checkRecordingState()

    fetchDeviceRecorderFile()

    // A guest who has just logged in to an account is offered the guest's recordings.
    if (GuestModeHelper.guestModeFlag) launch { fetchGuestRecordings(); GuestModeHelper.guestModeFlag = false }

    RecorderManager.getInstance().addListener(mCHRecorderDeviceMessageResultDeviceListener)
    val syncRecorderFilesManager = SyncRecorderFilesManager.getInstance()
    // This check keeps the listener from being added twice across repeated starts. The recorder
    // and cloud listeners are added without such a check.
    if (!syncRecorderFilesManager.listeners.contains(mSyncStateListener)) {
      syncRecorderFilesManager.listeners.add(mSyncStateListener)
    }
    mCloudFilesManager.addResultListener(mSyncProgressListener)
  }

  /**
   * Asks the recorder for a fresh level, then shows the level the manager already holds without
   * waiting for the reply. Nothing is done while disconnected.
   */
  private fun checkRecordingState() {
     if(RecorderManager.getInstance().isConnected()) {
       RecorderManager.getInstance().queryBatteryLevel()
       updateElectricity(RecorderManager.getInstance().getBatteryLevel())
     }
  }

  /**
   * Reloads every row from the database, puts the recording placeholder on top when one is due,
   * and posts the rows of the chosen source. Unlike the Recorded action, it leaves recorderFiles
   * untouched.
   */
  fun fetchLatestLocalData() {
    launch {
      val recorderFileList = RecordFilesRepository.getInstance().getAllRecordFiles()
      val currentList = recorderFileList.toMutableList()
      insertRecordingPlaceholder(currentList)
      Timber.d("currentList 数量 ${currentList.size}")
      viewStateData.postState { copy(listed(currentList)) }
    }
  }

  /**
   * Posts from an IO coroutine. postValue hands the value to the main thread, so when several
   * posts come quickly only the last may reach observers.
   */
  private fun updateShowDeviceInfo(isShow: Boolean) {
      launchIo {
          showDeviceInfoData.postValue(isShow)
      }
  }

  /**
   * Writes the level into the view state's electricity field, not into electricityData.
   */
  fun updateElectricity(electricity: Int) {
    launchIo {
      viewStateData.setState { copy(electricity = electricity) }
    }
  }

  /**
   * The same read as fetchLatestLocalData, run from onStart so the screen has rows before any
   * callback arrives.
   */
  private fun fetchDeviceRecorderFile() {
      launch {
          val recorderFileList = RecordFilesRepository.getInstance().getAllRecordFiles()

          val currentList = recorderFileList.toMutableList()
          insertRecordingPlaceholder(currentList)
          Timber.d("currentList 数量 ${currentList.size}")
          viewStateData
              .postState { copy(listed(currentList)) }
      }
  }

  /**
   * Mirrors onStart: the status subscriptions are cleared and the recorder, sync and cloud
   * listeners removed, so those managers stop calling into this view model while the screen is
   * stopped.
   */
  override fun onStop() {
    super.onStop()

    Timber.d("disactiveDisposable")
    activeDisposable.clear()

    RecorderManager.getInstance().removeListener(mCHRecorderDeviceMessageResultDeviceListener)
    SyncRecorderFilesManager.getInstance().listeners.remove(mSyncStateListener)
    mCloudFilesManager.removeResultListener(mSyncProgressListener)
  }

  /**
   * The three observe methods differ only in the stream and the index passed to
   * FileViewModelObserver. Each is observed on the UI scheduler and kept in activeDisposable.
   */
  private fun observeDeviceStatus() {
    mDeviceStatusRepository.observeDeviceStatus()
        .observeOn(mSchedulerProvider.ui())
        .subscribe(FileViewModelObserver(this, 2))
        .addToDisposables(activeDisposable)
  }

  private fun observeBatteryLevel() {
    mDeviceStatusRepository.observeBatteryLevel()
        .observeOn(mSchedulerProvider.ui())
        .subscribe(FileViewModelObserver(this, 1))
        .addToDisposables(activeDisposable)
  }

  private fun observeDeviceState() {
    mDeviceStatusRepository.observeDeviceState()
        .observeOn(mSchedulerProvider.ui())
        .subscribe(FileViewModelObserver(this, 0))
        .addToDisposables(activeDisposable)
  }

  /**
   * Posts the recorder's reported state into the view state from an IO coroutine.
   */
  private fun updateDeviceState(status: CHDeviceStatus) {
    launchIo { viewStateData.postState { copy(deviceState = status) } }
  }

  /**
   * Any cloud upload or download counts as syncing, whether running or paused, and so does Wi-Fi
   * or Bluetooth sync that is running or Bluetooth sync that has started. It returns false only
   * when all seven flags are off; for example, a paused download alone gives true.
   */
  fun isSyncing(): Boolean {
      if (!CloudFilesManager.isUploading && !CloudFilesManager.isDownloading
          && !CloudFilesManager.uploadPaused && !CloudFilesManager.downloadPaused
      ) {
          if (!SyncRecorderFilesManager.getInstance().wifiManager.isSyncing
              && !SyncRecorderFilesManager.getInstance().bluetoothManager.syncing
              && !SyncRecorderFilesManager.getInstance().bluetoothManager.started
          ) {
              return false
          }
      }
      return true
  }

  /**
   * Entry point for the screen's actions. Branches that touch the network or database run in a
   * launched coroutine, while Recorded, StopSync, ExitPage, ClearSelection and CancelDownloads run
   * on the caller's thread.
   */
  fun onDispatch(action: FileAction) {
    when (action) {
      is FileAction.RefreshRecorderFiles -> {
        // The new source is kept only in this field; the preference it was first read from is not
        // rewritten here.
        source = action.source
        refreshRecorderFiles()
      }
      is FileAction.RenameFiles -> {
          // Loading is set and cleared around the rename. refreshRecorderFiles only launches its
          // own coroutine, so loading clears before that refresh finishes.
          launch {
              setLoading(true)
              updateRecorderFiles(action.recorderFile, action.fileNikename)
              refreshRecorderFiles()
              setLoading(false)
          }
      }

      is FileAction.DeleteFiles -> {
          launch {
              setLoading(true)
              // The branches are tried in order and only the first match runs. With local, device
              // and cloud all set, the first branch also deletes the cloud copy. With device
              // alone, the row is marked not hidden before readRecord is called with the session
              // id.
              if(action.isDeleteLocalFile && action.isDeleteDeviceFile) {
                  RecorderManager.getInstance().readRecord(action.recorderFile.sessionId)
                  deleteLocalFile(action.recorderFile)
                  if(action.isDeleteCloudFile) deleteCloudFiles(action.recorderFile)
              } else if(action.isDeleteLocalFile && action.isDeleteCloudFile) {
                  deleteLocalFile(action.recorderFile)
                  deleteCloudFiles(action.recorderFile)
              } else if(action.isDeleteLocalFile) {
                  deleteLocalFile(action.recorderFile)
              } else if(action.isDeleteDeviceFile) {
                  RecordFilesRepository.getInstance().setRecordFileHidden(action.recorderFile.key, false)
                  RecorderManager.getInstance().readRecord(action.recorderFile.sessionId)
              } else if(action.isDeleteCloudFile) {
                  deleteCloudFiles(action.recorderFile)
              }
              refreshRecorderFiles()
              setLoading( false)
          }
      }

      is FileAction.Recorded -> {
          // This list comes with the action and is kept as recorderFiles, the rows that the cloud
          // name and flag passes in refreshRecorderFiles work on.
          val currentList = action.list.toMutableList()
          insertRecordingPlaceholder(currentList)

          // A zero-size first row while the recorder is neither recording nor paused is treated as
          // a stale recording row and dropped. For example, a first row of size 0 with the
          // recorder idle is removed, but with the recorder paused it stays.
          if(!RecorderManager.getInstance().isRecording() && !RecorderManager.getInstance().isRecordingPaused() && currentList.isNotEmpty() && currentList[0].fileSize == 0L) {
              currentList.removeAt(0)
          }

          recorderFiles = currentList
          Timber.d("currentList 数量 ${currentList.size}")

          viewStateData.postState { copy(listed(currentList)) }
      }

      is FileAction.DownloadingFiles -> {
          launch {
              // Looks only in the cached cloud list and matches on session id alone. A recording
              // not in that list is logged and nothing is queued.
              val item =
                  cloudAudioFiles.firstOrNull { it.sessionId == action.recorderFile.sessionId }
              if (item == null) {
                  Timber.d("找不到对应的云端文件实体")
                  return@launch
              }

              mCloudFilesManager.addPrepareDownloadRecorderFiles(listOf(item))

              mCloudFilesManager.startDownloadRecorderFiles() }
      }

      FileAction.CheckRecordingFile -> {
        // The recorder's list: its recordings flagged on the phone's rows, and the new ones found.
        launch { checkRecorderFiles() }
      }

      FileAction.SelectAllFiles -> {
        launch {
          // The sync manager's pending list is cleared first, so earlier pending files are not
          // kept alongside these. asReversed passes a reversed view of newFiles, not a copy.
          if(newFiles.isNotEmpty()) {
              SyncRecorderFilesManager.getInstance().bluetoothManager.mSyncRecorderFiles.clear()
            SyncRecorderFilesManager.getInstance().bluetoothManager.syncJustRecentlyRecorderFiles(newFiles.asReversed())
          } else {
              Timber.d("同步新文件异常，当前新文件的数量 ${newFiles.size}")
          }
        }
      }

      FileAction.StopSync -> {
          // Bluetooth sync is stopped and its timer cancelled before the Wi-Fi transfer starts.
          // The when subject is a constant, so the TORSATEC branch always runs.
          val bluetoothSyncManager = SyncRecorderFilesManager.getInstance().bluetoothManager
          bluetoothSyncManager.syncing = false
          bluetoothSyncManager.started = false
          bluetoothSyncManager.speedTracker.dispose()
          when(VendorGenreModel.TORSATEC) {
              VendorGenreModel.TORSATEC -> {
                  val tntManager = TntManager.getInstance()
                  val analyticsHelper = FirebaseAnalyticsHelper.getInstance()
                  // The bound serial number goes into the analytics event before the recorder's
                  // usage is requested with the Wi-Fi transfer callback.
                  val sn = PreferencesUtil.getInstance().getString("device_bind_sn_key")
                  val bundle = Bundle()
                  bundle.putString("devise_serial_number", sn)
                  analyticsHelper.analytics.logEvent("wifi_fast_transfer_on", bundle)
                  tntManager.getBleAgent().getUsage(tntManager.dataCallback, tntManager.wifiTransferCallback)
              }
              else -> {}
          }
      }

      FileAction.ExitPage -> {
          BluetoothDeviceSearchManager.getInstance().stopSearch()
          // A guest leaves Wi-Fi mode under the bound device serial number, and a signed-in user
          // under the stored user name.
          val account = if(GuestModeHelper.getInstance().guestMode) {
              PreferencesUtil.getInstance().getString("device_bind_sn_key")
          } else {
              PreferencesUtil.getInstance().getString("username_key")
          }
          when(VendorGenreModel.TORSATEC) {
              VendorGenreModel.TORSATEC -> TntManager.getInstance().exitWifiMode(account)
              else -> {}
          }
      }

        FileAction.ClearSelection -> {
            val sdkManager = RecorderManager.getInstance()
            // Wi-Fi status is requested again before sync either resumes the running Wi-Fi
            // transfer or starts it anew.
            sdkManager.setNeedWifiStatus(needWifiStatus = true)

            if (SyncRecorderFilesManager.getInstance().wifiManager.isSyncing) {
                SyncRecorderFilesManager.getInstance().wifiManager.onStartSynRecorderFile()
            } else {
                SyncRecorderFilesManager.getInstance().wifiManager.restartSync()
            }
        }

      FileAction.OpenRecordingList -> {
          launch { transferGuestRecordings() }
      }

      FileAction.CancelDownloads -> {
          mCloudFilesManager.stopDownloadRecorderFiles()
      }
    }
  }

  private fun handleTransferOfVisitorData() {
      launchIo {
          val preferences = PreferencesUtil.getInstance()
          if(GuestModeHelper.getInstance().guestMode || !preferences.getBoolean(
                  PreferencesUtil.VISITOR_OPT_FLAG_KEY
              )
          ) {
              return@launchIo
          }
          val oldSn = preferences.getString(PreferencesUtil.VISITOR_BIND_SN_KEY)
          if(oldSn.isEmpty()) {
              return@launchIo
          }
          Timber.d("有游客绑定过的设备，开始转移数据")
          RecordFilesRepository.getInstance()
              .batchUpdateRecordFilesDevicePropertyByOldSn(
                  oldSn,
                  preferences.getString("device_bind_sn_key")
              )

          preferences.putBoolean(
              PreferencesUtil.VISITOR_OPT_FLAG_KEY,
              false
          )
          preferences.putString(
              PreferencesUtil.VISITOR_BIND_SN_KEY,
              ""
          )

          Timber.d("游客设备之间的数据转移完成")
      }
  }

  /**
   * Recorder callbacks, added in onStart and removed in onStop. Most turn device reports into list
   * reloads, view state updates or one-off events, and every LiveData write here goes through a
   * post or an IO coroutine.
   */
  private val mCHRecorderDeviceMessageResultDeviceListener: RecorderCallback = object :
      RecorderCallback() {
    override fun onCapability(sn: String?, response: CHRecordStartRsp?) {
      Timber.d("jdoe sn $sn CHRecordStartRsp $response")
      if (response?.status == 0) {
        viewEventSubject.postLiveValue(FileEvent.DismissTipsEvent)
      }
    }

    override fun onConfigUpdated(sn: String?, response: CHRecordStopRsp?) {
        // The list is reloaded unless a recording is running while the sync mode is not Wi-Fi and
        // the scene is not a timing one. So while idle, during a Wi-Fi sync, or in a timing
        // recording scene, it always reloads.
        if(!RecorderManager.getInstance().isRecording() || SyncRecorderFilesManager.getInstance().syncStatus.second == SyncMode.WIFI
            || RecorderManager.getInstance().isTimingRecordingScene()) {
            fetchLatestLocalData()
        }

    }

    override fun onSignalChanged(isCharging: Boolean, level: Int, chargeState: Int) {
        updateElectricity(level)
    }

    override fun onEvent(callback: BleCallbackBean?) {
        // Session list replies return here before any other check.
        if(callback is CHGetRecSessionsRsp) {
            return
        }

      // A state reply reloads the list as well, because insertRecordingPlaceholder decides from
      // the recorder's recording state whether the top row is added.
      if (callback is CHGetStateRsp) {
          Timber.d("录音笔状态 $callback ")
          fetchLatestLocalData()
        updateDeviceState(callback.state)

      } else if (callback is CHBatteryStatusRsp) {
          Timber.d("level ${callback.level}")
        updateElectricity(callback.level)
      } else if (callback is CHSyncRecFileDelRsp) {
      } else if (callback is CHRecordStartRsp) {
          val state = RecorderManager.getInstance().getDeviceState()
          Timber.d("device state $state")
          // Tips are dismissed when the start reply's status is 0 or 4, or when the manager
          // already reports the device as recording, whatever the status.
          if(callback.status == 4
              || callback.status == 0 || state?.state == CHDeviceStatus.RECORDING) {
              viewEventSubject.postLiveValue(FileEvent.DismissTipsEvent)
          }
      } else if(callback is CHSyncFileHeadRsp) {
          // A file header received during sync reloads the list from the database.
          fetchLatestLocalData()
      }
    }

    override fun onBluetoothStatus(sn: String, status: CHBluetoothStatus) {
      when (status) {
        // On connect, the recorder's time is set with 0 and the file list callback, then the
        // screen is told to reload. Device info is shown first.
        CHBluetoothStatus.CONNECTED -> {
          updateShowDeviceInfo(true)

          when(VendorGenreModel.TORSATEC) {
              VendorGenreModel.TORSATEC -> {
                  val tntManager = TntManager.getInstance()
                  tntManager.getBleAgent().setPenTime(0L, tntManager.dataCallback, tntManager.fileListCallback)
              }
              else -> {}
          }

          viewEventSubject.postLiveValue(FileEvent.ReloadEvent)
        }
        CHBluetoothStatus.DISCONNECTED -> {
          // Disconnect reloads the list, which loses the placeholder once the manager reports
          // disconnected, and subscribes the status streams again. Device info is hidden by
          // onDisconnected instead.
          fetchLatestLocalData()

          subscribeDeviceStatus()
        }
        else -> {
          // Any other status hides device info and forgets the new files, so SelectAllFiles has
          // nothing to sync until they are set again.
          updateShowDeviceInfo(false)
          newFiles.clear()
        }
      }
    }

    override fun onWifiConnectFailed(failed: CHConnectWifiFailed?) {
      viewEventSubject.postLiveValue(FileEvent.WifiQuickTransferFailEvent)
    }

    override fun onTimestamp(sn: String?, time: Long) {
      Timber.d("发生 timezone changed")
      viewEventSubject.postLiveValue(FileEvent.RefreshListEvent)
    }

      // The recorder callback reports no Wi-Fi connect success, so nothing calls this.
      fun onConnectWifiSuccess() {
      }

      override fun onReady() {
          updateShowDeviceInfo(true)
      }


      override fun onStatus(sn: String?, response: CHBtCloseBaseRsp?) {
          if(response?.status == 0) {
              // A close reply with status 0 leaves Wi-Fi mode and then refreshes with the action's
              // default source, which replaces source.
              launchIo {
                  onDispatch(FileAction.ExitPage)

                  onDispatch(FileAction.RefreshRecorderFiles())
              }
          }
      }

      override fun onDisconnected() {
          updateShowDeviceInfo(false)
      }

      override fun onFileInfo(sn: String?, response: CHGetStateRsp) {
          if (response == null) return
          updateDeviceState(response.state)

          // A set keyState hides the tips; the state itself is posted whatever keyState is.
          if(response.keyState) {
              viewEventSubject.postLiveValue(FileEvent.HideTipsEvent)
          }
      }

      override fun onBatteryLevel(sn: String?, level: Int) {
          updateElectricity(level)
      }
  }

    /**
     * Sync manager listener, added at most once in onStart and removed in onStop.
     */
    private val mSyncStateListener: FileSyncListener = object : FileSyncListener() {
        // FileSyncListener reports no saved file, so nothing calls this; the list follows the
        // database anyway.
        fun onSyncFileSaved() {
            refreshRecorderFiles()
        }

        override fun onSyncStateUpdated(state: SyncState?, mode: SyncMode?) {
            // A null state returns before anything is posted, so the last posted pair stays.
            setSyncStateAndMode(Pair(state ?: return, mode))
        }

        override fun onSyncFinished() {
            // A finished sync triggers one more cloud fetch and name pass over recorderFiles.
            refreshRecorderFiles()
        }
    }

    private val mSyncProgressListener: SyncProgressListener = object : SyncProgressListener() {
        override fun onProgressUpdate(progress: Float, total: Int, sync: Int) {
            // Every progress report starts a refresh. The mutex in refreshRecorderFiles makes
            // their cloud fetches run one after another, so many reports mean as many fetches in a
            // row.
            refreshRecorderFiles()
        }

        override fun onSyncStateChanged(state: SyncState, mode: SyncMode) {
            setSyncStateAndMode(Pair(state, mode))
        }

        // SyncProgressListener reports no cost time, so nothing calls this.
        fun onCostTime(costTime: Int) {
        }
    }

  /**
   * Fetches the cloud list, then copies cloud names onto the phone's rows. Only the fetch runs
   * under the mutex; the name pass reads cloudAudioFiles and recorderFiles as they stand once the
   * fetch returns.
   */
  private fun refreshRecorderFiles() {
      launch {
          cloudListFetch.withLock { fetchCloudAudioFiles(CloudAudioFilesCallback(this@FileViewModel)) }

        // 本地文件名与云端文件名不一致时，用云端文件名更新本地数据库
          val currentList = ArrayList<CHRecordFiles>()
        // Rows are matched on serial number and session id, and a match with an empty or equal
        // cloud name is skipped. For example, phone name Memo 3 against cloud name Interview gives
        // one rename to Interview, and a row with no cloud match is left alone.
        recorderFiles.forEach { sdkFile ->
          val findItem =
              cloudAudioFiles.firstOrNull { sdkFile.sn == it.sn && sdkFile.sessionId == it.sessionId }
          if (findItem != null) {
            if (findItem.name.isNullOrEmpty()) {
              return@forEach
            } else if (sdkFile.fileNickName == findItem.name) {
              return@forEach
            }

            Timber.d("本地录音文件名 ${sdkFile.fileNickName} 云端文件名 ${findItem.name}")
            currentList.add(sdkFile.copy(fileNickName = findItem.name!!))
          }
        }

        Timber.d("有 ${currentList.size} 个需要同步云端信息")
        if (currentList.isNotEmpty()) {
          val recordFilesRepository = RecordFilesRepository.getInstance()
          // Only the name is written: the list's copy of a row may be older than the row (a tag
          // added in the player meanwhile), and the whole copy saved undid it.
          currentList.forEach { recordFilesRepository.updateRecordFile(it.key, it.fileNickName) }
        }
      }
  }

  /**
   * Public so that onResume can pass the manager's current status. It posts from IO, so the latest
   * of several quick pairs wins.
   */
  fun setSyncStateAndMode(pair: Pair<SyncState, SyncMode?>) {
    launchIo {
      syncStateAndModeData.postValue(pair)
    }
  }

  /**
   * Posted from an IO coroutine, so the flag reaches the view state after the caller has moved on.
   */
  private fun setLoading(isLoading: Boolean) {
    launchIo {
      viewStateData.postState { copy(loading = isLoading) }
    }
  }

  /**
   * The cloud copy is renamed first, found by session id in the cached list with its id converted
   * to Int. If that fails, a rename error event is posted and the database keeps the old name.
   * Without a cloud copy, only the database row is renamed.
   */
  private suspend fun updateRecorderFiles(files: CHRecordFiles, name: String) {

      val item = cloudAudioFiles.firstOrNull { it.sessionId == files.sessionId }
      if (item != null) {
          val result = mFileRepository.editAudio(item.id.toInt(), name = name)
          if(!result.isSuccess) {
              viewEventSubject.postLiveValue(FileEvent.RenameFailEvent)
              return
          }
      }
      val recordFilesRepository = RecordFilesRepository.getInstance()
      recordFilesRepository.updateRecordFile(files.key, name)
  }

  /**
   * Fetches a fresh cloud list instead of using the cache and finds the entry by session id. A
   * failed fetch, no match or a failed delete all return silently; only a confirmed delete clears
   * the row's uploaded flag.
   */
  private suspend fun deleteCloudFiles(files: CHRecordFiles) {
      val result = mFileRepository.getAudioList()
      val list = result.data ?: return
      val item = list.firstOrNull { it.sessionId == files.sessionId }
      if(item == null) {
          return
      }
      val audioResult = mFileRepository.deleteAudio(item.id.toString())
      Timber.d("删除结果 $audioResult")
      if(!audioResult.isSuccess) {
          return
      }
      val recordFilesRepository = RecordFilesRepository.getInstance()
      recordFilesRepository.setRecordFileUploaded(files.key, false)
  }

  private suspend fun deleteLocalFile(files: CHRecordFiles) {
    // The audio file and the file at audioDbPath are deleted before the database row, and the
    // row's standard weight preference is removed last.
    FileUtils.deleteByPath(files.filePath)
    FileUtils.deleteByPath(files.audioDbPath)
    val recordFilesRepository = RecordFilesRepository.getInstance()
    recordFilesRepository.deleteRecordFile(files.key)
      RecorderFilePreferenceHelper.getInstance().removeStandardWeight(files.key)
  }

  private fun checkHasNewFiles() {
      launchIo {
          val fileItems: ArrayList<SyncingFile> = ArrayList()
          val useCase = ObtainWavFileUseCase()

          useCase.obtainWavFile(localFiles, bleFiles) {
              when (it) {
                  is CHRecorderResultState.Success -> {
                      fileItems.addAll(it.value)
                  }
                  is CHRecorderResultState.Error -> {}
              }
          }

          if(fileItems.isNotEmpty()) {
              newFiles = fileItems
              updateShowDeviceInfo(true)
              Timber.d("有 fileItems ${fileItems.size} 个文件")
          } else {
              Timber.d("离线数据")
          }
      }
  }

  private fun fetchGuestModeData() {
    launchIo {
      val data = GuestModeHelper.getInstance().guestMode
      guestModeData.postValue(data)
    }
  }

  /**
   * On success, hands the list to the callback and then aligns each recorderFiles row's cloud flag
   * with it: the flag is set when the cloud has that serial number and session id, and cleared
   * when it does not. A failed call hands over an empty list and changes no flags.
   */
  private suspend fun fetchCloudAudioFiles(
      networkCallback: (List<AudioInformation>) -> Unit
  ) {
      val result = mFileRepository.getAudioList()
      if(result is ApiSuccessApiResponse) {
          val audioList = result.response
          networkCallback.invoke(audioList)

          val currentList = ArrayList<CHRecordFiles>()
          // Only rows whose flag differs are written. For example, a row flagged false with a
          // cloud match gives one write setting it to true, and a row already flagged true with a
          // match gives none.
          recorderFiles.forEach { sdkFile ->
              val item = audioList.firstOrNull { sdkFile.sn == it.sn && sdkFile.sessionId == it.sessionId }
              if (item != null) {
                  if(!sdkFile.isCloudExisting) {
                      currentList.add(sdkFile.copy(isCloudExisting = true))
                  }
              } else if (sdkFile.isCloudExisting) {
                  currentList.add(sdkFile.copy(isCloudExisting = false))
              }
          }

          Timber.d("有 ${currentList.size} 个需要同步云端属性")
          if (currentList.isNotEmpty()) {
              val recordFilesRepository = RecordFilesRepository.getInstance()
              currentList.forEach { recordFilesRepository.setRecordFileUploaded(it.key, it.isCloudExisting) }
          }
      } else {
          networkCallback.invoke(emptyList())
      }

  }

  /**
   * The rows of the chosen source: the phone's, or the cloud's recordings, each the phone's copy
   * where it has one, else a row marked as not on the phone, which a tap downloads.
   */
  internal fun listed(phoneFiles: MutableList<CHRecordFiles>): MutableList<CHRecordFiles> =
      if (source != 1) phoneFiles else cloudAudioFiles.map { cloud ->
          phoneFiles.firstOrNull { it.sn == cloud.sn && it.sessionId == cloud.sessionId } ?: CHRecordFiles(
              key = Messages.recordId(cloud.sn, cloud.sessionId), sessionId = cloud.sessionId, sn = cloud.sn ?: "",
              fileSize = cloud.size, isOggAudio = true, fileNickName = cloud.name ?: "", syncSource = 2,
              isExisting = false, isCloudExisting = true)
      }.toMutableList()

  /**
   * Puts a row for the recording in progress at the top. Four conditions must all hold: the
   * recorder is connected, it is recording or paused, the session id is nonzero, and the list is
   * empty or its first row has a nonzero size. A list already led by a zero-size row gets no
   * second row.
   */
  private fun insertRecordingPlaceholder(currentList: MutableList<CHRecordFiles>) {
    Timber.d("MISS isRecording ${RecorderManager.getInstance().isRecording()} isPause ${RecorderManager.getInstance().isRecordingPaused()} sessionId ${RecorderManager.getInstance().getRecordingSessionId()} " +
            "isTimingRecordingScene ${RecorderManager.getInstance().isTimingRecordingScene()}")
    if (RecorderManager.getInstance().isConnected()
        && (RecorderManager.getInstance().isRecording() || RecorderManager.getInstance().isRecordingPaused())
        && (currentList.isEmpty() || currentList[0].fileSize != 0L)
        && RecorderManager.getInstance().getRecordingSessionId() != 0L
    ) {
        // 定时录音场景固定为 6
        val sceneType: Int =
          if (RecorderManager.getInstance().isTimingRecordingScene()) 6
          else
              PreferencesUtil.getInstance()
                  .getInt("recorder_scene_key")

      // The key joins the bound serial number with the stored recording session, so ABC and 42
      // give ABC42. The name comes from sceneType, while scene keeps the stored scene preference.
      currentList.add(
          0,
          CHRecordFiles(
              key =
                  "${PreferencesUtil.getInstance().getString("device_bind_sn_key")}${
                      PreferencesUtil.getInstance().getLong("recording_session_key")
                  }",
              sessionId = RecorderManager.getInstance().getRecordingSessionId(),
              sn = PreferencesUtil.getInstance().getString("device_bind_sn_key"),
              scene = PreferencesUtil.getInstance().getInt("recorder_scene_key"),
              fileNickName = sceneType.getRecordSceneName()
          ))
    }
  }
}
