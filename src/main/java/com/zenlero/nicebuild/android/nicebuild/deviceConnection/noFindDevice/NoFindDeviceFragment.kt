/*
 * Shows the screen for when no device is found. Its only wiring is the action bar's left icon,
 * which navigates up the back stack.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection.noFindDevice

import android.os.Bundle
import android.view.View
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentNoFindDeviceBinding
import app.image.loading.ImageLoader
import nofindbase.BaseBindingFragment

class NoFindDeviceFragment :
  BaseBindingFragment<FragmentNoFindDeviceBinding>(FragmentNoFindDeviceBinding::inflate) {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding!!.abNoFindDevice.setOnClickLeftIconListener {
      ImageLoader.findNavController(this).navigateUp()
    }
  }

  companion object {
    const val DEFAULT_ID = 0
  }
}
