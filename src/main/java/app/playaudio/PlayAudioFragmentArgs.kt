/*
 * Holds the single required navigation argument of the audio playback screen and rebuilds it from
 * a Bundle under the key recordFiles. fromBundle throws IllegalArgumentException when that key is
 * absent or maps to null. It throws UnsupportedOperationException when CHRecordFiles is neither
 * Parcelable nor Serializable.
 */
package app.playaudio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import java.io.Serializable

data class PlayAudioFragmentArgs(
    val recordFiles: CHRecordFiles
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayAudioFragmentArgs {
            // Set before reading, so the bundle can load the CHRecordFiles class when it unparcels
            // the value.
            bundle.classLoader = PlayAudioFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("recordFiles")) {
                throw IllegalArgumentException("Required argument \"recordFiles\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(CHRecordFiles::class.java)
                    && !Serializable::class.java.isAssignableFrom(CHRecordFiles::class.java)
                ) {
                    throw UnsupportedOperationException(
                        CHRecordFiles::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // A present key holding a value that is not a CHRecordFiles fails this cast with
                // ClassCastException rather than the argument errors above.
                val recordFiles =
                    bundle.get("recordFiles") as CHRecordFiles? ?: throw IllegalArgumentException(
                        "Argument \"recordFiles\" is marked as non-null but was passed a null value."
                    )


                return PlayAudioFragmentArgs(recordFiles)
            }
        }
    }
}
