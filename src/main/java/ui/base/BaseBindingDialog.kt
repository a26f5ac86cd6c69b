/*
 * Inflates a view binding while the dialog is being constructed and, in onCreate, widens the
 * window to 80% of the display width. Because binding is set in this class's init, a subclass can
 * already read it in its own init blocks.
 */
package ui.base

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.zenlero.nicebuild.android.nicebuild.R

/**
 * Taps outside dismiss the dialog only when cancelable is true, which is not the
 * default.
 */
abstract class BaseBindingDialog<VB : ViewBinding>(
    context: Context, theme: Int = R.style.BaseDialog, inflateBinding: (LayoutInflater) -> VB,
    private val cancelable: Boolean = false
) :
    Dialog(context, theme) {

    lateinit var binding: VB

    init {
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay // deprecated
        val size = Point()
        display.getSize(size)
        val width = size.x

        val window = window!!
        val layoutParams = window.attributes
        // Example: a display 1080 pixels wide gives a dialog 864 pixels wide; the height is left
        // unchanged.
        layoutParams.width = (width * 0.80).toInt()
        window.attributes = layoutParams

        // Applies the constructor flag, which defaults to false.
        setCanceledOnTouchOutside(cancelable)

    }
}
