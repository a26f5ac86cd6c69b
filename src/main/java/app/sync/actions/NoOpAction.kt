package app.sync.actions

import callback.PermissionDeniedCallback
import scopes.PermissionScope

/**
 * Denied-permission callback that takes no follow-up action.
 */
object NoOpAction : PermissionDeniedCallback {
    override fun run(scope: PermissionScope, deniedPermissions: MutableList<String>) {}
}
