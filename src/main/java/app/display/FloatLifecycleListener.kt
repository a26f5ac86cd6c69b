/*
 * Callback set covering view creation, attach and detach, visibility changes with a tag,
 * dismissal, and touch down and up, each handed the affected View.
 */
package app.display

import android.view.MotionEvent
import android.view.View

/**
 * 生命周期回调监听
 */
interface FloatLifecycleListener {
        fun onCreated(view: View)   // view被创建了
        fun onAttached(view: View) // view被附加
        fun onDetached(view: View) // view被分离
        fun onVisibilityChanged(isShow:Boolean,tag:String,view: View)
        fun dismiss()
        fun onTouchDown(view: View, event: MotionEvent?) // view被触摸到
        fun onTouchUp(view: View, event: MotionEvent?) // view的触摸事件被抬起
}
