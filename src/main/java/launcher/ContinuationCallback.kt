/*
 * Bridges an activity-result callback to a suspended coroutine that is waiting for a captured
 * picture's Uri.
 */
package launcher

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Takes the camera result: once the picture is saved the coroutine resumes with the Uri it was
 * written to; when the camera is left without a picture the coroutine is cancelled.
 */
class ContinuationCallback(
    private val continuation: CancellableContinuation<Uri>,
    private val uri: Uri,
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        // The result says only whether it succeeded, so the Uri comes from the constructor.
        if (result) continuation.resume(uri) else continuation.cancel()
    }
}
