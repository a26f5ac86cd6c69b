/*
 * PermissionX request callback with a no-argument constructor, usable wherever that callback type
 * is required.
 */
package home

import com.permissionx.guolindev.callback.RequestCallback

class PermissionResultListener() : RequestCallback {

    // The result is ignored.
    override fun onResult(
        allGranted: Boolean,
        grantedPermissions: List<String>,
        deniedPermissions: List<String>
    ) {
    }
}
