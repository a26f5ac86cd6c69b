/*
 * A single shared click listener that finds the fragment owning the clicked view and asks it to
 * move on to the next screen.
 */
package prescanbase

import android.view.View
import androidx.fragment.app.FragmentManager
import com.zenlero.nicebuild.android.nicebuild.deviceConnection.preDeviceConnection.PreDeviceConnectionFragment

/**
 * Click listener of the start-scan button: it moves the PreDeviceConnectionFragment that holds the
 * clicked view on to the connection screen. Stateless, so one instance serves every view.
 */
class StartScanClickListener private constructor() : View.OnClickListener {

    override fun onClick(v: View) {
        // findFragment walks up from v and throws IllegalStateException when the view belongs to
        // no fragment.
        FragmentManager.findFragment<PreDeviceConnectionFragment>(v).navigateNext()
    }

    companion object {
        @JvmField
        val INSTANCE = StartScanClickListener()
    }
}
