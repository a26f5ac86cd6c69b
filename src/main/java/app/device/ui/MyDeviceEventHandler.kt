/*
 * Turns events from the my-device screen into UI updates and device commands. Each instance is
 * fixed to one behavior by an integer id given through the companion factories. When RxJava calls
 * accept, the id selects a branch. Some branches dispatch intents to the fragment's view model
 * (reset, reconnect, unpair, factory reset). Others read a Triple payload to refresh the battery,
 * storage, scene, recording-mode and timed-recording rows on the fragment's binding, or open
 * dialogs, the mode picker sheet or the timing-recording screen. Recording-related actions are
 * gated on RecorderManager state and, for unpairing, on the active network.
 */
package app.device.ui

import android.content.Context
import android.net.ConnectivityManager
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.audio.FileDateFormatter
import app.audio.getBatteryIconRes
import app.recorder.settings.SceneAdapter
import app.ui.binding.MyDeviceBinding
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.MyDeviceFragment
import com.zenlero.nicebuild.android.nicebuild.util.SizeConverter
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import java.text.DecimalFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import io.reactivex.functions.Consumer
import com.zenlero.nicebuild.android.nicebuild.component.dialog.ConfigurationOptionsBottomSheetFragment
import com.zenlero.nicebuild.android.nicebuild.setup.myDevice.ConfigurationItemSelected

/**
 * The caseId is chosen once at construction and never changes. Branches call requireContext and
 * getString, which need the fragment to be attached to a context.
 */
