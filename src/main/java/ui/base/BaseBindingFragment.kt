package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.Delegates

abstract class BaseBindingFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment() {

    /**
     * Throws if read before the first onViewCreated; it is true while the view exists and false
     * after onDestroyView.
     */
    var bingActiveFlag: Boolean by Delegates.notNull()

    /**
     * Set in onCreateView; throws if read before the first view is created. Java callers read it
     * as a field.
     */
    lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bingActiveFlag = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bingActiveFlag = true
    }
}
