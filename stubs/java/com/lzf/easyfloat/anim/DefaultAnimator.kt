// Stand-in for EasyFloat's DefaultAnimator (com.github.princekin-f:EasyFloat, not served by any
// registry); the stand-in EasyFloat shows and removes its window without animation.
package com.lzf.easyfloat.anim

import com.lzf.easyfloat.interfaces.OnFloatAnimator

/**
 * Empty here; EasyFloat's DefaultAnimator supplies enter and exit animations.
 */
open class DefaultAnimator : OnFloatAnimator
