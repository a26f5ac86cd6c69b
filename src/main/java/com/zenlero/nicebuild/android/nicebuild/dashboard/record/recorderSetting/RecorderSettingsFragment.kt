/*
 * Builds the recorder settings screen from the bound view model and device state. It hides the VAD
 * switch in the idle scene and the signal-light switch for some bound serial numbers, and disables
 * device switches when no recorder is connected. Clicks go to the view model or to
 * RecorderSettingsActionConsumer. While connected, VAD and LED state is mirrored into the switches
 * and into two subjects whose combined pair is sent back through updateAtomic. Every Rx
 * subscription is added to disposables.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.record.recorderSetting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.jakewharton.rxbinding3.view.clicks
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderSettings
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentRecorderSettingsBinding
import com.zenlero.nicebuild.android.nicebuild.util.helper.VoiceRecorderFunctionHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.util2.observeDistinctProperty
import app.personalcenter.FragmentEventObserver
import app.utils.addToDisposables
import app.recorder.settings.HiltViewBindingFragment
import app.recorder.settings.RecorderSettingsActionConsumer
import app.recorder.settings.RecoderSettingsViewState
import schedulers.SchedulerProvider
import app.audio.goneView
import app.audio.isRecorderIdleScene
import app.audio.showView

class RecorderSettingsFragment :
    HiltViewBindingFragment<FragmentRecorderSettingsBinding>(FragmentRecorderSettingsBinding::inflate) {
    /**
     * Not initialized in this class; it is read when the combined subscription is built, which
     * throws if it is still unassigned then.
     */
    lateinit var mSchedulerProvider: SchedulerProvider

    val viewModel: RecoderSettingsViewModel by viewModels()
    val settingsSubject = PublishSubject.create<Pair<Boolean, CHRecorderSettings>>()
    /**
     * Together with ledSubject, feeds combineLatest; neither emits unless a recorder was connected
     * when the view was created.
     */
    private val vadSubject = PublishSubject.create<Boolean>()
    private val ledSubject = PublishSubject.create<Boolean>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addLifecycleObserver(viewModel)
        if(isRecorderIdleScene()) binding.ssbVad.goneView() else binding.ssbVad.showView()
        binding.apply {
            apRecorderSetting.setOnClickLeftIconListener {
                findNavController().navigateUp()
            }
            sbAudiorecording.clicks().compose(rxClickHandler)
                .subscribe { viewModel.onAudioRecordingClick() }
                .addToDisposables(disposables)
            // The same consumer type serves VAD and signal lights, told apart by the last
            // argument, 0 here and 1 below.
            ssbVad.clicks().compose(rxClickHandler)
                .subscribe(RecorderSettingsActionConsumer(this@RecorderSettingsFragment, this, 0))
                .addToDisposables(disposables)
            ssbSignalLights.clicks().compose(rxClickHandler)
                .subscribe(RecorderSettingsActionConsumer(this@RecorderSettingsFragment, this, 1))
                .addToDisposables(disposables)
            // Unlike the other switches, this one has no rxClickHandler, so each click passes the
            // switch's current state to updateAiNoise.
            ssbAinoisereduction.clicks().subscribe {
                viewModel.updateAiNoise(ssbAinoisereduction.switchState)
            }.addToDisposables(disposables)
            // Only this switch takes its initial state from preferences; VAD and LED come from
            // view-model state.
            ssbAinoisereduction.setSwitchState(PreferencesUtil.getInstance().getBoolean("ai_noise_reduction_key"))
            val isSpecialSn = VoiceRecorderFunctionHelper.getInstance()
                .isSignalLightOn(PreferencesUtil.getInstance().getString("device_bind_sn_key"))
            // When isSignalLightOn returns true for the bound serial number, the signal-light
            // switch is hidden.
            if(isSpecialSn) ssbSignalLights.goneView() else ssbSignalLights.showView()
        }
        viewModel.event.observe(viewLifecycleOwner, FragmentEventObserver(this))
        val viewState = viewModel.state
        // Read once per view creation; the observers below keep using this value even if the
        // connection changes later.
        val isBtConnected = RecorderManager.getInstance().isConnected()
        // Without a connected recorder the device switches cannot be changed
        if(!isBtConnected){
            // All three switches are disabled, but only signal lights and VAD are also made
            // non-clickable and non-focusable.
            binding.ssbAinoisereduction.setDisabled().run {
                binding.ssbSignalLights.run {
                    setDisabled()
                    isClickable = false
                    isFocusable = false
                }
                binding.ssbVad.run {
                    setDisabled()
                    isClickable = false
                    isFocusable = false
                }
            }
        }
        // State changes seed the subjects only while a recorder is connected; clicks go to the
        // view model straight.
        viewState.observeDistinctProperty(viewLifecycleOwner, RecoderSettingsViewState::isVadOpen){ checked->
            if(isBtConnected){
                binding.ssbVad.setSwitchState(checked)
                vadSubject.onNext(checked)
            }
        }
        viewState.observeDistinctProperty(viewLifecycleOwner, RecoderSettingsViewState::isLedStatus){ checked->
            if(isBtConnected){
                binding.ssbSignalLights.setSwitchState(checked)
                ledSubject.onNext(checked)
            }
        }
        // While loading, the mask is shown and the loading indicator reset; when loading ends,
        // both are hidden.
        viewState.observeDistinctProperty(viewLifecycleOwner,RecoderSettingsViewState::isLoading,){ isLoading->
            if(isBtConnected){
                if (isLoading){
                    binding.vMask.showView()
                    resetLoading()
                }else{
                    binding.vMask.goneView()
                    hideLoading()
                }
            }
        }
        // Emits nothing until both subjects have emitted once; after that, each new value re-sends
        // the pair. For example, VAD true then LED false gives (true, false), and a later VAD
        // false gives (false, false), so both keys are updated every time.
        Observable.combineLatest(vadSubject, ledSubject) { a, b ->
            return@combineLatest a to b
        }.observeOn(mSchedulerProvider.ui()).subscribe{
            viewModel.updateAtomic("vad",it.first)
            viewModel.updateAtomic("led", it.second)
        }.addToDisposables(disposables)
    }
    companion object {
        const val DEFAULT_INDEX = 0
    }
}
