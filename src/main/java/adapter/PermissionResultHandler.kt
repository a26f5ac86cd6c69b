/*
 * Navigates from the home destination to the binding guide through NavigationHelper once
 * PermissionX reports every permission granted, ignoring both result lists; any other result does
 * nothing.
 */
package adapter

import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment
import app.callbacks.NavigationHelper
import androidx.navigation.fragment.NavHostFragment
import com.permissionx.guolindev.callback.RequestCallback

class PermissionResultHandler(val fragment: FileFragment) : RequestCallback {
  override fun onResult(allGranted: Boolean, list: List<String>, list1: List<String>) {
    if (allGranted) {
      NavigationHelper.navigate(R.id.action_homeFragment_to_bindingGuideFragment, NavHostFragment.findNavController(fragment))
    }
  }
}
