/*
 * Holds the required integer navigation argument type and rebuilds it from a Bundle.
 */
package app.uploaddownload.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class FileUploadAndDownloadFragmentArgs(
    val type: Int,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FileUploadAndDownloadFragmentArgs {
            // Sets this class's loader on the bundle before it is read.
            bundle.classLoader = FileUploadAndDownloadFragmentArgs::class.java.classLoader
            // A missing key throws instead of defaulting, because getInt alone would quietly
            // return 0.
            val type: Int = if (bundle.containsKey("type")) {
                bundle.getInt("type")
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return FileUploadAndDownloadFragmentArgs(type)
        }
    }
}
