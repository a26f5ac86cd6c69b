/*
 * Adds spacing to the left, right and bottom of every item, and above the item at adapter position
 * 0 only when includeTopEdge is true. As a result, neighbouring items are parted by a single gap.
 */
package app.audio

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView项间距装饰器
 * @param spacing 项之间的间距(像素)
 * @param includeTopEdge 是否包含顶部边缘间距
 */
class SpacingItemDecoration(
    private val spacing: Int,
    private val includeTopEdge: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 设置项之间的间距
        outRect.left = spacing
        outRect.right = spacing
        outRect.bottom = spacing

        // 如果是第一个项且需要包含顶部边缘间距，则添加顶部间距
        if (includeTopEdge && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing
        }
    }
}
