/*
 * Receives the outcome of a PermissionX permission request made from the personal center screen.
 * Only when every requested permission is granted does it navigate, through the given fragment's
 * NavController, to the global device connection destination. If any permission is denied nothing
 * happens, and the user stays where they are.
 */
package app.personalcenter

import androidx.navigation.fragment.findNavController
import app.callbacks.NavigationHelper
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.PersonalCenterFragment
import com.permissionx.guolindev.callback.RequestCallback

/**
 * 权限处理结果
 *
 */
class PermissionResultListener(private val fragment: PersonalCenterFragment) : RequestCallback {

    /**
     * 处理权限请求结果
     * @param all 是否所有权限都被授权
     * @param grantResults 授权的权限列表
     * @param deniedResults 拒绝的权限列表
     */
    override fun onResult(
        all: Boolean,
        grantResults: List<String>,
        deniedResults: List<String>
    ) {
        if (all) {
            // 所有权限都被授权，处理授权后的逻辑
            NavigationHelper.navigate(
                R.id.action_global_deviceConnectionFragment,
                fragment.findNavController()
            )
        }
    }

}
