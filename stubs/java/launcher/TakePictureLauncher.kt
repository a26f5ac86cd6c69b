// Stands in for TakePictureLauncher of DylanCaiCoding's ActivityResultLauncher library (not
// published on a reachable repository): the system camera writes a picture to the given Uri, and
// the result (saved or not) goes to the callback set before launching.
package launcher

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class TakePictureLauncher(private val fragment: Fragment) {

    var callback: ActivityResultCallback<Boolean>? = null

    val context: Context
        get() = fragment.requireContext()

    val launcher: ActivityResultLauncher<Uri> =
        fragment.registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
            callback?.onActivityResult(saved)
        }
}
