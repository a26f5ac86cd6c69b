/*
 * Acts as an androidx.lifecycle Observer and turns each value it receives into UI actions on the
 * DashboardActivity it holds. The type fixed at construction decides how a value is read. Type 0
 * treats it as a DashboardEvent and matches it branch by branch to show, update or dismiss the
 * activity's dialogs and toasts. Any other type treats it as a Boolean logout flag. A true flag
 * clears stored preference keys (a different set per type), stops recording and Bluetooth search,
 * unbinds the cloud device and replaces the dashboard with LandingActivity; a false flag is
 * ignored.
 */
package app.common2

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.lifecycle.Observer
import app.audio.IntervalTimer
import app.audio.getOtaErrorMessageRes
import app.audio.getUpgradeFailureRes
import app.audio.isDeviceVersionSupported
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationButtonTimerDialog.ActivationRxTimerFinish
import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationButtonTimerDialog.ActivationRxTimerTick
import com.zenlero.nicebuild.android.nicebuild.dashboard.DashboardActivity
import com.zenlero.nicebuild.android.nicebuild.dashboard.DisconnectDeviceConnectDialogListener
import com.zenlero.nicebuild.android.nicebuild.dashboard.ForceUpgradeDeviceInNonTransmittingModeListener
import com.zenlero.nicebuild.android.nicebuild.dashboard.ForceUpgradeDeviceNotChargedAndInNonTransmittingModeListener
import com.zenlero.nicebuild.android.nicebuild.dashboard.ForceUpgradeDeviceNotChargedListener
import com.zenlero.nicebuild.android.nicebuild.dashboard.ForceUpgradeDevicePropertyExceptionListener
import com.zenlero.nicebuild.android.nicebuild.dashboard.ForceUpgradeNetworkExceptionListener
import com.zenlero.nicebuild.android.nicebuild.dashboard.ForceUpgradeOtaPushErrorListener
import com.zenlero.nicebuild.android.nicebuild.dashboard.NewFirmwareFoundPromptButPowerLowListener
import com.zenlero.nicebuild.android.nicebuild.dashboard.NormalOtaPushErrorListener
import com.zenlero.nicebuild.android.nicebuild.dashboard.home.HomeFragment
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogInformationButtonTimerBinding
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.DeviceConnectionFragment
import com.zenlero.nicebuild.android.nicebuild.landing.LandingActivity
import com.zenlero.nicebuild.android.nicebuild.util.helper.CloudBoundDeviceHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothDeviceSearchManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

/**
 * activity is the target of every dialog, toast and navigation call. type is a val, so one
 * instance always handles either events or logout flags, never both.
 */
