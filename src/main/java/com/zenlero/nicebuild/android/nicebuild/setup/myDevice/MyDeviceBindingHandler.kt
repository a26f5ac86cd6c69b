/*
 * Builds RxJava Consumer click handlers for the My device rows, each closing over the row binding
 * and the fragment it is given. The expand rows (scenes and storage) flip their own active flag
 * and show or hide their content in the same step. Noise reduction writes a preference and its
 * switch. VAD, signal lights and privacy only dispatch an intent carrying the inverted switch
 * state to the fragment's view model.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.device.ui.MyDeviceIntent
import app.ui.binding.MyDeviceBinding
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import io.reactivex.functions.Consumer

/**
 * Click handlers of the My device rows. The switches send the opposite of the state they show; the
 * device's reply then sets the switch.
 */
object MyDeviceBindingHandler {

    /** Opens or closes the list of recording scenes under the scenes row. */
    fun startRecordingScene(binding: MyDeviceBinding, fragment: MyDeviceFragment) = Consumer<Unit> {
        // Reading active before writing it makes each click a toggle: a closed row opens and an
        // open row closes.
        val open = !binding.sabScenes.active
        binding.sabScenes.active = open
        fragment.setScenesVisible(open)
    }

    /** AI noise reduction is an app setting: only the stored flag and the switch change. */
    fun startNoise(fragment: MyDeviceFragment, binding: MyDeviceBinding) = Consumer<Unit> {
        val enable = !PreferencesUtil.getInstance().getBoolean("ai_noise_reduction_key")
        PreferencesUtil.getInstance().putBoolean("ai_noise_reduction_key", enable)
        binding.ssbAiNoise.setSwitchState(enable)
    }

    fun startVad(fragment: MyDeviceFragment, binding: MyDeviceBinding) = Consumer<Unit> {
        // The switch is left as it is here, so fast repeated taps all send the same inverted value
        // until the switch changes.
        fragment.viewModelDelegate.onDispatch(MyDeviceIntent.VadEnable(!binding.ssbVad.switchState))
    }

    fun startSignal(fragment: MyDeviceFragment, binding: MyDeviceBinding) = Consumer<Unit> {
        fragment.viewModelDelegate.onDispatch(MyDeviceIntent.SignalLightsEnable(!binding.ssbSignalLights.switchState))
    }

    /** Opens or closes the storage details (total capacity and recordable hours). */
    fun memoryState(binding: MyDeviceBinding, fragment: MyDeviceFragment) = Consumer<Unit> {
        val open = !binding.sabStorage.active
        binding.sabStorage.active = open
        // GONE rather than INVISIBLE, so the closed detail rows take no space in the layout.
        val visibility = if (open) android.view.View.VISIBLE else android.view.View.GONE
        binding.sbTotalCapacity.visibility = visibility
        binding.sbRemainingRecordableHours.visibility = visibility
    }

    fun startPwd(fragment: MyDeviceFragment, binding: MyDeviceBinding) = Consumer<Unit> {
        fragment.viewModelDelegate.onDispatch(MyDeviceIntent.PrivateEnable(!binding.ssbPrivate.switchState))
    }
}
