/*
 * Handles denied permissions by building a PermissionDialog from the scope name and the denied
 * list, applying the configured button texts, and showing it through the scope passed in.
 */
package app.sync.actions

import callback.PermissionDeniedCallback
import dialog.PermissionDialog
import scopes.PermissionScope

class ListQueryAction(
    private val scopeName: String,
    private val positiveText: String,
    private val negativeText: String
) : PermissionDeniedCallback {
    override fun run(scope: PermissionScope, deniedPermissions: MutableList<String>) {
        val request = PermissionDialog(scopeName, deniedPermissions)
        request.setButtonTexts(positiveText, negativeText)
        scope.showDialog(request)
    }
}
