package app.audio

import callback.PermissionDeniedCallback
import request.PermissionScope

/**
 * PermissionDeniedCallback 的无操作实现,用于忽略权限被拒绝的事件
 */
object NoOpPermissionDenied : PermissionDeniedCallback {
    /**
     * Denied permissions trigger no follow-up action here.
     */
    override fun onDenied(scope: PermissionScope, deniedPermissions: List<String>) {}
}
