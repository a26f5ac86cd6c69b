package adapter

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
import com.permissionx.guolindev.request.ExplainScope

/**
 * Forwards the three strings to showRequestReasonDialog in constructor order; required is ignored.
 */
class PermissionRationaleHandler(val title: String, val message: String, val confirmLabel: String) : ExplainReasonCallbackWithBeforeParam {
  override fun onExplainReason(scope: ExplainScope, list: List<String>, required: Boolean) {
    scope.showRequestReasonDialog(list, title, message, confirmLabel)
  }
}
