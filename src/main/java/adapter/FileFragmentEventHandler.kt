/*
 * Handles values delivered to an RxJava Consumer for a file screen, where caseId, fixed at
 * construction, picks the branch and so the type each value is cast to. Sync-state triples refresh
 * the Wi-Fi hint strip and may raise Wi-Fi fast-transfer dialogs. File-id triples refresh the
 * source icons of visible list rows, and a delete trigger decides which extra options a delete
 * dialog offers. Cases 4, 5 and the fallback ignore the value: they check phone Wi-Fi, collapse
 * the bottom sheet or start a PermissionX request. All state lives on the fragment, and cases 0
 * and 1 dereference its binding with !!, so they throw if the binding is null when a value
 * arrives.
 */
package adapter

import io.reactivex.functions.Consumer

import android.graphics.Color
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import com.permissionx.guolindev.PermissionX
import androidx.core.content.ContextCompat
import app.audio.goneView
import app.audio.showView
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentFileBinding
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.RequestWiFiQuickTransferPermissionsAction
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.openWifiPicker
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHDeviceStatus
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class FileFragmentEventHandler(
  val fragment: FileFragment,
  val caseId: Int
) : Consumer<Any> {

  /**
   * The casts check only the outer Triple or List type, not the element types. A mismatched
   * element therefore fails later, at the point where it is used, rather than at the cast.
   */
  override fun accept(value: Any?) {
    when (caseId) {
      0 -> {
        val fragment = this.fragment
        val (syncState, isWifiFastModeEnabled, deviceState) = value as Triple<Pair<SyncState, SyncMode>, Boolean, CHDeviceStatus>
        Logger2.instance.log("同步状态 $syncState WiFi同步按钮状态 $isWifiFastModeEnabled 设备状态 $deviceState ")
        // Only the mode is taken here, because the nested switches read the state through
        // syncState.first.
        val (_, currentSyncMode) = syncState
        // Only Bluetooth and Wi-Fi modes show the Wi-Fi hint. Any other mode hides it.
        when (currentSyncMode) {
          // Bluetooth only offers Wi-Fi fast transfer while a sync is running or paused.
          SyncMode.BLUETOOTH -> when (syncState.first) {
            SyncState.SYNCING, SyncState.PAUSE_SYNC -> {
              val binding = (fragment.binding as FragmentFileBinding?)!!
              binding.llWifiHint.showView()
              binding.tvWifiHint1.text = fragment.getString(R.string.voicefile_WantToHighspeedSynchronousRecordingFile)
              binding.tvWifiHint2.showView()
              binding.tvWifiHint2.text = fragment.getString(R.string.voicefile_TryWiFiExpress)
              binding.tvWifiHint2.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.blue_a400))
              binding.tvWifiHint2.setBackgroundResource(R.drawable.shape_file_wifi_before_bg)
            }
            else -> {
              (fragment.binding as FragmentFileBinding?)!!.llWifiHint.goneView()
            }
          }
          SyncMode.WIFI -> when (syncState.first) {
            SyncState.SYNCING, SyncState.PAUSE_SYNC -> {
              val binding = (fragment.binding as FragmentFileBinding?)!!
              binding.llWifiHint.showView()
              binding.tvWifiHint1.text = fragment.getString(R.string.voicefile_AreUsingWifiFastMode)
              binding.tvWifiHint2.goneView()
            }
            // Wi-Fi reports "in use" during sync, "on" when IDLE, and hides the hint otherwise.
            SyncState.IDLE -> {
              val binding = (fragment.binding as FragmentFileBinding?)!!
              binding.llWifiHint.showView()
              binding.tvWifiHint1.text = fragment.getString(R.string.voicefile_FastWifiModelInOpen)
              binding.tvWifiHint2.goneView()
            }
            else -> {
              (fragment.binding as FragmentFileBinding?)!!.llWifiHint.goneView()
            }
          }
          else -> (fragment.binding as FragmentFileBinding?)!!.llWifiHint.goneView()
        }
        // The dialog logic runs only when the second triple element is true. When it is false, the
        // only possible effect is the toast for Wi-Fi and IDLE below.
        if (isWifiFastModeEnabled) {
          when (currentSyncMode) {
            SyncMode.BLUETOOTH -> {
              Logger2.instance.debug("deviceState $deviceState")
              // A dialog is considered only when neither the streamed status nor RecorderManager's
              // live status is RECORD, so a recording device never gets a prompt. A null live
              // state counts as neither RECORD nor IDLE, so it reaches the confirm dialog.
              if (deviceState != CHDeviceStatus.RECORD) {
                if (RecorderManager.instance.getDeviceState()?.state != CHDeviceStatus.RECORD) {
                  if (RecorderManager.instance.getDeviceState()?.state == CHDeviceStatus.IDLE) {
                    val tipsButtonDialog = fragment.tipsButtonDialog
                    tipsButtonDialog.setTitleText(R.string.record_TheDeviceIsNotInAPPControlMode)
                    tipsButtonDialog.setIconResource(R.drawable.ic_img_notice_shutdown)
                    tipsButtonDialog.setMessageText(R.string.myDevice_PleaseToggleTheDeviceSwitchToAPPControlModeAndTryAgain)
                    tipsButtonDialog.setButtonText(R.string.myDevice_ISee)
                    // The fragment's single dialog instance is reused, and the isShowing guard
                    // stops repeated emissions from calling show on a dialog that is already
                    // visible.
                    if (!tipsButtonDialog.isShowing) {
                      tipsButtonDialog.show()
                    }
                  } else {
                    val tipsButtonDialogOptionalButtonDialog = fragment.mTipsOptionalButtonDialog
                    tipsButtonDialogOptionalButtonDialog.setTitleText(R.string.voicefile_OpenWifiQuicklySpread)
                    tipsButtonDialogOptionalButtonDialog.setStateImage(R.drawable.ic_img_notice_shutdown)
                    tipsButtonDialogOptionalButtonDialog.setMessageText(R.string.voicefile_AfterOpenWifiFastTransferEquipmentWillBeConnectedToAppDisconnectBluetoothBluetoothSynchronizationToStopPleaseConfirmWhetherToOpenIt)
                    tipsButtonDialogOptionalButtonDialog.setCancelText(R.string.alert_Cancel)
                    tipsButtonDialogOptionalButtonDialog.setSureText(R.string.recordSetting_Open)
                    // Pressing the confirm button runs RequestWiFiQuickTransferPermissionsAction
                    // for this fragment.
                    tipsButtonDialogOptionalButtonDialog.sureCallback = RequestWiFiQuickTransferPermissionsAction(fragment)
                    if (!tipsButtonDialogOptionalButtonDialog.isShowing) {
                      tipsButtonDialogOptionalButtonDialog.show()
                    }
                  }
                }
              }
              // This is reached for every Bluetooth emission while fast mode is on, whether or not
              // a dialog was shown. For example, deviceState RECORD skips both dialogs but still
              // passes false here.
              fragment.emitVisibility(false)
            }
            SyncMode.WIFI -> {
              // In Wi-Fi mode with fast mode enabled, the page is asked to exit.
              fragment.viewModel.onDispatch(FileAction.ExitPage)
              fragment.emitVisibility(false)
            }
            else -> fragment.emitVisibility(false)
          }
        } else {
          when (currentSyncMode) {
            // The success toast appears only when fast mode is off, the mode is Wi-Fi and sync is
            // IDLE.
            SyncMode.WIFI -> if (syncState.first == SyncState.IDLE) {
              val message = fragment.getString(R.string.voicefile_OpenWifiQuickSuccess)
              fragment.showToast(message)
            }
            else -> {}
          }
        }
      }


      1 -> {
        val fragment = this.fragment
        // The first list feeds the count log and the emptiness check. The second and third lists
        // are handed unchanged to the adapter as cloudIds and groupIds.
        val (localFiles, cloudFiles, deviceFiles) = value as Triple<List<CHRecordFiles>, List<Long>, List<Long>>
        Logger2.instance.log("本地文件的数量 " + localFiles.size + "  云端文件的数量 " + cloudFiles.size + " 设备文件的数量 " + deviceFiles.size)
        // With an empty local list, the adapter ids stay as they were and no icons are rebound.
        if (!localFiles.isEmpty()) {
          val cloudFileList = cloudFiles
          val deviceFileList = deviceFiles
          fragment.mHomeFileAdapter.cloudIds = cloudFileList
          fragment.mHomeFileAdapter.groupIds = deviceFileList
          val list = fragment.mHomeFileAdapter.currentList
          val size = list.size
          // Only rows with a bound view holder are refreshed. findViewHolderForAdapterPosition
          // returns null for positions not laid out, and the as? and ?. operators skip those rows.
          // The counter starts at 0 and the loop breaks once it equals size.
          var i = 0
          if (0 <= size) {
            while (true) {
              val holder = (fragment.binding as FragmentFileBinding?)!!.rvRecordFiles.findViewHolderForAdapterPosition(i) as? RecordFileAdapter.RecordFileViewHolder
              holder?.bindSourceIcon(list[i].sessionId, list[i].isDeviceExisting)
              if (i != size) {
                i++
              } else {
                break
              }
            }
          }
        }
      }

      2 -> {
        val fragment = this.fragment
        // The first element gates the whole case. The two id lists are checked against the current
        // record file's sessionId to choose which of hints 2 and 3 the delete dialog shows.
        val (checkedStateList, deleteList, localFileList) = value as Triple<Boolean, List<Long>, List<Long>>
        if (checkedStateList) {
          val tipsButtonDialog = fragment.mTipsOptionItemsDialog
          // When the current record file is not ready, the cloud hints need a usable network:
          // either active Wi-Fi without the recorder's Wi-Fi socket connected, or available mobile
          // data. For example, active Wi-Fi with the recorder socket connected and no mobile data
          // hides both hints.
          if (!fragment.isCurrentRecordFileReady) {
            val systemService = AppProvider.getAppContext().getSystemService("connectivity")
            val activeNetworkInfo = (systemService as ConnectivityManager).activeNetworkInfo
            // Network type 1 is Wi-Fi, type 0 is mobile data
            if ((activeNetworkInfo != null && activeNetworkInfo.type == 1 && !RecorderManager.instance.isWifiSocketConnected()) || (AppProvider.getAppContext().getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo.let {
                it != null && it.isAvailable && it.type == 0
              }) {
              // The hint texts are set only in branches that make them visible, so hidden branches
              // leave whatever texts the dialog last held.
              if (!localFileList.isEmpty() && localFileList.contains(fragment.mCurrentRecordFile.sessionId)) {
                tipsButtonDialog.setHint2Text(R.string.voicefile_DeleteCloudFilesOnly)
                tipsButtonDialog.setHint2Visible(true)
                tipsButtonDialog.setHint3Text(R.string.voicefile_CloudLocalDeleteAll)
                tipsButtonDialog.setHint3Visible(true)
              } else {
                tipsButtonDialog.setHint2Visible(false)
                tipsButtonDialog.setHint3Visible(false)
              }
            } else {
              tipsButtonDialog.setHint2Visible(false)
              tipsButtonDialog.setHint3Visible(false)
            }
          } else if (RecorderManager.instance.isRecording() && !deleteList.isEmpty() && deleteList.contains(fragment.mCurrentRecordFile.sessionId)) {
            tipsButtonDialog.setHint2Text(R.string.voicefile_DeleteDeviceFilesOnly)
            tipsButtonDialog.setHint2Visible(true)
            tipsButtonDialog.setHint3Text(R.string.voicefile_EquipmentLocalDeleteAll)
            tipsButtonDialog.setHint3Visible(true)
          } else {
            tipsButtonDialog.setHint2Visible(false)
            tipsButtonDialog.setHint3Visible(false)
          }
          // Once the first element is true, the dialog is shown in every branch, and false is then
          // pushed to recordStartSubject.
          tipsButtonDialog.show()
          fragment.recordStartSubject.onNext(false)
        }
      }

      3 -> {
        val fragment = this.fragment
        val localFiles = value as List<CHRecordFiles>
        Logger2.instance.log("MISS 本地文件列表发生变化 " + localFiles.size)
        // Each local-list change triggers a recording-file check.
        fragment.viewModel.onDispatch(FileAction.CheckRecordingFile)
      }

      4 -> {
        val fragment = this.fragment
        // Action is needed only when phone Wi-Fi is off and no recorder Wi-Fi socket is connected.
        // Any other combination passes true straight to emitVisibility.
        if (!(AppProvider.getAppContext().applicationContext.getSystemService("wifi") as WifiManager).isWifiEnabled && !RecorderManager.instance.isWifiSocketConnected()) {
          // From API 29 on, WifiManager.setWifiEnabled no longer changes Wi-Fi for regular apps.
          // So a failure dialog is shown whose confirm button opens the Wi-Fi picker, and false is
          // emitted.
          if (Build.VERSION.SDK_INT > 28) {
            val tipsButtonDialogOptionalButtonDialog = fragment.mTipsOptionalButtonDialog
            tipsButtonDialogOptionalButtonDialog.setTitleText(R.string.voicefile_FailedToEnableWiFiFastTransmission)
            tipsButtonDialogOptionalButtonDialog.setStateImage(R.drawable.ic_img_ota_fail)
            tipsButtonDialogOptionalButtonDialog.setMessageText(R.string.voicefile_YourPhoneIsNotWiFiEnabledPleaseTurnOnTheWirelessLANSwitchInSettingsWirelessLAN)
            tipsButtonDialogOptionalButtonDialog.setCancelText(R.string.play_Close)
            tipsButtonDialogOptionalButtonDialog.setSureText(R.string.connect_ToOpenIt)
            tipsButtonDialogOptionalButtonDialog.sureCallback = { fragment.openWifiPicker() }
            if (!tipsButtonDialogOptionalButtonDialog.isShowing) {
              tipsButtonDialogOptionalButtonDialog.show()
            }
            fragment.emitVisibility(false)
          } else {
            // On API 28 and below, Wi-Fi is switched on directly and true is emitted immediately,
            // without waiting for the radio to come up.
            val systemService = AppProvider.getAppContext().applicationContext.getSystemService("wifi")
            (systemService as WifiManager).setWifiEnabled(true)
            fragment.emitVisibility(true)
          }
        } else {
          fragment.emitVisibility(true)
        }
      }

      5 -> {
        val fragment = this.fragment
        Logger2.instance.log("BottomControls dimOverlay clicks")
        // Each click on the dimmed overlay collapses the bottom sheet; the value is not used.
        fragment.collapseBottomSheet()
      }
      else -> {
        // Any caseId other than 0 to 5 starts a PermissionX request for fragment.permissions, and
        // the value is not used.
        val fragment = this.fragment
        val msgTitle = fragment.getString(R.string.alert_TheFollowingPermissionsAreRequiredToUseTheSearchForNearbyBluetoothDevices)
        val msgPositive = fragment.getString(R.string.alert_Agree)
        val msgNegative = fragment.getString(R.string.alert_Deny)
        val msgSettings = fragment.getString(R.string.alert_PleaseAllowTheFollowingPermissionsInSettings)
        val positiveButtonText = fragment.getString(R.string.alert_TurnOn)
        val negativeButtonText = fragment.getString(R.string.alert_Deny)
        val builder = PermissionX.init(fragment).permissions(*fragment.permissions)
        builder.setDialogTintColor(Color.parseColor("#1972e8"), Color.parseColor("#8ab6f5"))
        // With explainReasonBeforeRequest set to true, PermissionRationaleHandler shows its
        // rationale before the system prompt. PermissionSettingsRationale handles permissions that
        // must be enabled in settings.
        builder.explainReasonBeforeRequest = true
        builder.explainReasonCallbackWithBeforeParam = PermissionRationaleHandler(msgTitle, msgPositive, msgNegative)
        builder.forwardToSettingsCallback = PermissionSettingsRationale(msgSettings, positiveButtonText, negativeButtonText)
        // request must be called last, after the builder is fully configured.
        // PermissionResultHandler navigates only when every permission is granted.
        builder.request(PermissionResultHandler(fragment))
      }
    }
  }
}
