/*
 * Callbacks for a view chosen at a position and for its offset changes.
 */
package app.common2

import android.view.View

interface ViewPositionListener {
    fun onPositionSelected(targetView: View, targetPosition: Int)
    fun onOffsetChanged(currentView: View, offset: Float)
}
