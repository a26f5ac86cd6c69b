/*
 * Navigation action from the home screen to the recording screen, carrying one Boolean under
 * "needRecoverDbData".
 */
package home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenlero.nicebuild.android.nicebuild.R

/**
 * Because of the default, HomeToRecordingDirections() with no arguments puts false under the key.
 */
data class HomeToRecordingDirections(val needRecoverDbData: Boolean = false) : NavDirections {
    override val actionId: Int
        get() = R.id.action_homeFragment_to_recordingFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("needRecoverDbData", this.needRecoverDbData)
            return result
        }

    override fun toString(): String = "ActionHomeFragmentToRecordingFragment(needRecoverDbData=$needRecoverDbData)"
}
