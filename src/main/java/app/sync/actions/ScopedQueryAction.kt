package app.sync.actions

import callback.PermissionRationale
import scopes.PermissionScope

/**
 * Shows a reason dialog with the given message and button texts for the requested permissions.
 */
class ScopedQueryAction(
    private val message: String,
    private val positiveText: String,
    private val negativeText: String,
    private val type: Int
) : PermissionRationale {
    override fun dispatch(scope: PermissionScope, permissions: MutableList<String>, alwaysDenied: Boolean) {
        when (type) {
            0 -> scope.showReasonDialog(permissions, message, positiveText, negativeText)
            else -> scope.showReasonDialog(permissions, message, positiveText, negativeText)
        }
    }
}
