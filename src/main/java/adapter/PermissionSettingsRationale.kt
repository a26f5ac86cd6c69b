package adapter

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

/**
 * Shows the settings dialog built from message and permission list, with both button labels.
 */
class PermissionSettingsRationale(val message: String, val positiveLabel: String, val negativeLabel: String) : ForwardToSettingsCallback {
  override fun onForwardToSettings(scope: ForwardScope, list: List<String>) {
    scope.showForwardToSettingsDialog(list, message, positiveLabel, negativeLabel)
  }
}
