/*
 * Drives the screen that finds a nearby recorder over Bluetooth and connects to it. Lifecycle
 * callbacks and user taps become DeviceConnectionEvent dispatches to the view model, and the view
 * model's state and one-off DeviceConnectionEffect values come back through LiveData observers. On
 * each resume it checks whether the BLE agent is already connected and, if not, requests
 * permissions and Bluetooth enabling before asking for a connection. Every failure ends in one
 * shared tips dialog whose buttons call resetScanState to clear the list and scan again. Back, the
 * left toolbar icon and success all leave through navigateHome, which sets again the
 * RecordingPenStateHelper flags that onViewCreated clears.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentDeviceConnectionBinding
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHConnectBleFailed
import com.zenlero.nicebuild.android.nicebuild.util.helper.RecordingPenStateHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothDeviceSearchManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.TntManager
import com.google.android.material.button.MaterialButton
import com.permissionx.guolindev.PermissionX
import app.deviceconnection.HiltBindingFragment
import app.deviceconnection.DeviceConnectionEffect
import app.deviceconnection.DeviceConnectionEvent
import app.deviceconnection.DeviceEventConsumer
import app.deviceconnection.DeviceConnectionViewState
import app.deviceconnection.NearbyDeviceAdapter
import app.utils.addToDisposables
import app.utils.dpToPx
import holder.IncludeBindHolder
import app.util2.observeDistinctProperty
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.bluetooth.permission.BluetoothEnableLauncher
import app.bluetooth.permission.PermissionCallbackTwo
import com.jakewharton.rxbinding3.view.clicks
import app.common2.DashboardUiEvent
import app.audio.isGpsEnabled
import app.audio.openLocationSettings
import app.audio.postUpdate

class DeviceConnectionFragment :
    HiltBindingFragment<FragmentDeviceConnectionBinding>(FragmentDeviceConnectionBinding::inflate) {

    /**
     * Scoped to this fragment by viewModels(), so it lives as long as the fragment rather than its
     * view; every event below reaches it through onDispatch.
     */
    private val viewModel: DeviceConnectionViewModel by viewModels()

    /**
     * Read unconditionally in onViewCreated, so this and mInformationDialog must be assigned
     * before the view is created, or the lateinit access throws.
     */
    lateinit var mNearbyDeviceAdapter: NearbyDeviceAdapter
    lateinit var mInformationDialog: InformationDialog
    /**
     * Read only in onViewCreated, and only when location services are off.
     */
    lateinit var mTipsDialog: TipsDialog
    /**
     * A single dialog reused for every failure tip; showTips rewrites its texts and confirm action
     * each time it is shown.
     */
    lateinit var mTipsButtonDialog: TipsButtonDialog
    /**
     * Assigned in onViewCreated from the root view; its search-again button and check-Bluetooth
     * text get click subscriptions there.
     */
    private lateinit var includeBind: IncludeBindHolder

    /**
     * Built once with the fragment and reused by every permission check, whichever branch starts
     * it.
     */
    private val permissionRequester = BluetoothEnableLauncher(this)

    /**
     * Runs on every resume. When the BLE agent reports a connection, it asks the view model to
     * connect at once. Otherwise it first sends BackPressed and stops scanningState, then obtains
     * the permissions and Bluetooth enabling, and only a true result from the launcher leads to
     * ConnectRequested.
     */
    private fun checkAndRequestPermissions() {
        RecorderManager.getRecorder()
        if (!TntManager.getInstance().bleAgent.isConnected) {
            // Sends the same event the back button sends, so any running flow is ended before the
            // prompts appear.
            viewModel.onDispatch(DeviceConnectionEvent.BackPressed)
            viewModel.scanningState.stop()

            val launcher = permissionRequester
            val description = getString(R.string.alert_TheFollowingPermissionsAreRequiredToUseTheSearchForNearbyBluetoothDevices)
            val agree = getString(R.string.alert_Agree)
            val deny = getString(R.string.alert_Deny)
            // Receives the Bluetooth enable launcher's result; true dispatches ConnectRequested.
            val callback = object : ActivityResultCallback<Boolean> {
                override fun onActivityResult(result: Boolean) {
                    if (result) onConfirmed() else onDenied()
                }

                fun onConfirmed() {
                    viewModel.onDispatch(DeviceConnectionEvent.ConnectRequested)
                }

                fun onDenied() {
                }
            }

            // Android 12 and later need the runtime Bluetooth permissions before Bluetooth can be used.
            if (Build.VERSION.SDK_INT >= 31) {
                val permissions = if (Build.VERSION.SDK_INT >= 31) {
                    arrayOf(
                        "android.permission.BLUETOOTH_SCAN",
                        "android.permission.BLUETOOTH_ADVERTISE",
                        "android.permission.BLUETOOTH_CONNECT"
                    )
                } else {
                    arrayOf(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"
                    )
                }
                // PermissionX shows the reason dialog with the localized description and button
                // texts before the system prompt. The launcher is started only when every listed
                // permission is granted; otherwise the callback's denied branch runs.
                PermissionX.init(this)
                    .permissions(*permissions)
                    .setDialogTintColor(Color.parseColor("#1972e8"), Color.parseColor("#8ab6f5"))
                    .explainReasonBeforeRequest()
                    .onExplainRequestReason { scope, deniedList ->
                        scope.showRequestReasonDialog(deniedList, description, agree, deny)
                    }
                    .onForwardToSettings { _, _ -> }
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            launcher.launch(null, callback)
                        } else {
                            callback.onDenied()
                        }
                    }
            } else {
                // Below API 31 no runtime permission is requested here; the Bluetooth enable
                // launcher is started directly.
                launcher.launch(null, callback)
            }
        } else {
            // With the agent already connected, no permission or Bluetooth prompt is shown.
            viewModel.onDispatch(DeviceConnectionEvent.ConnectRequested)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stops the recording pen state listener as soon as the fragment attaches, before any view
        // exists.
        RecordingPenStateHelper.getInstance().stopListening()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        checkAndRequestPermissions()
    }

    override fun onStart() {
        super.onStart()
        // Requests a connection again when the screen returns while the scanning views are
        // showing. onResume runs after onStart, and its checkAndRequestPermissions sends
        // BackPressed and stops the scan whenever the agent is not connected.
        if (binding.groupScanningDevice.visibility == View.VISIBLE) {
            viewModel.onDispatch(DeviceConnectionEvent.ConnectRequested)
        }
        (requireActivity() as DashboardActivity).viewModel.dispatch(DashboardUiEvent.FilePageShown)
    }

    override fun onStop() {
        super.onStop()
        // Stopping is reported with the same event as the back button, so the view model sees
        // leaving the screen as a back press.
        viewModel.onDispatch(DeviceConnectionEvent.BackPressed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with viewLifecycleOwner, so the callback is removed with the view. Back sends
        // BackPressed and then leaves for home.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Logger2.logger.debug("走了 handleOnBackPressed")
                viewModel.onDispatch(DeviceConnectionEvent.BackPressed)
                navigateHome()
            }
        })
        // Clears the two flags that navigateHome sets and resets lastState to -1, so the helper
        // starts fresh for this screen.
        RecordingPenStateHelper.getInstance().isBroadcastStopped = false
        RecordingPenStateHelper.getInstance().isTimerStopped = false
        RecordingPenStateHelper.getInstance().lastState = -1
        // The same recorder reset that navigateHome performs on the way out.
        RecorderManager.getRecorder().resetRecorder(null, true)
        addLifecycleObserver(viewModel)
        // Binds the views of the included "no device" layout from the root view.
        includeBind = run {
            val root = binding.root
            // missingId always names the view about to be looked up, so the exception reports the
            // first absent one. For example, if iv_bt_nodevice is found but mb_search_again is
            // not, the message names mb_search_again.
            var missingId = R.id.iv_bt_nodevice
            val ivBtNodevice = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_bt_nodevice)
            if (ivBtNodevice != null) {
                missingId = R.id.mb_search_again
                val mbSearchAgain = ViewBindings.findChildViewById<MaterialButton>(root, R.id.mb_search_again)
                if (mbSearchAgain != null) {
                    missingId = R.id.tv_check_bt
                    val tvCheckBt = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tv_check_bt)
                    if (tvCheckBt != null) {
                        missingId = R.id.tv_nodevice
                        val tvNodevice = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tv_nodevice)
                        if (tvNodevice != null) {
                            return@run IncludeBindHolder(root, ivBtNodevice, mbSearchAgain, tvCheckBt, tvNodevice)
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; the layout must contain all four views.
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
        mInformationDialog.binding.apply {
            title.setText(R.string.connect_BindingEquipment)
            icon.setImageResource(R.drawable.user_bind)
            message.setText(R.string.connect_TheFirstTimeYouConnectYouNeedToBindYourDevicePleaseSlideTheDeviceButtonToConfirmTheBinding)
        }
        // Back on the binding prompt abandons the attempt: it stops the recorder, starts a new
        // scan and hides the loading overlay.
        mInformationDialog.onBackPressed = {
            RecorderManager.getRecorder().stopRecorder()
            resetScanState()
            hideLoading()
        }
        val activity = requireActivity()
        // Location services are checked only here, when the view is created. Confirming opens the
        // system location settings, and the check does not run again until the view is recreated.
        if (!isGpsEnabled(activity)) {
            mTipsDialog.apply {
                setTitleText(R.string.connect_LocationServicesNotTurnedOn)
                setMessageText(R.string.connect_YourPhonesLocationServiceIsTurnedOffYouNeedToHaveLocationServicesTurnedOnForTheiZYRECToAccessTheLocationToSearchForNearByBluetoothDevicesIfItIsTurnedOffItWillNotBeAbleToSearchForDevices)
                setCancelText(R.string.alert_Cancel)
                setSureText(R.string.connect_settings)
                setSureColor(R.color.blue_a400)
                sureCallback = {
                    openLocationSettings(requireActivity())
                }
            }
            val dialogTips = mTipsDialog
            // Prevents a second show call while the dialog is still open.
            if (!dialogTips.isShowing) {
                dialogTips.show()
            }
        }
        binding.abDeviceConnection.apply {
            setOnClickLeftIconListener { navigateHome() }
            // Clears the list and sends RetryRequested, like resetScanState but without
            // ConnectRequested and without starting scanningState.
            setOnClickRightIconListener {
                mNearbyDeviceAdapter.submitList(emptyList())
                viewModel.onDispatch(DeviceConnectionEvent.RetryRequested)
            }
        }
        binding.recyclerView.adapter = mNearbyDeviceAdapter
        // Tip clicks pass through rxClickHandler, and the subscription is added to disposables
        // with the others.
        binding.tvTips.clicks()
            .compose(rxClickHandler)
            .subscribe { mTipsButtonDialog.show() }
            .addToDisposables(disposables)
        binding.tvTips.postUpdate(100.dpToPx().toInt())
        // Search again uses the same reset that every failure tip's buttons use.
        includeBind.mbSearchAgain.clicks()
            .compose(rxClickHandler)
            .subscribe { resetScanState() }
            .addToDisposables(disposables)
        includeBind.tvCheckBt.clicks()
            .compose(rxClickHandler)
            .subscribe(DeviceEventConsumer(this, 0))
            .addToDisposables(disposables)
        // The two observers watch separate properties of one view state: isLoading toggles the
        // connecting overlay, and nearbyDeviceList replaces the adapter's list.
        viewModel.loadingStateLiveData.observeDistinctProperty(viewLifecycleOwner,
            DeviceConnectionViewState::isLoading
        ) {
            Logger2.logger.info("loading : $it")
            if (it) {
                showLoading(R.string.connect_Connecting)
            } else {
                hideLoading()
            }
        }
        viewModel.loadingStateLiveData.observeDistinctProperty(viewLifecycleOwner,
            DeviceConnectionViewState::nearbyDeviceList
        ) {
            Logger2.logger.info("有数据 $it")
            mNearbyDeviceAdapter.submitList(it)
        }
        // One-off effects go to onEffect, while scan progress arrives separately through
        // scanningState.
        viewModel.viewEventsLiveData.observe(viewLifecycleOwner) { onEffect(it) }
        val scanningState = viewModel.scanningState
        val viewLifecycleOwner = viewLifecycleOwner
        scanningState.observe(viewLifecycleOwner) { updateScanningUi(it) }
        // The cancel event is dispatched before the click, so the view model receives it before
        // the request for the new device. findViewHolderForAdapterPosition returns null for rows
        // without a laid-out holder, and the safe call skips them. Clicking index 2 marks row 2 as
        // connecting and clears the mark on the other laid-out rows.
        mNearbyDeviceAdapter.itemClickListener = { deviceModel, index ->
            viewModel.onDispatch(DeviceConnectionEvent.ConnectionCancelled)
            viewModel.onDispatch(DeviceConnectionEvent.DeviceConnectionClicked(deviceModel))
            // Only the clicked item shows the connecting state.
            val currentList = mNearbyDeviceAdapter.currentList
            for (i in 0..currentList.size) {
                (binding.recyclerView.findViewHolderForAdapterPosition(i)
                        as? NearbyDeviceAdapter.NearbyDeviceViewHolder)
                    ?.showConnecting(index == i)
            }
        }
    }

    /**
     * Shared exit to homeFragment for back, the left toolbar icon and the ShowScanning and
     * ShowSuccess effects. Before navigating, it sets the helper flags that onViewCreated cleared,
     * stops the Bluetooth search and resets the recorder.
     */
    private fun navigateHome() {
        RecordingPenStateHelper.getInstance().isBroadcastStopped = true
        RecordingPenStateHelper.getInstance().isTimerStopped = true
        val bluetoothDeviceSearchManager: BluetoothDeviceSearchManager =
            BluetoothDeviceSearchManager.getInstance()
        bluetoothDeviceSearchManager.stopSearch()
        RecorderManager.getRecorder().resetRecorder(null, true)
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.homeFragment, null, null)
    }

    /**
     * The view model's one-off effects: the binding prompt while the recorder waits for its button,
     * leaving once bound, and the tips for each failure.
     */
    private fun onEffect(effect: DeviceConnectionEffect) {
        // An open tips dialog is closed first. A failure effect reopens it with fresh texts, and
        // any other effect leaves it closed.
        if (mTipsButtonDialog.isShowing) {
            mTipsButtonDialog.dismiss()
        }
        when (effect) {
            // Opens the binding prompt unless it is already showing.
            DeviceConnectionEffect.ConnectTimeout -> if (!mInformationDialog.isShowing) mInformationDialog.show()
            // Both effects close the binding prompt and leave for the home screen.
            DeviceConnectionEffect.ShowScanning, DeviceConnectionEffect.ShowSuccess -> {
                mInformationDialog.dismiss()
                navigateHome()
            }
            // ShowBluetoothOff, ShowPermissionDenied and NavigateBack each show one of the three
            // binding failure tips below.
            DeviceConnectionEffect.ShowBluetoothOff -> showCloudBoundDeviceFaildTips()
            DeviceConnectionEffect.ShowPermissionDenied -> showCloudBoundDeviceNetworkErrorTips()
            DeviceConnectionEffect.NavigateBack -> showCloudBoundDeviceUnknownTips()
            is DeviceConnectionEffect.ConnectFailed -> showConnectDeviceFaildTips(effect.failure)
            is DeviceConnectionEffect.ShowToast -> {}
        }
    }

    /**
     * Each of these three helpers only picks the message and button text for showTips. All three
     * use the binding failure title and an action whose invoke calls resetScanState.
     */
    private fun showCloudBoundDeviceFaildTips() =
        showTips(R.string.connect_BindingFailure, R.string.connect_CloudBindingDeviceFailure, R.string.alert_Retry, CloudBoundFailedTipsAction(this))

    private fun showCloudBoundDeviceNetworkErrorTips() =
        showTips(R.string.connect_BindingFailure, R.string.changePassword_NetworkErrorPleaseCheckNetwork, R.string.voicefile_GotIt, CloudBoundNetworkErrorTipsAction(this))

    private fun showCloudBoundDeviceUnknownTips() =
        showTips(R.string.connect_BindingFailure, R.string.login_UnknownError, R.string.alert_Retry, CloudBoundUnknownTipsAction(this))

    /** The reason picks the texts; a device bound to another account is the one offered a retry. */
    private fun showConnectDeviceFaildTips(reason: CHConnectBleFailed?) {
        // A null reason falls through to the else branch and gets the generic "turned on and close
        // to the phone" texts.
        when (reason) {
            CHConnectBleFailed.CONNECT_BLE_FAILED_HANDSHAKE_FAIL_MODE_NOT_MATCH,
            CHConnectBleFailed.CONNECT_BLE_FAILED_HANDSHAKE_FAIL_DEVICE_RECORDING -> showTips(
                R.string.myDevice_TheDeviceIsNotInAPPControlMode,
                R.string.myDevice_PleaseToggleTheDeviceSwitchToAPPControlModeAndTryAgain, R.string.voicefile_GotIt,
                ConnectDeviceFailedResetAction(this)
            )
            CHConnectBleFailed.CONNECT_BLE_TOKEN_NOT_MATCH -> showTips(
                R.string.connect_ConnectionFails,
                R.string.connect_TheDeeviceHasBeenBoundByAnotherAccountIfYouWantToBindTheDevicePleaseUnbindItFirst,
                R.string.alert_Retry, ConnectDeviceFailedResetAction(this)
            )
            CHConnectBleFailed.CONNECT_BLE_FAILED_HANDSHAKE_FAIL_USER_REFUSE -> showTips(
                R.string.connect_BindingFailure, R.string.connect_DeviceBindingTimeoutPleaseTryAgain,
                R.string.voicefile_GotIt, DeviceLostResetAction(this)
            )
            else -> showTips(
                R.string.connect_ConnectionFails, R.string.connect_MakeSureTheDeviceIsTurnedOnAndCloseToThePhone,
                R.string.voicefile_GotIt, ConnectDeviceFailedResetAction2(this)
            )
        }
        // These run after showTips, so the dismiss listener replaces the DeviceLostJumpLog that
        // showTips set. Link and cancel taps rescan, just like the confirm button.
        mTipsButtonDialog.dismissListener = ConnectDeviceFailedJumpLog
        mTipsButtonDialog.linkClickListener = ConnectDeviceFailedResetAction3(this)
        mTipsButtonDialog.cancelListener = ConnectDeviceFailedResetAction4(this)
    }

    /** The one tips dialog, set up for a failure: closing the connecting prompt first. */
    private fun showTips(title: Int, message: Int, button: Int, onButton: () -> Unit) {
        // Closes the binding prompt that ConnectTimeout may have opened, so only the failure tip
        // is visible.
        mInformationDialog.dismiss()
        mTipsButtonDialog.apply {
            setTitleText(title)
            setMessageText(message)
            setButtonText(button)
            setIconResource(R.drawable.ic_img_ota_fail)
            setOnConfirmListener(onButton)
            dismissListener = DeviceLostJumpLog
            // When the dialog is already open, only its contents and listeners change.
            if (!isShowing) show()
        }
    }

    /**
     * Clears the device list and starts a new scan.
     */
    fun resetScanState() {
        mNearbyDeviceAdapter.submitList(emptyList())
        // RetryRequested is sent before ConnectRequested. scanningState.start() then feeds the
        // observer registered in onViewCreated, which switches the views back to scanning. The
        // method is public because the action classes call it.
        viewModel.onDispatch(DeviceConnectionEvent.RetryRequested)
        viewModel.onDispatch(DeviceConnectionEvent.ConnectRequested)
        viewModel.scanningState.start()
    }

    /**
     * Shows the scanning views while scanning, otherwise the "search again" views.
     */
    private fun updateScanningUi(isScanning: Boolean) {
        Logger2.logger.info("isScanning $isScanning")
        binding.apply {
            // The two groups are always opposite; onStart reads groupScanningDevice to decide
            // whether to request a connection again.
            groupScanningDevice.visibility = if (isScanning) View.VISIBLE else View.GONE
            groupSearchAgain.visibility = if (isScanning) View.GONE else View.VISIBLE
        }
    }
}
