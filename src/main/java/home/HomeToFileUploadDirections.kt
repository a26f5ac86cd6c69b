/*
 * Navigation action from the home screen to the file upload and download screen, carrying one Int
 * under the "type" key.
 */
package home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenlero.nicebuild.android.nicebuild.R

data class HomeToFileUploadDirections(val type: Int) : NavDirections {
    override val actionId: Int
        get() = R.id.action_homeFragment_to_fileUploadAndDownloadFragment

    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read of arguments.
            val result = Bundle()
            result.putInt("type", this.type)
            return result
        }

    override fun toString(): String = "ActionHomeFragmentToFileUploadAndDownloadFragment(type=$type)"
}
