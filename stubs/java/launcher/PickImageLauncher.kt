// Stands in for the content-picking launcher of DylanCaiCoding's ActivityResultLauncher library
// (not published on a reachable repository): the system picker returns the Uri of a chosen file
// of the given MIME type, or nothing when the user backs out.
package launcher

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class PickImageLauncher(fragment: Fragment) {

    internal var callback: ((Uri?) -> Unit)? = null

    internal val launcher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            val pending = callback
            callback = null
            pending?.invoke(uri)
        }
}

/**
 * Suspends until a file is picked; backing out of the picker cancels the calling coroutine.
 */
suspend fun PickImageLauncher.launchForResult(mimeType: String): Uri =
    suspendCancellableCoroutine { continuation ->
        callback = { uri -> if (uri != null) continuation.resume(uri) else continuation.cancel() }
        launcher.launch(mimeType)
    }
