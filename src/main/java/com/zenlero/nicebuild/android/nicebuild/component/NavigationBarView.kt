/*
 * A horizontal container for bottom navigation items that tracks the selected item by toggling
 * isSelected on child icon and text views. Callers fill mClickEffectViewIdList with the ids of
 * each item. Setting currentIndex takes the entry at that index and passes its root id to
 * updateSelection, which selects that item's icon and text and deselects every other listed item.
 * Because this goes through findViewById, the listed ids must belong to children already added to
 * this bar. A background image view, supplied from outside, follows backgroundActive.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.utils.dpToPx
import app.utils.spToPx
import com.zenlero.nicebuild.android.nicebuild.R

/**
 * 底部导航控件
 */
class NavigationBarView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayoutCompat(context, attrs) {

    /**
     * Not created here; stays null until setBackgroundImageView is called.
     */
    private var backgroundImageView: AppCompatImageView? = null

    /**
     * 子项的数据
     */
    val items = mutableListOf<Navigation>()

    /**
     * 有状态改变的Item
     */
    val mClickEffectViewIdList = mutableListOf<ViewID>()

    /**
     * 底部导航条的宽度
     */
    val itemWidth = dpToPx(64).toInt()

    /**
     * 底部导航条的高度
     */
    val underlineHeight = spToPx(2).toInt()

    /**
     * 当前选中的索引
     */
    var currentIndex = DEFAULT_INDEX
        set(value) {
            // The index is stored even when the list is empty, with no visual change; an index
            // past the end selects the DEFAULT_INDEX entry, so with four entries a value of 5
            // selects the first.
            field = value
            if (mClickEffectViewIdList.isNotEmpty()) {
                if (value < mClickEffectViewIdList.size) {
                    updateSelection(mClickEffectViewIdList[value].rootViewId)
                } else {
                    updateSelection(mClickEffectViewIdList[DEFAULT_INDEX].rootViewId)
                }
            }
        }

    /**
     * 背景是否处于选中状态
     */
    var backgroundActive = false
        set(value) {
            field = value
            // Before a view is supplied this does nothing, and supplying one later does not apply
            // the stored value.
            backgroundImageView?.isSelected = value
        }

    /**
     * 当选项发生改变时
     */
    var onItemClickListener: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        // With clipping off, children may draw outside this bar's bounds and padding.
        clipChildren = false
        clipToPadding = false
        elevation = dpToPx(10)
        background = resources.getDrawable(R.drawable.shape_nav_underline)
    }

    fun getBackgroundImageView(): View? = backgroundImageView

    fun setBackgroundImageView(view: AppCompatImageView) {
        backgroundImageView = view
    }

    /**
     * 更新选中状态
     */
    fun updateSelection(selectedId: Int) {
        // An id that matches no entry returns early, keeping the current selection instead of
        // clearing every item.
        if (mClickEffectViewIdList.all { it.rootViewId != selectedId }) return

        mClickEffectViewIdList.forEach { view ->
            if (view.rootViewId == selectedId) {
                // An id of 0 means the item has no such view, so that lookup is skipped.
                if (view.iconId != 0)
                    findViewById<AppCompatImageView>(view.iconId).isSelected = true

                if (view.textId != 0)
                    findViewById<AppCompatTextView>(view.textId).isSelected = true
            } else {
                if (view.iconId != 0)
                    findViewById<AppCompatImageView>(view.iconId).isSelected = false

                if (view.textId != 0)
                    findViewById<AppCompatTextView>(view.textId).isSelected = false
            }
        }
    }

    /**
     * 设置点击监听事件
     */
    fun setOnClickListener(listener: (Int) -> Unit) {
        // The parameter is an Int lambda, so this overloads View.setOnClickListener; it only
        // stores the callback and registers no click listener on the view.
        onItemClickListener = listener
    }

    /**
     * 导航子View对象
     */
    data class Navigation(
        @DrawableRes val icon: Int = 0,
        @StringRes var text: Int = 0,
        @ColorRes val textColor: Int = R.color.black,
        val textSize: Float = spToPx(4),
        val isTextShow: Boolean = false,
        @DrawableRes val background: Int = 0
    )

    // 用于管理有状态的View
    data class ViewID(
        @IdRes val rootViewId: Int,
        @IdRes val iconId: Int = 0,
        @IdRes val textId: Int = 0
    )

    companion object {
        /**
         * 默认索引
         */
        const val DEFAULT_INDEX = 0
    }
}
