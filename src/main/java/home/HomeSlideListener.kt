package home

import android.view.View
import app.common2.ViewPositionListener
import app.ui.binding.NavigationFrameBinding
import com.zenlero.nicebuild.android.nicebuild.dashboard.home.HomeFragment
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

/**
 * Hides the navigation bar once the slide offset passes one half.
 */
class HomeSlideListener(val fragment: HomeFragment) : ViewPositionListener {

    /**
     * Logs every offset change, which can be many calls per drag.
     */
    override fun onOffsetChanged(bottomSheet: View, slideOffset: Float) {
        Logger2.log("slideOffset $slideOffset")
        // When bingActiveFlag is false the bar is left as it is.
        if (fragment.bingActiveFlag) {
            // An offset of exactly 0.5 counts as the lower half and keeps the bar visible.
            if (slideOffset > 0.5f) {
                (fragment.binding as NavigationFrameBinding).navigationBar.visibility = View.GONE
            } else {
                (fragment.binding as NavigationFrameBinding).navigationBar.visibility = View.VISIBLE
            }
        }
    }

    override fun onPositionSelected(itemView: View, position: Int) {
    }

}
