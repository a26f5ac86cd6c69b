/*
 * Gives only the last adapter item an extra right offset, sized from a dimension resource read at
 * construction.
 */
package carousel

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenlero.nicebuild.android.nicebuild.R

/**
 * Adds end padding after the last item in the recyclerview
 */
class EndPaddingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Read once here; reassigning it changes the offsets computed afterwards.
     */
    var endPadding: Int =
        context.resources.getDimensionPixelSize(R.dimen.zuia_carousel_end_padding)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return
        // For five items only position 4 matches and gets the right inset.
        if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
            outRect.right = endPadding
        }
    }
}
