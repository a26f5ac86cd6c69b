package app.audio

import androidx.fragment.app.Fragment
import callback.PermissionRationale
import com.zenlero.nicebuild.android.nicebuild.R
import request.PermissionScope

class RationaleDialogHandler(private val message: String, private val fragment: Fragment) :
    PermissionRationale {
    /**
     * Button labels are read on each call, so the fragment must be attached to a context at that
     * point, otherwise getString throws.
     */
    override fun showRationale(scope: PermissionScope, midStackItems: List<String>, beforeRequest: Boolean) {
        val okText = fragment.getString(R.string.alert_Agree)
        val cancelText = fragment.getString(R.string.alert_Deny)
        scope.showDialog(midStackItems, message, okText, cancelText)
    }
}
