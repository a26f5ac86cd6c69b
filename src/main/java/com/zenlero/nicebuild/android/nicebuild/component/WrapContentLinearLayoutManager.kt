/*
 * A LinearLayoutManager for RecyclerView whose layout pass catches IndexOutOfBoundsException,
 * prints its stack trace and returns, rather than letting the exception propagate out of
 * onLayoutChildren.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 捕获 RecyclerView 布局子项时的 java.lang.IndexOutOfBoundsException
 */
class WrapContentLinearLayoutManager (
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The exception is only logged, so this pass's layout stays wherever super stopped.
            e.printStackTrace()
        }
    }
}
