package home

import permissions.PermissionRequestCallback

/**
 * Has no state, so one instance can serve any number of requests.
 */
class PermissionResultListener() : PermissionRequestCallback {

    // The result is ignored.
    override fun onResult(
        allGranted: Boolean,
        grantedPermissions: List<String>,
        deniedPermissions: List<String>
    ) {
    }
}
