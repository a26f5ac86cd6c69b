/*
 * Shows the screen shown before scanning. Its start-scan button uses the shared
 * StartScanClickListener.INSTANCE, and navigateNext moves on to the device connection screen
 * through a navigation action.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection.preDeviceConnection

import android.os.Bundle
import android.view.View
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentPreDeviceConnectionBinding
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import prescanbase.BaseBindingFragment
import prescanbase.StartScanClickListener

class PreDeviceConnectionFragment :
  BaseBindingFragment<FragmentPreDeviceConnectionBinding>(FragmentPreDeviceConnectionBinding::inflate) {
  fun navigateNext() {
    // An action-only direction passes no arguments to the device connection destination.
    NavHostFragment.findNavController(this)
      .navigate(ActionOnlyNavDirections(R.id.action_preDeviceConnectionFragment_to_deviceConnectionFragment))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding!!.mbStartScan.setOnClickListener(StartScanClickListener.INSTANCE)
  }

  companion object {
    const val DEFAULT_ID = 0
  }
}
