// Stand-in for EasyFloat's OnFloatAnimator (com.github.princekin-f:EasyFloat, not served by any registry).
package com.lzf.easyfloat.interfaces

/**
 * EasyFloat's interface declares enterAnim and exitAnim; this one declares nothing.
 */
interface OnFloatAnimator
