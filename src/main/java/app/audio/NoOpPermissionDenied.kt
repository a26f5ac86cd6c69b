/*
 * Forward-to-settings callback with an empty body, so denied permissions lead to no settings
 * dialog from it.
 */
package app.audio

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

/**
 * PermissionDeniedCallback 的无操作实现,用于忽略权限被拒绝的事件
 */
object NoOpPermissionDenied : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, deniedPermissions: List<String>) {}
}
