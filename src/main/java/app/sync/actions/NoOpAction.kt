/*
 * Forward-to-settings callback that ignores the event and its denied permissions and shows
 * nothing.
 */
package app.sync.actions

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

object NoOpAction : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, deniedPermissions: List<String>) {}
}
