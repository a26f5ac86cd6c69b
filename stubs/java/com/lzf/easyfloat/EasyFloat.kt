// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served by any registry), with the
// members the app calls. Only the CURRENT_ACTIVITY pattern is supported: show() inflates the layout
// into the activity's content view at the given gravity and offsets, dismiss(tag) removes it. No
// system-wide window, no dragging, no side snapping and no animation.
package com.lzf.easyfloat

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatAnimator
import com.lzf.easyfloat.interfaces.OnInvokeView
import java.lang.ref.WeakReference

class EasyFloat {

    class Builder(private val activity: Context) {
        private var layoutId = 0
        private var invokeView: OnInvokeView? = null
        private var tag: String? = null
        private var gravity = 0
        private var offsetX = 0
        private var offsetY = 0
        private var widthMatch = false
        private var heightMatch = false

        fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null) = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }

        fun setShowPattern(showPattern: ShowPattern) = this
        fun setSidePattern(sidePattern: SidePattern) = this
        fun setTag(floatTag: String?) = apply { tag = floatTag }
        fun setDragEnable(dragEnable: Boolean) = this
        fun hasEditText(hasEditText: Boolean) = this

        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        fun setLayoutChangedGravity(layoutChangedGravity: Int) = this

        fun setMatchParent(widthMatch: Boolean = false, heightMatch: Boolean = false) = apply {
            this.widthMatch = widthMatch
            this.heightMatch = heightMatch
        }

        fun setAnimator(floatAnimator: OnFloatAnimator?) = this
        /**
         * The block is never run, so the create, show and dismiss callbacks that EasyFloat
         * delivers never fire here.
         */
        fun registerCallback(builder: Any.() -> Unit) = this

        fun show() {
            val content = (activity as? Activity)?.findViewById<ViewGroup>(android.R.id.content) ?: return
            val floatTag = tag ?: "default"
            // A float whose tag is already shown is replaced here; EasyFloat itself refuses to
            // create a second float under a tag in use.
            dismiss(floatTag)
            val view = LayoutInflater.from(activity).inflate(layoutId, content, false)
            view.layoutParams = FrameLayout.LayoutParams(
                if (widthMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (heightMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                gravity
            )
            view.translationX = offsetX.toFloat()
            view.translationY = offsetY.toFloat()
            content.addView(view)
            floats[floatTag] = WeakReference(view)
            invokeView?.invoke(view)
        }
    }

    companion object {
        private val floats = HashMap<String, WeakReference<View>>()

        @JvmStatic
        fun with(activity: Context) = Builder(activity)

        @JvmStatic
        @JvmOverloads
        fun dismiss(tag: String? = null, force: Boolean = false) {
            val view = floats.remove(tag ?: "default")?.get() ?: return
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
}
