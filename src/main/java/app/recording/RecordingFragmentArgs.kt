/*
 * Navigation arguments for the recording screen, read from a Bundle that holds one optional flag.
 */
package app.recording

import android.os.Bundle
import androidx.navigation.NavArgs

data class RecordingFragmentArgs(
    val needRecoverDbData: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecordingFragmentArgs {
            bundle.classLoader = RecordingFragmentArgs::class.java.classLoader
            val __needRecoverDbData : Boolean
            // A missing key falls back to false, the same as the constructor default, so an empty
            // Bundle yields RecordingFragmentArgs(false).
            if (bundle.containsKey("needRecoverDbData")) {
                __needRecoverDbData = bundle.getBoolean("needRecoverDbData")
            } else {
                __needRecoverDbData = false
            }
            return RecordingFragmentArgs(__needRecoverDbData)
        }
    }
}
