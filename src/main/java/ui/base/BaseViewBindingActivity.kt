/*
 * Inflates a view binding and sets it as the content view after BaseActivity's status bar setup,
 * so subclasses can use binding once super.onCreate returns.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingActivity<VB : ViewBinding>(
    val inflate: (LayoutInflater) -> VB
) : BaseActivity() {

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
    }
}
