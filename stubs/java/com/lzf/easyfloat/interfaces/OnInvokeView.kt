// Stand-in for EasyFloat's OnInvokeView (com.github.princekin-f:EasyFloat, not served by any registry):
// called once with the inflated float layout.
package com.lzf.easyfloat.interfaces

import android.view.View

interface OnInvokeView {
    fun invoke(view: View)
}
