/*
 * Shows the permission rationale dialog with a message supplied by the caller, plus the Agree and
 * Deny labels from the fragment's resources. beforeRequest is ignored, so the same dialog serves
 * both before a request and after a denial.
 */
package app.audio

import androidx.fragment.app.Fragment
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
import com.zenlero.nicebuild.android.nicebuild.R
import com.permissionx.guolindev.request.ExplainScope

class RationaleDialogHandler(private val message: String, private val fragment: Fragment) :
    ExplainReasonCallbackWithBeforeParam {
    override fun onExplainReason(scope: ExplainScope, midStackItems: List<String>, beforeRequest: Boolean) {
        val okText = fragment.getString(R.string.alert_Agree)
        val cancelText = fragment.getString(R.string.alert_Deny)
        scope.showRequestReasonDialog(midStackItems, message, okText, cancelText)
    }
}
