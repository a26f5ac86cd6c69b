/*
 * Adapts a PermissionX result to an ActivityResultCallback. It reports true only when every
 * permission was granted; on any denial the callback is never called.
 */
package app.bluetooth.permission

import androidx.activity.result.ActivityResultCallback
import com.permissionx.guolindev.callback.RequestCallback

class PermissionCallbackOne(private val callback: ActivityResultCallback<Boolean>) : RequestCallback {
    override fun onResult(
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>,
    ) {
        if (allGranted) {
            callback.onActivityResult(true)
        }
    }
}
