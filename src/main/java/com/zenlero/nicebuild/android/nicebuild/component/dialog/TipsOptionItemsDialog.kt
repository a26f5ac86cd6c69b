/*
 * Option-list dialog with four tappable text rows. The second and third rows can be shown, hidden
 * or relabeled at runtime, while the first and fourth keep their layout text. onCreate gives every
 * row a TipsOptionItemsClickListener that carries this dialog and the row index, 0 to 3.
 * firstCallback, secondCallback and thirdCallback are public fields for callers to assign.
 */
package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import app.audio.goneView
import app.audio.showView
import app.dialog.listeners.TipsOptionItemsClickListener
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogTipsOptionItemsBinding
import ui.base.BaseBindingDialog

/**@className:TipsOptionItemsDialog
 * */
class TipsOptionItemsDialog(context: Context) : BaseBindingDialog<DialogTipsOptionItemsBinding>(
    context,
    inflateBinding = DialogTipsOptionItemsBinding::inflate
) {

    /**
     * Toggles the row text and its divider vLine2 together, so a hidden row leaves no stray
     * separator; setHint3Visible does the same for the third row.
     */
    fun setHint2Visible(visible: Boolean) {
        if (visible) {
            binding.tvHint2.showView()
            binding.vLine2.showView()
        } else {
            binding.tvHint2.goneView()
            binding.vLine2.goneView()
        }
    }

    fun setHint3Visible(visible: Boolean) {
        if (visible) {
            binding.tvHint3.showView()
            binding.vLine3.showView()
        } else {
            binding.tvHint3.goneView()
            binding.vLine3.goneView()
        }
    }

    /**
     * Only rows two and three can be relabeled here; rows one and four keep whatever text the
     * layout gives them.
     */
    fun setHint2Text(@StringRes id: Int) {
        binding.tvHint2.setText(id)
    }

    fun setHint3Text(@StringRes id: Int) {
        binding.tvHint3.setText(id)
    }

    @JvmField
    var firstCallback: (() -> Unit)? = null

    @JvmField
    var secondCallback: (() -> Unit)? = null

    @JvmField
    var thirdCallback: (() -> Unit)? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        //根据不同选项，调用不同回调
        binding.tvHint1.setOnClickListener(TipsOptionItemsClickListener(this, 0))
        // Indexes follow row order, so tvHint2 always gets 1 and tvHint3 gets 2, even while those
        // rows are hidden.
        binding.tvHint2.setOnClickListener(TipsOptionItemsClickListener(this, 1))
        binding.tvHint3.setOnClickListener(TipsOptionItemsClickListener(this, 2))
        binding.tvHint4.setOnClickListener(TipsOptionItemsClickListener(this, 3))
    }

}
