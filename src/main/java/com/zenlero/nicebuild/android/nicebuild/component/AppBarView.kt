/*
 * Custom app bar that inflates R.layout.appbar into itself and exposes setters for the title, the
 * right text and the click handlers. The right text's visibility follows its content, the right
 * icon appears once it is given a listener, and the left icon is toggled explicitly.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zenlero.nicebuild.android.nicebuild.R

/**
 * Top app bar of the screens: a back icon on the left, a centred title, and on the right an icon
 * and a text, each shown once it has something to do.
 */
class AppBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val leftImageView: AppCompatImageView
    private val titleView: AppCompatTextView
    private val rightImageView: AppCompatImageView
    private val rightTextView: AppCompatTextView

    init {
        // Passing this as root attaches the layout as children of this FrameLayout;
        // requireViewById throws IllegalArgumentException if an id is missing.
        val view = LayoutInflater.from(context).inflate(R.layout.appbar, this)
        leftImageView = view.requireViewById<AppCompatImageView>(R.id.iv_app_bar_left)
        titleView = view.requireViewById<AppCompatTextView>(R.id.tv_app_bar_title)
        rightImageView = view.requireViewById<AppCompatImageView>(R.id.iv_app_bar_right)
        rightTextView = view.requireViewById<AppCompatTextView>(R.id.tv_app_bar_right)
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setTitleColor(color: Int) {
        titleView.setTextColor(color)
    }

    fun setLeftIconDisplay(display: Boolean) {
        // Hidden with INVISIBLE rather than GONE, so the icon keeps its space in the layout.
        leftImageView.visibility = if (display) View.VISIBLE else View.INVISIBLE
    }

    fun setRightText(text: CharSequence) {
        rightTextView.text = text
        // setRightText("") hides the text, and any non-empty text shows it again.
        rightTextView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setRightTextColor(color: Int) {
        rightTextView.setTextColor(color)
    }

    fun setOnClickLeftIconListener(listener: () -> Unit) {
        leftImageView.setOnClickListener { listener() }
    }

    fun setOnClickRightIconListener(listener: (View) -> Unit) {
        // Setting a listener reveals the icon; nothing here hides it again.
        rightImageView.visibility = View.VISIBLE
        rightImageView.setOnClickListener { listener(it) }
    }

    fun setOnClickRightTextListener(listener: () -> Unit) {
        rightTextView.setOnClickListener { listener() }
    }
}
