/*
 * Single callback that reports a shown or hidden state as a Boolean.
 */
package app.display

/**
 * 状态回调监听
 */
interface FloatStateListener{
    fun onStateChanged(isShow: Boolean)
}
