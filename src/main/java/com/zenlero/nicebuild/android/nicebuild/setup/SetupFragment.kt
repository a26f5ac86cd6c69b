/*
 * Drives the setup screen's recording-location switch. The view model is registered as a lifecycle
 * observer, then the back icon and switch are wired on the binding. Switch clicks pass through
 * rxClickHandler into a MultiplexCallback built from this fragment and the binding. The
 * subscription is disposed with the fragment's disposables. The view model's
 * isRecordingLocationOpen property is observed to redraw the switch and its description.
 */
package com.zenlero.nicebuild.android.nicebuild.setup

import adapter.MultiplexCallback
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.audio.openLocationSettings
import app.util2.observeDistinctProperty
import app.utils.addToDisposables
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentSetupBinding
import setup.RecordingLocationState
import setup.SetupBindingFragment
import com.jakewharton.rxbinding3.view.clicks

class SetupFragment : SetupBindingFragment<FragmentSetupBinding>(
    FragmentSetupBinding::inflate
) {

    val viewModel: SetupViewModel by viewModels()

    lateinit var tipsDialog: TipsDialog

    /**
     * Function object that opens location settings from the host activity; requireActivity throws
     * if the fragment is not attached, so it must only be invoked while attached.
     */
    class OpenLocationSettingsAction(private val fragment: SetupFragment) :
        () -> Unit {
        override fun invoke() {
            openLocationSettings(fragment.requireActivity())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addLifecycleObserver(viewModel)

        with(binding) {
            apSetup.setOnClickLeftIconListener {
                // With inclusive set to false, the home destination stays on the back stack and
                // becomes the visible screen again.
                findNavController().popBackStack(
                    R.id.homeFragment,
                    false
                )
            }

            setupSwitchRecordingLocation()
        }

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed even if the
        // fragment instance survives.
        viewModel.state.observeDistinctProperty(viewLifecycleOwner, RecordingLocationState::isRecordingLocationOpen) { isOpen ->
            updateUIForLocationState(isOpen)
        }
    }

    // Click stream of the recording-location switch, disposed with the fragment's disposables
    private fun FragmentSetupBinding.setupSwitchRecordingLocation() {
        ssbRecordingLocation.clicks()
            .compose(rxClickHandler)
            .subscribe(MultiplexCallback(this@SetupFragment, this))
            .addToDisposables(disposables)
    }

    /**
     * Each branch sets the switch and its description together, so the text always matches the
     * switch state, e.g. false shows the disable-and-hide message.
     */
    private fun updateUIForLocationState(isOpen: Boolean) {
        if (isOpen) {
            binding.ssbRecordingLocation.setSwitchState(true)
            binding.tvRecordingLocationDescribe.text = getString(R.string.setup_EnablesRecordingLocationFunctionDisplaysFileLocationInformation)
        } else {
            binding.ssbRecordingLocation.setSwitchState(false)
            binding.tvRecordingLocationDescribe.text = getString(R.string.setup_DisableTheRecordingLocationFunctionAndHideFileLocationInformation)
        }
    }
}
