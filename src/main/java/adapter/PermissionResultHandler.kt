package adapter

import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment
import app.callbacks.NavigationHelper

/**
 * Navigates to the binding guide only when every permission is granted. Any denial does nothing.
 */
class PermissionResultHandler(val fragment: FileFragment) : hc.d_2 {
  override fun a(allGranted: Boolean, list: List<String>, list1: List<String>) {
    if (allGranted) {
      NavigationHelper.navigate(R.id.action_homeFragment_to_bindingGuideFragment, f.h_2.c(fragment))
    }
  }
}
