/*
 * Explains requested permissions through the scope's request-reason dialog, using the configured
 * message and button texts; alwaysDenied is not consulted.
 */
package app.sync.actions

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam
import com.permissionx.guolindev.request.ExplainScope

class ScopedQueryAction(
    private val message: String,
    private val positiveText: String,
    private val negativeText: String,
    private val type: Int
) : ExplainReasonCallbackWithBeforeParam {
    override fun onExplainReason(scope: ExplainScope, permissions: List<String>, alwaysDenied: Boolean) {
        // Type 0 and every other value show the same dialog with the same arguments, so type does
        // not change what appears.
        when (type) {
            0 -> scope.showRequestReasonDialog(permissions, message, positiveText, negativeText)
            else -> scope.showRequestReasonDialog(permissions, message, positiveText, negativeText)
        }
    }
}
