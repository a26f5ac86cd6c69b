/*
 * Rechecks both edges on each scroll and sets the two views' visibility from the result.
 */
package carousel

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.RecyclerView
import zendesk.ui.android.conversation.carousel.CarouselCellView

/**
 * Shows the carousel's start and end views only while the list has not reached that edge
 */
class CarouselScrollListener(val cellView: CarouselCellView) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A value of 0 or 1 both count as the start.
        val startReached =
            (cellView.t.d1() == 0 ||
                    cellView.t.d1() == 1 )
        // The end counts as reached only when t.i1() equals the last index of s, for example 4 for
        // five items.
        val endReached = cellView.t.i1() == cellView.s.itemCount - 1

        CarouselCellView.b(cellView).visibility = if(!startReached){
            VISIBLE
        } else {
            GONE
        }

        CarouselCellView.a(cellView).visibility = if(!endReached){
            VISIBLE
        } else {
            GONE
        }
    }
}
