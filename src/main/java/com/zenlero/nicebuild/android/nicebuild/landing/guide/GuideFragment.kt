/*
 * Shows the guide layout from FragmentGuideBinding and, once the view has been created, passes
 * clicks on mbGuide to a GuideClickListener that is given this fragment; the companion also
 * exposes DEFAULT_TAB_INDEX as 0.
 */
package com.zenlero.nicebuild.android.nicebuild.landing.guide

import android.os.Bundle
import android.view.View
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentGuideBinding
import fragments.BaseViewBindingFragment
import listeners.GuideClickListener

class GuideFragment : BaseViewBindingFragment<FragmentGuideBinding>(FragmentGuideBinding::inflate) {

    companion object {
        const val DEFAULT_TAB_INDEX: Int = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mbGuide.setOnClickListener(GuideClickListener(this))
    }
}