class DashboardEventObserver(@JvmField val activity: DashboardActivity, @JvmField val type: Int) :
    Observer<Any?> {
    /**
     * Dispatches first on type and then, for type 0, on the event's class. An event that matches
     * no branch is only logged.
     */
    override fun onChanged(data: Any?) {
        when (type) {
            0 -> {
                // The cast throws if a type 0 observer receives anything that is not a
                // DashboardEvent, null included.
                val event = data as DashboardEvent
                Logger2.d("event $event")
                if (event == DashboardEvent.InsufficientSpace) {
                    val titleTextId = R.string.myDevice_YourDeviceMemoryStorageIsLessThan500MbPleaseSaveRecordingToYourComputerDeleteFilesToReleaseMemoryStorage
                    val footerText = R.string.myDevice_DigitalRecorderThereIsInsufficientSpaceOnDisk
                    val buttonText = R.string.myDevice_ISee
                    // The dialog comes from the activity, so its title, information text and
                    // button are written again on every InsufficientSpace event before show is
                    // called.
                    val insufficientSpaceDialog = activity.informationButtonDialog

                    insufficientSpaceDialog.setTitleText(footerText)
                    insufficientSpaceDialog.setInformationText(titleTextId)
                    insufficientSpaceDialog.setButtonText(buttonText)
                    // show is called here without an isShowing check, unlike the tips dialogs
                    // configured further down.
                    insufficientSpaceDialog.show()
                } else if (event is DashboardEvent.UsbDriveModeChanged) {
                    // Turning on USB drive mode resets the dashboard before any dialog work.
                    // Turning it off does not reset anything.
                    if (event.enabled) {
                        activity.resetDashboard()
                    }
                    val enabled = event.enabled
                    // Both texts on the timer dialog are written on every event, whether the
                    // dialog is then shown, dismissed or left alone.
                    val disconnectDeviceConnectDialog = activity.informationButtonTimerDialog

                    (disconnectDeviceConnectDialog.binding as DialogInformationButtonTimerBinding).titleText
                        .setText(R.string.voicefile_BluetoothDisconnectAlert)
                    (disconnectDeviceConnectDialog.binding as DialogInformationButtonTimerBinding).messageText
                        .setText(R.string.voicefile_TheDeviceHasEnteredUSBDriveModeAndTheAppWillDisconnectTheBluetoothConnectionAfter3s)

                    // The isShowing check stops a repeated enabled event from showing the dialog
                    // again or starting a second countdown. A disabled event only dismisses a
                    // dialog that is visible.
                    if (enabled && !disconnectDeviceConnectDialog.isShowing) {
                        disconnectDeviceConnectDialog.show()
                        val timer = IntervalTimer()
                        // A new IntervalTimer is created for each showing and stored on the dialog
                        // before it starts, replacing any timer stored there earlier.
                        disconnectDeviceConnectDialog.countdownTimer = timer
                        // The tick and finish handlers both receive the dialog itself, so whichever
                        // fires acts on that instance.
                        timer.startCountdown(
                            4L,
                            true,
                            ActivationRxTimerTick(disconnectDeviceConnectDialog),
                            ActivationRxTimerFinish(disconnectDeviceConnectDialog),
                        )
                    } else if (!enabled && disconnectDeviceConnectDialog.isShowing) {
                        disconnectDeviceConnectDialog.dismiss()
                    }
                    // onFinished is reassigned on every UsbDriveModeChanged event, after show and
                    // startCountdown have run. A listener is therefore attached even when this
                    // event only dismissed the dialog or changed nothing.
                    disconnectDeviceConnectDialog.onFinished =
                        DisconnectDeviceConnectDialogListener(activity)
                } else if (event == DashboardEvent.Disconnected) {
                    // Disconnect closes the UI in order: tips dialog, tips button dialog (only on
                    // the home root), progress dialog, then a toast.
                    activity.dismissTipsDialog()

                    // isShowing is read after dismissTipsDialog has run, so it sees whatever state
                    // that call left behind.
                    val isTipsDialogShowing = activity.getTipsButtonDialog().isShowing
                    // The tips button dialog is closed only when the root fragment of the
                    // dashboard nav graph is a HomeFragment; on any other root it stays open.
                    if (isTipsDialogShowing && activity.getRootFragment(R.id.navgraphdashboard) is HomeFragment) {
                        activity.getTipsButtonDialog().dismiss()
                    }

                    // The progress dialog is dismissed on every disconnect, whatever fragment is
                    // the root.
                    val isProgressDialogShowing = activity.getCircularProgressBarDialog().isShowing
                    if (isProgressDialogShowing) {
                        activity.getCircularProgressBarDialog().dismiss()
                    }

                    val currentFragmentInPairingMode =
                        activity.getRootFragment(R.id.navgraphdashboard)

                    // While the root is a DeviceConnectionFragment, there is no toast and the
                    // progress value stays as it is. Elsewhere, progress is set back to 0 after
                    // the dismiss above.
                    if (currentFragmentInPairingMode !is DeviceConnectionFragment) {
                        activity.showToast(activity.getString(R.string.voicefile_TheDeviceIsDisconnected))

                        activity.getCircularProgressBarDialog().updateProgress(0)
                    }
                } else if (event is DashboardEvent.Unbundled) {
                    // No toast appears while the dashboard root is a DeviceConnectionFragment,
                    // whether the unbind succeeded or failed.
                    val currentFragment = activity.getRootFragment(R.id.navgraphdashboard)

                    if (currentFragment !is DeviceConnectionFragment) {
                        // resultCode 0 selects the success text; any other code, such as -1 or 1,
                        // selects the failure text.
                        val toastText = if (event.resultCode == 0) {
                            activity.getString(R.string.myDevice_DeviceUnbundledSuccessfully)
                        } else {
                            activity.getString(R.string.myDevice_UnbundlingFailedPleaseTryAgain)
                        }
                        activity.showToast(toastText)
                    }
                } else if (event is DashboardEvent.ForceUpgrade) {
                    // The tips dialog is dismissed before the progress check below, so it closes
                    // even when the rest of this branch is skipped.
                    activity.dismissTipsDialog()

                    // While the progress dialog is showing, every code is dropped by this return,
                    // including -1's dashboard reset.
                    if (activity.getCircularProgressBarDialog().isShowing) return
                    // Only the codes listed here act. Any other code, such as 0 or 14, ends after
                    // the dismiss above with nothing else done.
                    when (event.code) {
                        -1 -> {
                            // Code -1 only resets the dashboard and shows nothing.
                            activity.resetDashboard()
                        }

                        1 -> {
                            // Code 1 hands the whole prompt to the activity; no dialog state is
                            // set here.
                            activity.showNewFirmwareFoundPromptDialog()
                        }

                        2 -> {
                            val titleTextId = R.string.ForcedUpgrade_DiscoverTheNewFirmware
                            val iconResourceId = R.drawable.ic_img_notice_shutdown
                            val buttonText = R.string.ForcedUpgrade_upgradeImmediately

                            // Each tips dialog case follows the same order: set title, icon,
                            // message if any, button and confirm listener, then call show only if
                            // the dialog is not already showing. The setters therefore run even
                            // when show is skipped. Code 2 sets no message text.
                            val newFirmwareFoundPromptButPowerLowDialog =
                                activity.getTipsButtonDialog()
                            newFirmwareFoundPromptButPowerLowDialog.setTitleText(titleTextId)
                            newFirmwareFoundPromptButPowerLowDialog.setIconResource(iconResourceId)
                            newFirmwareFoundPromptButPowerLowDialog.setButtonText(buttonText)
                            newFirmwareFoundPromptButPowerLowDialog.setOnConfirmListener(
                                NewFirmwareFoundPromptButPowerLowListener(
                                    activity
                                )
                            )

                            if (!newFirmwareFoundPromptButPowerLowDialog.isShowing) {
                                newFirmwareFoundPromptButPowerLowDialog.show()
                            }
                        }

                        // Codes 3, 4 and 13 share the fail icon and the Got it button. Codes 4 and
                        // 13 also share title and message and differ only in their confirm
                        // listener.
                        3 -> {
                            val titleTextId = R.string.ForcedUpgrade_DeviceNotCharged
                            val iconResourceId = R.drawable.ic_img_ota_fail
                            val messageTextId =
                                R.string.ForcedUpgrade_TheDeviceMustBeInChargingModeNotUSBFlashDriveModeToBeUpgraded
                            val buttonTextId = R.string.voicefile_GotIt

                            val forceUpgradeDeviceNotChargedDialog =
                                activity.getTipsButtonDialog()

                            forceUpgradeDeviceNotChargedDialog.setTitleText(titleTextId)
                            forceUpgradeDeviceNotChargedDialog.setIconResource(iconResourceId)
                            forceUpgradeDeviceNotChargedDialog.setMessageText(messageTextId)
                            forceUpgradeDeviceNotChargedDialog.setButtonText(buttonTextId)
                            forceUpgradeDeviceNotChargedDialog.setOnConfirmListener(
                                ForceUpgradeDeviceNotChargedListener(
                                    activity
                                )
                            )

                            if (!forceUpgradeDeviceNotChargedDialog.isShowing) {
                                forceUpgradeDeviceNotChargedDialog.show()
                            }
                        }

                        4 -> {
                            val titleTextId = R.string.ForcedUpgrade_TheUpgradeConditionsAreNotMet
                            val iconResourceId = R.drawable.ic_img_ota_fail
                            val messageTextId =
                                R.string.ForcedUpgrade_PleasePlugTheDeviceIntoTheChargingCableNotUDiskModeAndPutTheDeviceInAPPControlMode
                            val buttonTextId = R.string.voicefile_GotIt

                            val forceUpgradeDeviceInNonTransmittingModeDialog =
                                activity.getTipsButtonDialog()

                            forceUpgradeDeviceInNonTransmittingModeDialog.setTitleText(titleTextId)
                            forceUpgradeDeviceInNonTransmittingModeDialog.setIconResource(
                                iconResourceId,
                            )
                            forceUpgradeDeviceInNonTransmittingModeDialog.setMessageText(messageTextId)
                            forceUpgradeDeviceInNonTransmittingModeDialog.setButtonText(buttonTextId)
                            forceUpgradeDeviceInNonTransmittingModeDialog.setOnConfirmListener(
                                ForceUpgradeDeviceInNonTransmittingModeListener(activity),
                            )

                            if (!forceUpgradeDeviceInNonTransmittingModeDialog.isShowing) {
                                forceUpgradeDeviceInNonTransmittingModeDialog.show()
                            }
                        }

                        // Codes 5 and 7 put a Retry button where codes 3, 4 and 13 have Got it;
                        // apart from that, only their texts and listeners differ.
                        5 -> {
                            val titleTextId = R.string.ForcedUpgrade_FirmwareUpgradeFailed
                            val iconResourceId = R.drawable.ic_img_ota_fail
                            val messageTextId = R.string.ForcedUpgrade_DeviceException
                            val buttonText = R.string.connect_Retry

                            val forceUpgradeDevicePropertyExceptionDialog =
                                activity.getTipsButtonDialog()

                            forceUpgradeDevicePropertyExceptionDialog.setTitleText(titleTextId)
                            forceUpgradeDevicePropertyExceptionDialog.setIconResource(iconResourceId)
                            forceUpgradeDevicePropertyExceptionDialog.setMessageText(messageTextId)
                            forceUpgradeDevicePropertyExceptionDialog.setButtonText(buttonText)

                            forceUpgradeDevicePropertyExceptionDialog.setOnConfirmListener(
                                ForceUpgradeDevicePropertyExceptionListener(activity),
                            )

                            if (!forceUpgradeDevicePropertyExceptionDialog.isShowing) {
                                forceUpgradeDevicePropertyExceptionDialog.show()
                            }
                        }

                        // Codes 6 and 8 make the same call, so the UI looks the same for both.
                        6 -> {
                            activity.showForceUpgradeServerResourceDoesNotExistDialog()
                        }

                        7 -> {
                            val titleTextId = R.string.register_ServerError
                            val iconResourceId = R.drawable.ic_img_ota_fail
                            val messageTextId =
                                R.string.myDevice_TheNetworkHasBeenDisconnectedPleaseCheckTheNetworkAndTryAgain
                            val buttonText = R.string.connect_Retry

                            val forceUpgradeNetworkExceptionDialog =
                                activity.getTipsButtonDialog()

                            forceUpgradeNetworkExceptionDialog.setTitleText(titleTextId)
                            forceUpgradeNetworkExceptionDialog.setIconResource(iconResourceId)
                            forceUpgradeNetworkExceptionDialog.setMessageText(messageTextId)
                            forceUpgradeNetworkExceptionDialog.setButtonText(buttonText)
                            forceUpgradeNetworkExceptionDialog.setOnConfirmListener(
                                ForceUpgradeNetworkExceptionListener(activity),
                            )

                            if (!forceUpgradeNetworkExceptionDialog.isShowing) {
                                forceUpgradeNetworkExceptionDialog.show()
                            }
                        }

                        8 -> {
                            activity.showForceUpgradeServerResourceDoesNotExistDialog()
                        }

                        // The result dialog calls get true for codes 9 and 11 and false for codes
                        // 10 and 12. Codes 9 and 10 go to the normal dialog, 11 and 12 to the
                        // forced one.
                        9 -> {
                            activity.showNormalUpgradeOTAResultDialog(true)
                        }

                        10 -> {
                            activity.showNormalUpgradeOTAResultDialog(false)
                        }

                        11 -> {
                            activity.showForceUpgradeOTAResultDialog(true)
                        }

                        12 -> {
                            activity.showForceUpgradeOTAResultDialog(false)
                        }

                        // Code 13 reuses code 4's title and message text but confirms through a
                        // different listener.
                        13 -> {
                            val titleTextId = R.string.ForcedUpgrade_TheUpgradeConditionsAreNotMet
                            val iconResourceId = R.drawable.ic_img_ota_fail
                            val buttonTextId = R.string.voicefile_GotIt

                            val forceUpgradeDeviceNotChargedAndInNonTransmittingModeDialog =
                                activity.getTipsButtonDialog()

                            forceUpgradeDeviceNotChargedAndInNonTransmittingModeDialog.setTitleText(
                                titleTextId,
                            )
                            forceUpgradeDeviceNotChargedAndInNonTransmittingModeDialog.setIconResource(
                                iconResourceId,
                            )
                            forceUpgradeDeviceNotChargedAndInNonTransmittingModeDialog.setMessageText(
                                R.string.ForcedUpgrade_PleasePlugTheDeviceIntoTheChargingCableNotUDiskModeAndPutTheDeviceInAPPControlMode,
                            )
                            forceUpgradeDeviceNotChargedAndInNonTransmittingModeDialog.setButtonText(
                                buttonTextId,
                            )
                            forceUpgradeDeviceNotChargedAndInNonTransmittingModeDialog.setOnConfirmListener(
                                ForceUpgradeDeviceNotChargedAndInNonTransmittingModeListener(
                                    activity,
                                ),
                            )
                            if (!forceUpgradeDeviceNotChargedAndInNonTransmittingModeDialog.isShowing) {
                                forceUpgradeDeviceNotChargedAndInNonTransmittingModeDialog.show()
                            }
                        }
                    }
                } else if (event is DashboardEvent.OtaPushError) {
                    // Progress is reset to 0 before the error dialog is set up; the
                    // NormalOtaPushError branch below does not reset it.
                    activity.getCircularProgressBarDialog().updateProgress(0)
                    val error = event.error

                    // Title and message come from the error through getUpgradeFailureRes and
                    // getOtaErrorMessageRes. Each CHOtaPushError value therefore picks its own
                    // texts, while the icon and the Retry button stay fixed.
                    val titleTextId = error.getUpgradeFailureRes()
                    val iconResourceId = R.drawable.ic_img_ota_fail
                    val messageTextId = error.getOtaErrorMessageRes()
                    val buttonText = R.string.alert_Retry

                    val forceUpgradeOtaPushErrorDialog =
                        activity.getTipsButtonDialog()

                    forceUpgradeOtaPushErrorDialog.setTitleText(titleTextId)
                    forceUpgradeOtaPushErrorDialog.setIconResource(iconResourceId)
                    forceUpgradeOtaPushErrorDialog.setMessageText(messageTextId)
                    forceUpgradeOtaPushErrorDialog.setButtonText(buttonText)
                    forceUpgradeOtaPushErrorDialog.setOnConfirmListener(
                        ForceUpgradeOtaPushErrorListener(activity),
                    )

                    if (!forceUpgradeOtaPushErrorDialog.isShowing) {
                        forceUpgradeOtaPushErrorDialog.show()
                    }
                } else if (event is DashboardEvent.NormalOtaPushError) {
                    val error = event.error

                    val titleTextId = error.getUpgradeFailureRes()
                    val iconResourceId = R.drawable.ic_img_ota_fail
                    val messageTextId = error.getOtaErrorMessageRes()
                    val buttonText = R.string.voicefile_GotIt

                    val normalOtaPushErrorDialog =
                        activity.getTipsButtonDialog()

                    normalOtaPushErrorDialog.setTitleText(titleTextId)
                    normalOtaPushErrorDialog.setIconResource(iconResourceId)
                    normalOtaPushErrorDialog.setMessageText(messageTextId)
                    normalOtaPushErrorDialog.setButtonText(buttonText)
                    // NormalOtaPushErrorListener is passed as a single instance rather than built
                    // with the activity, and the button reads Got it instead of Retry.
                    normalOtaPushErrorDialog.setOnConfirmListener(NormalOtaPushErrorListener)

                    if (!normalOtaPushErrorDialog.isShowing) {
                        normalOtaPushErrorDialog.show()
                    }
                } else if (event == DashboardEvent.Upgrading) {
                    // Upgrading only changes the info text of a progress dialog that is already
                    // showing; it never opens the dialog.
                    val progress = activity.getCircularProgressBarDialog()
                    if (progress.isShowing) {
                        // isDeviceVersionSupported chooses between the restart-after-upgrade text
                        // and the text asking to keep the device charging.
                        if (isDeviceVersionSupported()) {
                            progress.setInfoText(R.string.Android_myDevice_TheDeviceIsBeingUpgradedTheDeviceWillRestartAutomaticallyAfterSuccessfulUpgradeExpectToWaitForAbout1minuteDuringThisTimePleaseDoNotUnplugTheDeviceChargingCableOrToggleTheDeviceSwitch)
                        } else {
                            progress.setInfoText(R.string.Android_myDevice_PleaseDoNotUnplugTheChargingCableOrToggleTheDeviceSwitchDuringThePeriodWhenTheFirmwareTransferIsCompletedAndTheDeviceIsAutomaticallyUpgradedWhenItIsChargedAbove30Percent)
                        }
                    }
                } else if (event == DashboardEvent.ProgressDismissed) {
                    // This only dismisses the dialog; unlike Disconnected and OtaPushError, it
                    // does not reset the progress value.
                    val isProgressDialogShowing = activity.getCircularProgressBarDialog().isShowing

                    if (isProgressDialogShowing) {
                        activity.getCircularProgressBarDialog().dismiss()
                    }
                } else if (event is DashboardEvent.NetworkChanged) {
                    // state has no effect on which network checks run; it only picks the toast
                    // text afterwards.
                    val state = event.state

                    // networkConnected stays false unless one of three checks passes, tried in
                    // order: the active network is Wi-Fi, the Wi-Fi radio is enabled, or the
                    // active network is an available mobile one. Example: with Wi-Fi off and
                    // mobile data active, the third check sets it true, and state 2 then gives the
                    // download text.
                    var networkConnected = false

                    val connectivityManager =
                        AppProvider.getAppContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                    val activeNetwork = connectivityManager.activeNetworkInfo
                    if (activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                        networkConnected = true
                    } else {
                        val wifiManager =
                            AppProvider.getAppContext().applicationContext.getSystemService(
                                Context.WIFI_SERVICE,
                            ) as WifiManager
                        // This check passes whenever Wi-Fi is switched on, whatever the active
                        // network is.
                        if (wifiManager.isWifiEnabled) {
                            networkConnected = true
                        } else {
                            val mConnectivityManager =
                                AppProvider.getAppContext()
                                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val activeNetInfo = mConnectivityManager.activeNetworkInfo
                            if (activeNetInfo != null && activeNetInfo.isAvailable && activeNetInfo.type == ConnectivityManager.TYPE_MOBILE) {
                                networkConnected = true
                            }
                        }
                    }

                    // state 2 reports a finished download, any other state a finished upload
                    val text = if (networkConnected) {
                        if (state == 2) {
                            activity.getString(R.string.fileUploadAndDownload_DownloadComplete)
                        } else {
                            activity.getString(R.string.fileUploadAndDownload_UploadComplete)
                        }
                    } else {
                        // With no network found, the toast shows the network error text for every
                        // state value.
                        activity.getString(R.string.changePassword_NetworkErrorPleaseCheckNetwork)
                    }

                    activity.showToast(text)
                } else if (event is DashboardEvent.SyncError) {
                    val errorCode = event.errorCode
                    Logger2.error("同步异常 errorCode $errorCode")
                    // errorCode 0 selects the network error text; every other code, for example
                    // 500 or -1, selects the server exception text.
                    val noNetworkStr =
                        if (errorCode == 0) activity.getString(R.string.changePassword_NetworkErrorPleaseCheckNetwork) else activity.getString(
                            R.string.network_serveException,
                        )
                    activity.showToast(noNetworkStr)
                }
            }

            // Types 1, 2 and every other type run one shared logout sequence. They differ only in
            // which preference keys they clear and in how they treat the guest mode key.
            1 -> {
                val logout = data as Boolean
                // A false flag returns at once and changes nothing. A null value throws in the
                // cast above.
                if (!logout) return

                // Type 1 removes only the email, user id, avatar and bound device keys. Token,
                // recording and guest mode keys stay stored.
                PreferencesUtil.getInstance().store.removeValuesForKeys(arrayOf("email_key", "user_id_key", "user_avatar_key", "device_bind_sn_key"))
                // Recording is stopped before syncRecorderFiles runs. The cloud device is then
                // unbound, the user id cleared and Bluetooth search stopped, all before navigation
                // starts.
                RecorderManager.getInstance().stopRecording()
                activity.syncRecorderFiles()
                CloudBoundDeviceHelper.getInstance().unbind()
                activity.clearFirebaseUserId()
                BluetoothDeviceSearchManager.getInstance().stopSearch()

                // return to LandingActivity
                val intent = Intent(activity, LandingActivity::class.java)
                // flags is assigned, not combined with OR, so CLEAR_TOP is the only flag set. If
                // LandingActivity is already in the task, the activities above it are removed.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)

                // finish closes the dashboard even when LandingActivity was not in the task and
                // CLEAR_TOP had nothing to clear.
                activity.finish()
            }

            2 -> {
                // The same rules apply as in type 1: false returns at once, and a non-Boolean
                // value throws.
                val logout = data as Boolean
                if (!logout) return

                // Type 2 clears the token, timestamp, Bluetooth, recording and account keys and
                // also is_guest_mode_key, so afterwards the guest flag is absent rather than
                // false.
                PreferencesUtil.getInstance().store.removeValuesForKeys(arrayOf("refreshToken_key", "accessToken_key", "refreshToken_timestamp_key", "accessToken_timestamp_key", "bluetooth_connection_key", "recording_file_key", "recording_session_key", "recording_offset_key", "refreshToken_key", "accessToken_key", "refreshToken_timestamp_key", "accessToken_timestamp_key", "email_key", "user_id_key", "user_avatar_key", "record_timestamp_key", "device_bind_sn_key", "recording_location_info_key", "is_guest_mode_key"))
                RecorderManager.getInstance().stopRecording()
                activity.syncRecorderFiles()
                CloudBoundDeviceHelper.getInstance().unbind()
                activity.clearFirebaseUserId()
                BluetoothDeviceSearchManager.getInstance().stopSearch()

                val intent = Intent(activity, LandingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)

                activity.finish()
            }

            else -> {
                val logout = data as Boolean
                if (!logout) return

                // This list is type 2's list without is_guest_mode_key; that key is written below
                // instead of being removed.
                PreferencesUtil.getInstance().store.removeValuesForKeys(arrayOf("refreshToken_key", "accessToken_key", "refreshToken_timestamp_key", "accessToken_timestamp_key", "bluetooth_connection_key", "recording_file_key", "recording_session_key", "recording_offset_key", "refreshToken_key", "accessToken_key", "refreshToken_timestamp_key", "accessToken_timestamp_key", "email_key", "user_id_key", "user_avatar_key", "record_timestamp_key", "device_bind_sn_key", "recording_location_info_key"))

                RecorderManager.getInstance().stopRecording()
                activity.syncRecorderFiles()
                CloudBoundDeviceHelper.getInstance().unbind()
                activity.clearFirebaseUserId()

                GuestModeHelper.getInstance()
                // After this write, is_guest_mode_key exists and holds false, unlike type 2 where
                // the key is removed.
                PreferencesUtil.getInstance().store.putBoolean("is_guest_mode_key", false)

                // Here Bluetooth search stops after the guest flag write; otherwise the order
                // matches types 1 and 2.
                BluetoothDeviceSearchManager.getInstance().stopSearch()

                // return to LandingActivity
                val intent = Intent(activity, LandingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)

                activity.finish()
            }
        }
    }
}
