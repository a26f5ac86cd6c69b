/*
 * Shows the recording files in a RecyclerView, with a device app bar above the list,
 * pull-to-refresh, and a bottom sheet that holds BottomControlsFragment, and turns taps into
 * navigation or FileViewModel actions. Data comes from FileViewModel LiveData and a Room DAO and
 * is pushed into PublishSubjects. Three combineLatest pipelines join those subjects and pass each
 * Triple to a FileFragmentEventHandler on the UI scheduler. Bottom sheet states drive the dim
 * overlay, the list's bottom margin and the arrow icon of the controls fragment. Subscriptions
 * made in onViewCreated go into the fragment's disposables, while the view model's disposables are
 * dropped and rebuilt as the fragment is hidden and shown.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import timber.log.Timber

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import adapter.HiltFileFragmentBase
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserBindDevice
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.component.DeviceAppBarView
import com.zenlero.nicebuild.android.nicebuild.component.dialog.HorizontalProgressBarDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TextInputDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsOptionItemsDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsOptionalButtonDialog
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.VendorGenreModel
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHDeviceStatus
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState
import com.zenlero.nicebuild.android.nicebuild.database.recordfiles.NiceBuidDatabase
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.SyncRecorderFilesManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.view.clicks
import com.permissionx.guolindev.PermissionX
import dagger.hilt.android.AndroidEntryPoint
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentFileBinding
import com.zenlero.nicebuild.android.nicebuild.databinding.IncludeBindBinding
import home.HomeToMyDeviceDirections
import home.HomeToPlayAudioDirections
import home.HomeToRecordingDirections
import app.utils.addToDisposables
import app.utils.dpToPx
import adapter.FileAction
import adapter.FileFragmentEventHandler
import adapter.FileFragmentObserver
import adapter.FileViewState
import adapter.RecordFileAdapter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.util2.observeDistinctProperty
import app.callbacks.NavigationHelper
import app.popup.AssemblePopupWindow
import app.popup.RecorderSourcePopupWindow
import schedulers.SchedulerProvider
import app.common2.ViewPositionListener
import app.common2.DashboardUiEvent
import app.audio.SpacingItemDecoration
import app.audio.goneView
import app.common2.setSize
import app.audio.showView
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.updateSelectionSource as showSelectionSource

@AndroidEntryPoint
class FileFragment : HiltFileFragmentBase<FragmentFileBinding>(FragmentFileBinding::inflate) {

    /**
     * A single injected instance, placed in bottomControlsContainer by
     * setupBottomControlsFragment. The sheet callback also reads its binding, bingActiveFlag and
     * remainingCountSubject.
     */
    @Inject
    lateinit var mBottomControlsFragment: BottomControlsFragment

    @Inject
    lateinit var mSchedulerProvider: SchedulerProvider

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes and is shared
     * by every observer set up in onViewCreated.
     */
    val viewModel: FileViewModel by viewModels()

    @Inject
    lateinit var mHomeFileAdapter: RecordFileAdapter

    @Inject
    lateinit var mTipsOptionalButtonDialog: TipsOptionalButtonDialog

    @Inject
    lateinit var mTextInputDialog: TextInputDialog

    @Inject
    lateinit var mTipsOptionItemsDialog: TipsOptionItemsDialog

    /**
     * The source popup shown under the app bar's centre. Its device and cloud click handlers are
     * set in onConfigDialog.
     */
    @Inject
    lateinit var mListPopWindow: RecorderSourcePopupWindow

    @Inject
    lateinit var mTipsDialog: TipsDialog

    @Inject
    lateinit var horizontalProgressBarDialog: HorizontalProgressBarDialog

    @Inject
    lateinit var tipsButtonDialog: TipsButtonDialog

    @Inject
    lateinit var mAssemblePopWindow: AssemblePopupWindow

    /**
     * Assigned by the adapter's rename and delete handlers in onViewCreated.
     */
    lateinit var mCurrentRecordFile: CHRecordFiles

    lateinit var includeBind: IncludeBindBinding

    /**
     * An optional listener that receives every slide offset and state change forwarded by
     * BottomControlsStateListener.
     */
    var sheetListener: ViewPositionListener? = null
    /**
     * Stays null until onViewCreated. The null-safe calls in collapseBottomSheet and
     * hideBottomSheet make them do nothing before then.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    val syncStateSubject = PublishSubject.create<Pair<SyncState, SyncMode>>()
    val visibilitySubject = PublishSubject.create<Boolean>()
    /**
     * The only value sent here is true, from the adapter's delete click.
     */
    val recordStartSubject = PublishSubject.create<Boolean>()
    val recordFilesSubject = PublishSubject.create<List<CHRecordFiles>>()
    /**
     * The cloud and device id lists each feed two pipelines, so one emission updates both joined
     * streams.
     */
    val cloudFileCountSubject = PublishSubject.create<List<Long>>()
    val deviceFileCountSubject = PublishSubject.create<List<Long>>()
    val deviceStatusSubject = PublishSubject.create<CHDeviceStatus>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started, and it takes the press before the activity's default
        // handling. An expanded sheet collapses, and any other state finishes the activity. While
        // bottomSheetBehavior is still null, the press is consumed and nothing happens.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val behavior = bottomSheetBehavior
                    if (behavior != null) {
                        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                            Timber.d("BottomControls state STATE_EXPANDED")
                            collapseBottomSheet()
                        } else {
                            requireActivity().finish()
                        }
                    }
                }
            }
        )
    }

    /**
     * From Android 12 (API 31), Bluetooth scanning, advertising and connecting use runtime
     * BLUETOOTH_* permissions. On older versions, scanning for Bluetooth devices needs location
     * permission, so the coarse and fine location pair is requested instead.
     */
    val permissions: Array<String>
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            }
            return arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }

    /**
     * Only syncSource 0 and 1 count as ready. Reading this before a long-click or recording-status
     * callback has set mCurrentRecordFile throws, because it is lateinit.
     */
    val isCurrentRecordFileReady: Boolean
        get() = mCurrentRecordFile.syncSource == 0 || mCurrentRecordFile.syncSource == 1

    /**
     * Called when a show or hide transaction changes this fragment's visibility. A disposed
     * CompositeDisposable also disposes anything added to it later, so hiding disposes the old one
     * and showing creates a fresh one for new work.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Timber.d("hidden $hidden")
        if (hidden) {
            viewModel.disposables.dispose()
        } else {
            viewModel.disposables = CompositeDisposable()
        }
        if (!hidden) {
            // On show, the same reload as pull-to-refresh runs: local data, a recorder file
            // refresh, a recording check, the pen name request and the current sync state.
            viewModel.fetchLatestLocalData()
            viewModel.onDispatch(FileAction.RefreshRecorderFiles())
            viewModel.onDispatch(FileAction.CheckRecordingFile)
            RecorderManager.getInstance().requestPenName()
            viewModel.setSyncStateAndMode(SyncRecorderFilesManager.getInstance().syncStatus)
            // The location preference can change while the fragment is hidden. It is copied to the
            // adapter, and the loop below applies it directly to holders that are already bound.
            val showLocationInfo = PreferencesUtil.getInstance().getBoolean("recording_location_info_key")
            mHomeFileAdapter.showLocation = showLocationInfo
            val currentList = mHomeFileAdapter.currentList
            // 更新已绑定的 item 的位置信息显示状态
            for (position in 0..currentList.size) {
                // findViewHolderForAdapterPosition returns null for a position with no laid-out
                // holder, and the safe cast also gives null, so those positions are skipped.
                val holder = binding.rvRecordFiles.findViewHolderForAdapterPosition(position) as? RecordFileAdapter.RecordFileViewHolder
                if (holder != null) {
                    if (showLocationInfo) {
                        holder.location.showView()
                    } else {
                        holder.location.goneView()
                    }
                }
            }
            (requireActivity() as DashboardActivity)
                .dashboardViewModel
                .dispatch(DashboardUiEvent.FilePageShown)
        }
    }

    /**
     * Reports the file page as shown on every start, as well as on unhide, then runs the new-file
     * check.
     */
    override fun onStart() {
        super.onStart()
        (requireActivity() as DashboardActivity).dashboardViewModel.dispatch(DashboardUiEvent.FilePageShown)
        checkNewFiles()
    }

    /**
     * Called from onStart and from the debounced recordFilesSubject stream. vendorGenre is fixed
     * to TORSATEC, which is the when's only branch. The flag is cleared right after the dispatch,
     * so each raise of needCheckNewFile leads only the next call to send CheckRecordingFile. Later
     * calls see false and do nothing.
     */
    fun checkNewFiles() {
        val vendorGenre = VendorGenreModel.TORSATEC
        val isNeedCheckNewFile = when (vendorGenre) {
            VendorGenreModel.TORSATEC -> TntManager.getInstance().needCheckNewFile
        }
        Timber.i("是否需要检查新文件 $isNeedCheckNewFile")
        if (isNeedCheckNewFile) {
            Timber.i("需要检查是否有新文件产生")
            viewModel.onDispatch(FileAction.CheckRecordingFile)
            when (vendorGenre) {
                VendorGenreModel.TORSATEC -> TntManager.getInstance().needCheckNewFile = false
            }
        }
    }

    /**
     * Opens the device connection screen. In this class it runs after the app bar's left icon has
     * obtained all scan permissions, and from the add-device button.
     */
    override fun setupViews() {
        NavigationHelper.navigate(
            R.id.action_homeFragment_to_deviceConnectionFragment, findNavController()
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        addLifecycleObserver(viewModel)
        // Binds the included add-device layout from the same root. It must be set before
        // updateAddDeviceButton or any observer below reads it.
        includeBind = IncludeBindBinding.bind(binding.root)
        onConfigDialog()
        setupBottomControlsFragment()
        bottomSheetBehavior = BottomSheetBehavior.from<View>(binding.bottomControlsContainer)
        // BottomSheetBehavior accepts STATE_HIDDEN only when hideable, and hideBottomSheet below
        // depends on that.
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.let {
            // The peek height is 64 dp plus the platform status_bar_height dimen. getIdentifier
            // returns 0 when that resource is missing, and then the status bar adds nothing. For
            // example, 192 px from 64.dpToPx() plus a 72 px status bar gives a peekHeight of 264.
            val peekHeight = 64.dpToPx().toInt()
            val resources = requireActivity().resources
            val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight =
                if (statusBarHeightId > 0) resources.getDimensionPixelSize(statusBarHeightId) else 0
            it.peekHeight = peekHeight + statusBarHeight
        }
        // The callback is attached before hideBottomSheet so that this state change can reach
        // BottomControlsStateListener.
        bottomSheetBehavior?.setBottomSheetCallback(BottomControlsStateListener())
        hideBottomSheet()
        // Fills the source selector with no count (size -1) before any list has arrived.
        updateSelectionSource()

        val appBarView = binding.deviceAppBarView
        appBarView.getDeviceImageView().setSize(30.dpToPx().toInt())
        appBarView.getBatteryImageView().setSize(30.dpToPx().toInt())
        appBarView.getElectricityTextView().setSize(30.dpToPx().toInt())
        // PermissionX explains the reason before asking and sends permanently denied permissions
        // to the settings dialog. The connection screen opens only when every permission is
        // granted; a partial grant does nothing.
        appBarView.setOnClickLeftIconListener {
            val requestReason =
                getString(R.string.alert_TheFollowingPermissionsAreRequiredToUseTheSearchForNearbyBluetoothDevices)
            val requestPositiveText = getString(R.string.alert_Agree)
            val requestNegativeText = getString(R.string.alert_Deny)
            val settingsMessage = getString(R.string.alert_PleaseAllowTheFollowingPermissionsInSettings)
            val settingPositiveText = getString(R.string.alert_TurnOn)
            val settingNegativeText = getString(R.string.alert_Deny)
            PermissionX.init(this)
                .permissions(*permissions)
                .setDialogTintColor(Color.parseColor("#1972e8"), Color.parseColor("#8ab6f5"))
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        requestReason,
                        requestPositiveText,
                        requestNegativeText
                    )
                }
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        settingsMessage,
                        settingPositiveText,
                        settingNegativeText
                    )
                }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        setupViews()
                    }
                }
        }
        // 设备条点击“蓝牙”图标事件
        appBarView.setOnClickLeftDeviceIconListener {
            // Does nothing while connected. When a device is bound but not connected, it opens My
            // Device for the serial saved under device_bind_sn_key. When no device is bound, it
            // also does nothing.
            if (RecorderManager.getInstance().isConnected()) {
                // 已连接
                return@setOnClickLeftDeviceIconListener
            }
            if (RecorderManager.getInstance().isBound()) {
                val navController = findNavController()
                val deviceSNLast = PreferencesUtil.getInstance().getString("device_bind_sn_key")
                val device = UserBindDevice(
                    sn = deviceSNLast
                )
                navController.navigate(HomeToMyDeviceDirections(device))
            }
        }
        // The centre is the source selector.
        appBarView.setOnClickCenterListener {
            // Refreshes the source text and the popup's text colours before showing the popup
            // under the tapped view.
            updateSelectionSource()
            mListPopWindow.updateTextColors()
            mListPopWindow.showAsDropDown(it)
        }
        appBarView.setOnClickRightIconListener {
            NavigationHelper.navigate(
                R.id.action_homeFragment_to_helpCenterFragment,
                findNavController()
            )
        }

        val swipeRefresh = binding.swipeRefresh
        swipeRefresh.setColorSchemeResources(R.color.blue_a400)
        swipeRefresh.setOnRefreshListener {
            // The spinner stops at once. The reload runs only while no recorder is connected, so
            // with a connected recorder a pull only dismisses the spinner.
            swipeRefresh.isRefreshing = false
            if (!RecorderManager.getInstance().isConnected()) {
                viewModel.fetchLatestLocalData()
                viewModel.onDispatch(FileAction.RefreshRecorderFiles())
                viewModel.onDispatch(FileAction.CheckRecordingFile)
                RecorderManager.getInstance().requestPenName()
                viewModel.setSyncStateAndMode(SyncRecorderFilesManager.getInstance().syncStatus)
            }
        }

        val recyclerView = binding.rvRecordFiles
        recyclerView.adapter = mHomeFileAdapter
        recyclerView.addItemDecoration(SpacingItemDecoration(10.dpToPx().toInt()))
        // A change duration of 0 turns off the item-change cross-fade animation.
        recyclerView.itemAnimator?.changeDuration = 0L
        // Runs on every layout pass, because the add-device button depends on the app bar mode as
        // well as on the list.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener {
            updateAddDeviceButton()
        }

        binding.tvWifiHint2
            .clicks()
            .compose(rxClickHandler)
            .subscribe {
                NavigationHelper.navigate(
                    R.id.action_homeFragment_to_helpCenterFragment,
                    findNavController()
                )
            }
            .addToDisposables(disposables)

        // A tap on the Wi-Fi hint offers the fast transfer, or in Wi-Fi mode leaves it.
        binding.llWifiHint.clicks().compose(rxClickHandler).subscribe(FileFragmentEventHandler(this, 4))
            .addToDisposables(disposables)

        // Tapping the dim overlay behind an expanded sheet collapses it.
        binding.dimOverlay
            .clicks()
            .compose(rxClickHandler)
            .subscribe {
                collapseBottomSheet()
            }
            .addToDisposables(disposables)

        // Unlike the app bar's left icon, this button goes to device connection without a
        // permission request.
        includeBind.mbAddDevice
            .clicks()
            .compose(rxClickHandler)
            .subscribe {
                setupViews()
            }
            .addToDisposables(disposables)

        // Events (toasts, tips and the migration progress dialog), app bar mode and battery level.
        viewModel.viewEvents.observe(viewLifecycleOwner, FileFragmentObserver(this, 0))
        viewModel.appBarMode.observe(viewLifecycleOwner, FileFragmentObserver(this, 2))
        viewModel.electricity.observe(viewLifecycleOwner, FileFragmentObserver(this, 3))

        val viewState = viewModel.viewState
        viewState.observeDistinctProperty(viewLifecycleOwner, FileViewState::audioFileList) { recordFiles ->
            Timber.d("录音文件的总数量 ${recordFiles.size}")
            // The size is read before submitList replaces the list, so checkHasNewFiles compares
            // the new size with the old. Going from 3 rows to 5 can scroll to the top; going from
            // 5 to 3 never does.
            val currentListSize = mHomeFileAdapter.currentList.size
            mHomeFileAdapter.submitList(recordFiles)
            checkHasNewFiles(recordFiles.size, currentListSize)
            // An empty list shows the add-device group. This is set before updateAddDeviceButton
            // because that method reads this visibility.
            includeBind.groupAddDevice.visibility =
                if (recordFiles.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            updateAddDeviceButton()
            // Feeds the file-count pipeline and the debounced new-file check.
            recordFilesSubject.onNext(recordFiles)
            // A non-empty list passes its size to the source selector, and an empty list falls
            // back to the -1 default.
            if (recordFiles.isNotEmpty()) {
                updateSelectionSource(recordFiles.size)
            } else {
                updateSelectionSource()
            }
        }
        viewState.observeDistinctProperty(viewLifecycleOwner, FileViewState::loading) { }
        viewState.observeDistinctProperty(viewLifecycleOwner, FileViewState::syncStateAndMode) { }
        // The cloud id list goes to both the file-count and delete pipelines. Only its size is
        // logged here.
        viewState.observeDistinctProperty(viewLifecycleOwner, FileViewState::cloudSessionIdLists) { cloudFileIds ->
            Timber.d("云端文件的数量 ${cloudFileIds.size}")
            cloudFileCountSubject.onNext(cloudFileIds)
        }
        viewState.observeDistinctProperty(viewLifecycleOwner, FileViewState::deviceSessionIdLists) { deviceFileIds ->
            Timber.d("设备文件的数量 ${deviceFileIds.size}")
            deviceFileCountSubject.onNext(deviceFileIds)
        }
        // Device status joins the sync state and visibility in the Wi-Fi hint pipeline.
        viewState.observeDistinctProperty(viewLifecycleOwner, FileViewState::deviceState) { deviceStatus ->
            deviceStatusSubject.onNext(deviceStatus)
        }
        viewModel.syncStateAndMode.observe(viewLifecycleOwner, FileFragmentObserver(this, 5))

        // With a username, Room's LiveData delivers the user's file rows on each table change, and
        // each list is dispatched as Recorded. With an empty username, nothing is observed and
        // this source supplies no data.
        val username = PreferencesUtil.getInstance().getString("username_key")
        val userRecordFiles = if (username.isNotEmpty()) {
            NiceBuidDatabase.getRecordFileDao().getFilesLiveData(username)
        } else {
            Timber.wtf("username 是空的，请检查代码是否正确")
            null
        }
        userRecordFiles?.observe(viewLifecycleOwner) { viewModel.onDispatch(FileAction.Recorded(it)) }

        // There are three cases. A file not yet present locally is downloaded, unless a sync is
        // running, in which case a toast asks the user to retry. The session being recorded now
        // opens the recording screen. Any other file opens playback.
        mHomeFileAdapter.onItemClick = { recordFiles ->
            val isRecording = recordFiles.isCurrentRecordingSession()
            val recordingSn = PreferencesUtil.getInstance().getLong("recording_session_key")
            Timber.d("CHBleFile $recordFiles  isRecording $isRecording 正在录音的 SN 号 $recordingSn")
            if (!recordFiles.isExisting) {
                if (viewModel.isSyncing()) {
                    showToast(requireContext().getString(R.string.fileUploadAndDownload_CurrentExistingSynchronizationTaskPleaseTryAgainLater))
                } else {
                    viewModel.onDispatch(FileAction.DownloadingFiles(recordFiles))
                }
            } else if (recordFiles.isCurrentRecordingSession()) {
                navigateToRecordPlayback(true)
            } else {
                findNavController().navigate(HomeToPlayAudioDirections(recordFiles))
            }
        }
        // The dialog is cleared, then hinted with the nickname, or with the file name when there
        // is no nickname. The file is kept in mCurrentRecordFile.
        mHomeFileAdapter.onRenameClick = { recordFiles ->
            val textInputDialog = mTextInputDialog
            textInputDialog.clear()
            if (recordFiles.fileNickName.isEmpty()) {
                textInputDialog.setHint(recordFiles.fileName)
            } else {
                textInputDialog.setHint(recordFiles.fileNickName)
            }
            textInputDialog.show()
            mCurrentRecordFile = recordFiles
        }
        // Sends true into the delete pipeline. Once both id lists have also arrived, that pipeline
        // emits to FileFragmentEventHandler(this, 2).
        mHomeFileAdapter.onDeleteClick = { recordFiles ->
            recordStartSubject.onNext(true)
            mCurrentRecordFile = recordFiles
        }

        // combineLatest emits only after all three subjects have emitted once. These are
        // PublishSubjects, so values sent before this subscription are lost. The
        // emitVisibility(false) at the end of onViewCreated supplies the first visibility value.
        // The handler shows the Wi-Fi hint for the sync state; visible true (Wi-Fi fast mode asked
        // for) also brings up its dialogs.
        Observable
            .combineLatest(
                syncStateSubject,
                visibilitySubject,
                deviceStatusSubject,
                Function3 { syncStateMode: Pair<SyncState, SyncMode>, visible: Boolean, deviceStatus: CHDeviceStatus ->
                    Triple(syncStateMode, visible, deviceStatus)
                }
            )
            .distinctUntilChanged()
            .observeOn(mSchedulerProvider.ui())
            .subscribe(FileFragmentEventHandler(this, 0))
            .addToDisposables(disposables)

        // Emits once the list, cloud ids and device ids have each arrived, then again on any
        // change. distinctUntilChanged compares Triples by value, so a combination equal to the
        // previous one is dropped.
        Observable
            .combineLatest(
                recordFilesSubject,
                cloudFileCountSubject,
                deviceFileCountSubject,
                Function3 { recordFiles: List<CHRecordFiles>, cloudFileIds: List<Long>, deviceFileIds: List<Long> ->
                    Triple(recordFiles, cloudFileIds, deviceFileIds)
                }
            )
            .distinctUntilChanged()
            .observeOn(mSchedulerProvider.ui())
            .subscribe(FileFragmentEventHandler(this, 1))
            .addToDisposables(disposables)

        // recordStartSubject carries only true, so after the first delete click this pipeline also
        // re-emits whenever either id list changes. A later click with unchanged lists makes an
        // equal Triple, which distinctUntilChanged drops.
        Observable
            .combineLatest(
                recordStartSubject,
                deviceFileCountSubject,
                cloudFileCountSubject,
                Function3 { recordStart: Boolean, deviceFileIds: List<Long>, cloudFileIds: List<Long> ->
                    Triple(recordStart, deviceFileIds, cloudFileIds)
                }
            )
            .distinctUntilChanged()
            .observeOn(mSchedulerProvider.ui())
            .subscribe(FileFragmentEventHandler(this, 2))
            .addToDisposables(disposables)

        // Several quick list updates collapse into one checkNewFiles call after 500 ms without a
        // new list. There is no observeOn, so the call runs on debounce's default scheduler, which
        // is RxJava's computation scheduler.
        recordFilesSubject
            .distinctUntilChanged()
            .debounce(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                checkNewFiles()
            }
            .addToDisposables(disposables)
        emitVisibility(false)
    }

    fun emitVisibility(visible: Boolean) {
        visibilitySubject.onNext(visible)
    }

    /**
     * The add-device button shows only when the list is empty (the group is visible) and the app
     * bar is in NONE mode. In every other case it is gone.
     */
    fun updateAddDeviceButton() {
        if (includeBind.groupAddDevice.visibility == View.VISIBLE &&
            binding.deviceAppBarView.deviceAppBarMode == DeviceAppBarView.DeviceAppBarMode.NONE
        ) {
            includeBind.mbAddDevice.showView()
            return
        }
        includeBind.mbAddDevice.goneView()
    }

    /**
     * Scrolls to the top only when no recorder is connected, no sync is in progress and the list
     * has grown. For example, 4 rows becoming 5 while idle and disconnected scrolls to position 0.
     */
    private fun checkHasNewFiles(newSize: Int, oldSize: Int) {
        if (!RecorderManager.getInstance().isConnected()) {
            if (SyncRecorderFilesManager.getInstance().syncStatus.first != SyncState.SYNCING) {
                launch {
                    if (newSize > oldSize) {
                        binding.rvRecordFiles.scrollToPosition(0)
                    }
                }
            }
        }
    }

    /**
     * Wires the injected popup and dialogs once per view creation. The device and cloud options,
     * the rename text watcher and the three delete options each get a handler object built with
     * this fragment.
     */
    private fun onConfigDialog() {
        val listPopWindow = mListPopWindow
        listPopWindow.onDeviceAudioClick = ConfigDialogRefreshOption1Action(this)
        listPopWindow.onCloudAudioClick = ConfigDialogRefreshOption2Action(this)
        listPopWindow.setOnDismissListener { }

        val textInputDialog = mTextInputDialog
        textInputDialog.setTitleResId(R.string.play_Rename)
        textInputDialog.onConfirm = { }
        textInputDialog.onTextChanged = ConfigDialogRenameAction(this)

        val tipsOptionItemsDialog = mTipsOptionItemsDialog
        tipsOptionItemsDialog.firstCallback = ConfigDialogDeleteOption1Action(this)
        tipsOptionItemsDialog.secondCallback = ConfigDialogDeleteOption2Action(this)
        tipsOptionItemsDialog.thirdCallback = ConfigDialogDeleteOption3Action(this)
        tipsOptionItemsDialog.setOnCancelListener {
            mTipsOptionItemsDialog.dismiss()
        }

        mAssemblePopWindow.onItemSelected = {
            mAssemblePopWindow.dismiss()
        }

        mTipsDialog.sureCallback = {
            mTipsDialog.dismiss()
        }
    }

    private fun setupBottomControlsFragment() {
        val fragment = mBottomControlsFragment
        val transaction = childFragmentManager.beginTransaction()
        // replace removes any fragment already in the container, so recreating the view does not
        // stack copies. commit is asynchronous, so the child is attached later.
        transaction.replace(R.id.bottomControlsContainer, fragment)
        transaction.commit()
    }

    /**
     * The extension is imported under the alias showSelectionSource. A member function takes
     * precedence over an extension with the same name, so calling updateSelectionSource here would
     * recurse into this method.
     */
    fun updateSelectionSource(size: Int = -1) {
        job.launch {
            showSelectionSource(size)
        }
    }

    fun navigateToRecordPlayback(isRecording: Boolean) {
        Timber.d("跳转录音界面")
        findNavController().navigate(HomeToRecordingDirections(isRecording))
    }

    fun collapseBottomSheet() {
        Timber.d("BottomControls collapseBottomSheet")
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun hideBottomSheet() {
        Timber.d("BottomControls hideBottomSheet")
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * The 64 dp bottom margin on swipeRefresh matches the sheet's peek height before the status
     * bar is added. This keeps the last rows above a collapsed sheet, and the margin returns to 0
     * when the sheet is hidden.
     */
    private fun setSheetCollapsed(isCollapsed: Boolean) {
        Timber.i("isCollapsed $isCollapsed")
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.clContent)
        // 收起时为底部控制栏留出空间
        if (isCollapsed) {
            constraintSet.setMargin(
                binding.swipeRefresh.id,
                ConstraintSet.BOTTOM,
                64.dpToPx().toInt()
            )
        } else {
            constraintSet.setMargin(
                binding.swipeRefresh.id,
                ConstraintSet.BOTTOM,
                0
            )
        }
        constraintSet.applyTo(binding.clContent)
    }

    /**
     * Keeps the overlay, the list margin and the controls fragment in step with the bottom sheet,
     * and forwards events to sheetListener.
     */
    inner class BottomControlsStateListener : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float
        ) {
            Timber.d("slideOffset $slideOffset")
            // The slide offset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded). The
            // overlay's alpha follows the offset above 0 and the overlay is gone at exactly 0.
            // Negative offsets leave the overlay unchanged.
            if (slideOffset > 0.0f) {
                binding.dimOverlay.alpha = slideOffset
            } else if (slideOffset == 0.0f) {
                binding.dimOverlay.goneView()
            }
            val bottomControlsFragment = mBottomControlsFragment
            // While the controls fragment's flag is set, the arrow shows the close icon past
            // halfway open (an offset above 0.5) and the expand icon otherwise.
            if (bottomControlsFragment.bingActiveFlag) {
                if (slideOffset > 0.5f) {
                    bottomControlsFragment.binding.ivArrow.setImageResource(R.drawable.ic_list_btn_close)
                } else {
                    bottomControlsFragment.binding.ivArrow.setImageResource(R.drawable.ic_list_btn_expand)
                }
            }
            sheetListener?.onOffsetChanged(bottomSheet, slideOffset)
        }

        override fun onStateChanged(
            bottomSheet: View,
            newState: Int
        ) {
            // When bingActiveFlag is false, the method returns early, so neither the
            // remaining-count subject nor sheetListener hears about the change.
            if (!bingActiveFlag) return
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING,
                BottomSheetBehavior.STATE_EXPANDED -> {
                    binding.dimOverlay.showView()
                }

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    binding.dimOverlay.goneView()
                    setSheetCollapsed(true)
                }

                BottomSheetBehavior.STATE_HIDDEN -> {
                    binding.dimOverlay.goneView()
                    setSheetCollapsed(false)
                }
            }
            // Every state reaches the subject and the listener, including settling and
            // half-expanded, which have no branch above.
            mBottomControlsFragment.remainingCountSubject.onNext(newState)
            sheetListener?.onPositionSelected(bottomSheet, newState)
        }
    }
}
