/*
 * Navigation action from the home screen to the audio playback screen, storing one CHRecordFiles
 * under "recordFiles" as either a Parcelable or a Serializable.
 */
package home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import java.io.Serializable

data class HomeToPlayAudioDirections(val recordFiles: CHRecordFiles) : NavDirections {
    override val actionId: Int
        get() = R.id.action_homeFragment_to_playAudioFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test uses the declared class CHRecordFiles, not the runtime class of
            // recordFiles, so an interface added only by a subclass is not seen here.
            if (Parcelable::class.java.isAssignableFrom(CHRecordFiles::class.java)) {
                result.putParcelable("recordFiles", this.recordFiles as Parcelable)
            } else {
                if (Serializable::class.java.isAssignableFrom(CHRecordFiles::class.java)) {
                    result.putSerializable("recordFiles", this.recordFiles as Serializable)
                } else {
                    // This is thrown only when CHRecordFiles implements neither Parcelable nor
                    // Serializable.
                    throw UnsupportedOperationException(CHRecordFiles::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

            return result
        }

    override fun toString(): String = "ActionHomeFragmentToPlayAudioFragment(recordFiles=$recordFiles)"
}
