// Stands in for CropPictureLauncher of DylanCaiCoding's ActivityResultLauncher library, which is
// not published on a reachable repository. Like the library, it hands the picture to the system
// crop activity (com.android.camera.action.CROP) and returns the Uri of the cropped image, written
// to a new MediaStore image built from the given ContentValues.
package com.dylanc.activityresult.launcher

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CropPictureLauncher(private val fragment: Fragment) {

    private var pending: CancellableContinuation<Uri>? = null
    private var outputUri: Uri? = null

    private val launcher: ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val continuation = pending ?: return@registerForActivityResult
            val output = outputUri
            pending = null
            outputUri = null
            if (result.resultCode == Activity.RESULT_OK && output != null) {
                continuation.resume(output)
            } else {
                // A cancelled crop leaves no picture behind.
                output?.let { fragment.requireContext().contentResolver.delete(it, null, null) }
                continuation.cancel()
            }
        }

    suspend fun launchForResult(
        inputUri: Uri,
        aspectX: Int,
        aspectY: Int,
        outputX: Int,
        outputY: Int,
        outputContentValues: ContentValues,
        options: ActivityOptionsCompat?,
    ): Uri = suspendCancellableCoroutine { continuation ->
        val resolver = fragment.requireContext().contentResolver
        val output = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, outputContentValues)
        if (output == null) {
            continuation.resumeWithException(IllegalStateException("No MediaStore entry for the cropped picture"))
            return@suspendCancellableCoroutine
        }
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(inputUri, "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            .putExtra("crop", "true")
            .putExtra("aspectX", aspectX)
            .putExtra("aspectY", aspectY)
            .putExtra("outputX", outputX)
            .putExtra("outputY", outputY)
            .putExtra("scale", true)
            .putExtra("return-data", false)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        pending = continuation
        outputUri = output
        try {
            launcher.launch(intent, options)
        } catch (e: Exception) {
            pending = null
            outputUri = null
            resolver.delete(output, null, null)
            continuation.resumeWithException(e)
        }
    }
}