class MyDeviceEventHandler(
    private val fragment: MyDeviceFragment,
    private val caseId: Int
) : Consumer<Any?> {
    /**
     * Only ids 3, 5 and 6 read value, and each casts it to a Triple, so a payload of another type
     * throws on those branches. Every other id ignores value.
     */
    override fun accept(value: Any?) {
        when (caseId) {
            0 -> {
                // Id 0 dispatches ResetDevice without any recorder or network check.
                fragment.viewModelDelegate.onDispatch(MyDeviceIntent.ResetDevice)
            }

            1 -> {
                // Reconnecting is refused with a toast while recording or paused. If the recorder
                // is only busy, nothing happens and no message is shown. Only when the recorder is
                // idle is the reconnect intent dispatched and the screen sent home.
                if (RecorderManager.instance.isRecording()) {
                    fragment.showToast(fragment.requireContext().getString(R.string.myDevice_TheDeviceIsRecordingPleaseEndTheRecordingAndTryAgain))
                } else if (RecorderManager.instance.isRecordingPaused()) {
                    fragment.showToast(fragment.requireContext().getString(R.string.voicefilemanage_TheDeviceIsInRecordingPausePleaseTryAgainAfterEndingTheRecording))
                } else if (!RecorderManager.instance.isBusy()) {
                    fragment.viewModelDelegate.onDispatch(MyDeviceIntent.ReconnectDevice)
                    fragment.navigateHome()
                }
            }

            2 -> {
                // 判断是否处于游客模式
                if (GuestModeHelper.getInstance().guestMode) {
                    fragment.viewModelDelegate
                        .onDispatch(MyDeviceIntent.GuestModeDepairDevice(fragment.argsDelegate.userBindDevice.sn))
                    return
                }
                // A bound device that is recording takes the factory-reset path below; otherwise
                // the offline-unpair path is used.
                val isDeviceRecording = fragment.isBoundDeviceRecording()
                // Returns true only when an active network exists, reports itself available, and
                // is of mobile type. With no active network it returns false.
                fun isNetworkConnectedWIFIRecording(): Boolean {
                    val connectivityManager =
                        AppProvider.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    return if (activeNetwork != null && activeNetwork.isAvailable) {
                        activeNetwork.type == ConnectivityManager.TYPE_MOBILE
                    } else {
                        false
                    }
                }

                // Returns true when an active network exists and is of Wi-Fi type, without
                // checking availability. A null active network gives false.
                fun isNetworkConnectedMobileRecording(): Boolean {
                    val connectivityManager =
                        AppProvider.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    return if (activeNetwork != null) {
                        activeNetwork.type == ConnectivityManager.TYPE_WIFI
                    } else {
                        false
                    }
                }
                if (isDeviceRecording) {
                    if (RecorderManager.instance.isRecording()) {
                        fragment.showToast(
                            fragment.requireContext()
                                .getString(R.string.myDevice_TheDeviceIsRecordingPleaseEndTheRecordingAndTryAgain)
                        )
                    } else if (RecorderManager.instance.isRecordingPaused()) {
                        fragment.showToast(
                            fragment.requireContext()
                                .getString(R.string.voicefilemanage_TheDeviceIsInRecordingPausePleaseTryAgainAfterEndingTheRecording)
                        )
                    } else if (!RecorderManager.instance.isBusy()) {
                        // FactoryReset is dispatched when the first helper is true, or when the
                        // second is true and the recorder is not busy. For example, on an active
                        // Wi-Fi network with the recorder idle, the reset goes through. Otherwise
                        // a network-disconnected toast is shown.
                        if (!isNetworkConnectedWIFIRecording() && (!isNetworkConnectedMobileRecording() || RecorderManager.instance.isBusy())
                        ) {
                            fragment.showToast(fragment.getString(R.string.myDevice_TheNetworkHasBeenDisconnectedPleaseCheckTheNetworkAndTryAgain))
                        } else {
                            fragment.viewModelDelegate.onDispatch(MyDeviceIntent.FactoryReset)
                        }
                    }
                } else {
                    // Offline unpair goes ahead if the first helper (available mobile network) is
                    // true, or if the second helper (Wi-Fi) is true and the recorder is not busy.
                    // Every other case shows the network toast and returns before dispatching.
                    if (!isNetworkConnectedWIFIRecording()) {
                        if (isNetworkConnectedMobileRecording()) {
                            if (RecorderManager.instance.isBusy()) {
                                fragment.showToast(fragment.getString(R.string.myDevice_TheNetworkHasBeenDisconnectedPleaseCheckTheNetworkAndTryAgain))
                                return
                            }
                        } else {
                            fragment.showToast(fragment.getString(R.string.myDevice_TheNetworkHasBeenDisconnectedPleaseCheckTheNetworkAndTryAgain))
                            return
                        }
                    }
                    fragment.viewModelDelegate
                        .onDispatch(MyDeviceIntent.OfflineDepairDevice(fragment.argsDelegate.userBindDevice.sn))
                }
            }

            // 电池更新
            3 -> {
                // The payload is (battery level, charging, VAD on). The level goes through Number,
                // so either Int or Long values convert.
                val deviceShadow = value as Triple<*, *, *>
                Logger2.log("当前电量 ${deviceShadow.first} 当前充电状态 ${deviceShadow.second}  当前VAD开启情况 ${deviceShadow.third}")
                var deviceBattery = (deviceShadow.first as Number).toInt()
                val isCharging = deviceShadow.second as Boolean
                val deviceVad = deviceShadow.third as Boolean
                val binding = fragment.binding as MyDeviceBinding

                binding.tvBatteryLevel.text = "$deviceBattery%"
                // Charging overrides the level-based icon; getBatteryIconRes is only consulted
                // when the device is not charging.
                if (isCharging) {
                    binding.ivBatteryLevel.setImageResource(R.drawable.ic_battery_charging)
                } else {
                    binding.ivBatteryLevel.setImageResource(getBatteryIconRes(deviceBattery))
                }
                binding.ssbVad.setSwitchState(deviceVad)

                // 剩余可录音时长（整数除法后换算）
                deviceBattery -= 2
                // Remaining recordable hours come from the level minus 2, times 380,
                // integer-divided by 21 with VAD on or 24 with it off, then divided by 100.0 and
                // multiplied by 1.5. Example: level 52 gives 50, then 19000, then 904 with VAD
                // (13.56, shown as 13.6) or 791 without (11.865, shown as 11.9).
                val power = deviceBattery * 380
                val hours = (if (deviceVad) power / 21 else power / 24) / 100.0 * 1.5
                // A level of 2 or below gives zero or a negative value, which is shown as 0.0.
                binding.tvRecordableTime.text = fragment.getString(
                    R.string.Android_myDevice_RecordableHooursOfRemainingPower,
                    DecimalFormat("0.0").format(if (hours > 0.0) hours else 0.0)
                )
            }

            // 场景选择说明
            4 -> {
                // The same informationButtonDialog is reused by ids 4, 6 and 8. Each branch
                // therefore sets its own title, text and button again, and show is skipped if the
                // dialog is already visible.
                fragment.informationButtonDialog.apply {
                    setTitleText(R.string.recordSetting_SceneSelection)
                    setInformationText(R.string.Android_recordSetting_SceneSelection_Introduce)
                    setButtonText(R.string.play_Close)
                    if (!isShowing) {
                        show()
                    }
                }
            }

            // 存储空间、场景与降噪模式
            5 -> {
                // The payload is (free space, scene, noise-reduction mode). Both the scene and the
                // mode go through Number before use.
                val spaceState = value as Triple<*, *, *>
                Logger2.d("free " + spaceState.first + "  scene " + spaceState.second + " noise reducation mode " + spaceState.third)
                val binding = fragment.binding as MyDeviceBinding
                val scene = (spaceState.second as Number).toInt()
                val currentList = fragment.recorderScenesAdapter.currentList
                val size = fragment.recorderScenesAdapter.currentList.size
                var find = false
                var index: Int = -1
                // The loop leaves index at the first matching position. When nothing matches,
                // index would end at size - 1, so the flag resets it to -1. Example: with scene
                // values 1, 2, 3 and scene 2, index is 1; with scene 9, index is -1.
                for (i in currentList) {
                    index += 1
                    if (i.scenesValue == scene) {
                        find = true
                        break
                    }
                }
                if (!find) {
                    index = -1
                }

                // Only positions that have an attached view holder in rvScenes are updated here.
                // The radio at the matching position is set active and all others are set
                // disabled.
                run {
                    for (item in 0..size) {
                        val holder = binding.rvScenes.findViewHolderForAdapterPosition(item) as? SceneAdapter.SceneViewHolder
                        if (holder != null) {
                            if (item == index) {
                                holder.radio.setImageResource(R.drawable.ic_components_radio_button_active)
                            } else {
                                holder.radio.setImageResource(R.drawable.ic_components_radio_button_disabled)
                            }
                        }

                        if (item == size) {
                            return@run
                        }
                    }
                }

                // A value of -1 records that no scene in the adapter list matched.
                fragment.recorderScenesAdapter.selectedPosition = index

                // The text comes from recorderScenes by a position found in the adapter list, so
                // both lists must keep the same order.
                val scenePosition = fragment.recorderScenesAdapter.currentList.indexOfFirst { it.scenesValue == scene }
                binding.sabScenes.setStateInfo(
                    if (scenePosition != -1) fragment.getString(
                        fragment.recorderScenes.get(
                            scenePosition
                        ).describe
                    ) else ""
                )
                var list: List<String>
                var recordMode = ""
                // A value of 0 selects the plain sound-recording label in scenes 1, 2, 3 and 5;
                // any other value selects AI noise reduction.
                val kRecordParameterModeRecording = (spaceState.third as Number).toInt()

                // Scenes 1, 2, 3 and 5 offer two modes and scene 4 offers only stereo music. Any
                // other scene leaves the list empty and the mode label blank.
                when (scene) {
                    1, 2, 3 -> {
                        list = listOf(
                            fragment.getString(R.string.myDevice_AiOmnidirectionalNoiseReduction),
                            fragment.getString(R.string.recordSetting_SoundRecording)
                        )
                        recordMode = if (kRecordParameterModeRecording == 0) {
                            fragment.getString(R.string.recordSetting_SoundRecording)
                        } else {
                            fragment.getString(R.string.myDevice_AiOmnidirectionalNoiseReduction)
                        }
                    }

                    4 -> {
                        list =
                            listOf(fragment.getString(R.string.recordSetting_StereoMusic))
                        recordMode =
                            fragment.getString(R.string.recordSetting_StereoMusic)
                    }

                    5 -> {
                        list = listOf(
                            fragment.getString(R.string.myDevice_AiOmnidirectionalNoiseReduction),
                            fragment.getString(R.string.recordSetting_SoundRecording)
                        )
                        recordMode = if (kRecordParameterModeRecording == 0) {
                            fragment.getString(R.string.recordSetting_SoundRecording)
                        } else {
                            fragment.getString(R.string.myDevice_AiOmnidirectionalNoiseReduction)
                        }
                    }

                    else -> {
                        list = emptyList()
                    }
                }

                binding.ssbRecordingMode.setStateInfo(recordMode)

                // Picker position 1 is the sound-recording entry, the second item in the two-item
                // lists. It is chosen when the mode is 0 and the scene is neither 0 nor 4;
                // otherwise position 0 is used.
                fragment.configurationOptionsBottomSheetFragment.apply {
                    items = list
                    visibleItems = list.size
                    selectedPosition = if (scene != 0 && scene != 4 && kRecordParameterModeRecording == 0) 1 else 0
                }

                // Free space divided by 192 for scene 4, or by 36 otherwise, is treated as
                // milliseconds below. Example: 129,600,000 gives 3,600,000 ms, shown as 1 hour 0
                // minutes in other scenes. In scene 4 it gives 675,000 ms, shown as 0 hours 11
                // minutes.
                val leftRecordingTime = ((spaceState.first as Number).toLong() / (if (scene == 4) 192 else 36))

                binding.sabStorage.setStateInfo(
                    fragment.getString(
                        R.string.Android_myDevice_RemainingAvailable,
                        SizeConverter.BTrim.convert(
                            (spaceState.first as Number).toLong().toFloat()
                        )
                    )
                )

                // The minutes shown are the total minutes minus the whole hours converted back, so
                // only the remainder under 60 appears.
                binding.sbRemainingRecordableHours.setStateInfo(
                    fragment.getString(
                        R.string.Android_myDevice_HoursMinutes,
                        TimeUnit.MILLISECONDS.toHours(leftRecordingTime),
                        TimeUnit.MILLISECONDS.toMinutes(leftRecordingTime) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(leftRecordingTime)
                        )
                    )
                )

                // Scene 4 reports 1536 kbps; every other scene, including 3, reports 256 kbps.
                binding.sbSampelingRate.setStateInfo(
                    when (scene) {
                        3 -> "256 kbps"
                        4 -> "1536 kbps"
                        else -> "256 kbps"
                    }
                )

                fragment.updateVadVisibility()
            }
            // 定时录音
            6 -> {
                // The payload is (info requested, start time in seconds, repeat mode). When the
                // first flag is true, a dialog describes the timed recording. Otherwise only the
                // timing row's open or closed state is refreshed.
                val repeatMode = value as Triple<*, *, *>
                Logger2.log("isTouch " + repeatMode.first + " startTime " + repeatMode.second + " repeatMode " + repeatMode.third + " ")
                if (repeatMode.first as Boolean) {
                    val timeStamp = (repeatMode.second as Number).toLong()
                    val mode = (repeatMode.third as Number).toInt()
                    val fileTime = FileDateFormatter.getInstance()
                    // Mode 1 (daily) shows the time only, and mode 2 (weekly) adds the weekday.
                    // Mode 0 or any unknown mode shows month and day, with a day suffix character
                    // when the default locale's country is CN.
                    val pattern = when (mode) {
                        0 -> if (Locale.getDefault().country == "CN") "MMMdd日,HH:mm" else "MMM dd,HH:mm"
                        1 -> "HH:mm"
                        2 -> "E HH:mm"
                        else -> if (Locale.getDefault().country == "CN") "MMMdd日,HH:mm" else "MMM dd,HH:mm"
                    }
                    // The pattern and time zone are changed in place on compactFormat, so both are
                    // set again before every format call.
                    fileTime.compactFormat.timeZone = TimeZone.getDefault()
                    fileTime.compactFormat.applyPattern(pattern)
                    // The start time arrives in seconds and is converted to milliseconds for
                    // formatting.
                    val startTime = fileTime.compactFormat.format(timeStamp * 1000L)
                    val repeatModeString = when (mode) {
                        0 -> fragment.getString(
                            R.string.Android_myDevice_DonotRepeatRecordingOnlyInRegularly,
                            startTime
                        )

                        1 -> fragment.getString(
                            R.string.Android_myDevice_EveryDayTimingRecordingInDay,
                            startTime
                        )

                        2 -> fragment.getString(
                            R.string.Android_myDevice_WeeklyTimingRecordingInWeek,
                            startTime
                        )

                        else -> fragment.getString(
                            R.string.Android_myDevice_DonotRepeatRecordingOnlyInRegularly,
                            startTime
                        )
                    }
                    fragment.informationButtonDialog.apply {
                        setTitleText(R.string.myDevice_TimingTape)
                        // The formatted sentence is a string, not a resource id, so it is written
                        // to the dialog's text view directly rather than through
                        // setInformationText.
                        binding.tvInformation.text = repeatModeString
                        setButtonText(R.string.play_Close)
                        if (!isShowing) {
                            show()
                        }
                    }
                    // Id 6 with the flag set reports false, while the else branch (id 10 and any
                    // unlisted id) reports true.
                    fragment.emitRecordingState(false)
                } else {
                    // A start time above zero marks timed recording as open; zero or a negative
                    // value shows it as closed.
                    if ((repeatMode.second as Number).toLong() > 0) {
                        val binding = fragment.binding as MyDeviceBinding
                        binding.ssbTimingRecording.setShowTitleSideView(true)
                        binding.ssbTimingRecording.setStateInfo(R.string.myDevice_open)
                    } else {
                        val binding = fragment.binding as MyDeviceBinding
                        binding.ssbTimingRecording.setShowTitleSideView(false)
                        binding.ssbTimingRecording.setStateInfo(R.string.myDevice_close)
                    }
                }
            }
            // 录播模式设置
            7 -> {
                val fm = fragment.parentFragmentManager
                // This shows the mode picker, whose items and selection are filled in by id 5.
                // Before id 5 has run, the sheet shows whatever it already holds.
                fragment.configurationOptionsBottomSheetFragment.show(fm, null)
            }
            // 录播模式说明
            8 -> {
                fragment.informationButtonDialog.apply {
                    setTitleText(R.string.recordSetting_RecordingMode)
                    setInformationText(R.string.Android_recordSetting_RecordingMode_Introduce)
                    setButtonText(R.string.play_Close)
                    if (!isShowing) {
                        show()
                    }
                }
            }
            //计划录音
            9 -> {
                // Id 9 navigates with an action-only direction and passes no arguments.
                fragment.findNavController()
                    .navigate(ActionOnlyNavDirections(R.id.action_myDeviceFragment_to_timingRecordingFragment))
            }

            else -> {
                // Reached by clickTimingRecording (id 10) and by any unlisted id.
                fragment.emitRecordingState(true)
            }
        }
    }

    /**
     * Each factory returns a handler bound to one fixed id, and the notes give the Triple layout
     * expected by ids 3, 5 and 6. configItemSelected instead builds a ConfigurationItemSelected
     * for the picker sheet.
     */
    companion object {
        fun startFirmware(fragment: MyDeviceFragment) = MyDeviceEventHandler(fragment, 0)

        fun disconnectDevice(fragment: MyDeviceFragment) = MyDeviceEventHandler(fragment, 1)

        fun unbindDevice(fragment: MyDeviceFragment) = MyDeviceEventHandler(fragment, 2)

        /** Takes (battery level, charging, VAD on). */
        fun performUiUpdate(fragment: MyDeviceFragment) = MyDeviceEventHandler(fragment, 3)

        fun sceneMouseHover(fragment: MyDeviceFragment) = MyDeviceEventHandler(fragment, 4)

        /** Takes (free space, scene, noise-reduction mode). */
        fun performTimerUiUpdate(fragment: MyDeviceFragment) = MyDeviceEventHandler(fragment, 5)

        /** Takes (info requested, timed-recording start, repeat mode). */
        fun performParallelUiUpdate(fragment: MyDeviceFragment) = MyDeviceEventHandler(fragment, 6)

        /** Tapping the recording-mode row opens the mode picker. */
        fun modeMouseHover(fragment: MyDeviceFragment) = MyDeviceEventHandler(fragment, 7)

        /** The icon beside the recording-mode title explains the modes. */
        fun startRecordingMode(fragment: MyDeviceFragment) = MyDeviceEventHandler(fragment, 8)

        /** Tapping the timing-recording row opens the timing-recording screen. */
        fun clickTimeMouseHover(fragment: MyDeviceFragment) = MyDeviceEventHandler(fragment, 9)

        /** The icon beside the timing-recording title shows the timed recording that is set. */
        fun clickTimingRecording(fragment: MyDeviceFragment) = MyDeviceEventHandler(fragment, 10)

        fun configItemSelected(sheet: ConfigurationOptionsBottomSheetFragment, fragment: MyDeviceFragment) =
            ConfigurationItemSelected(sheet, fragment)
    }
}
