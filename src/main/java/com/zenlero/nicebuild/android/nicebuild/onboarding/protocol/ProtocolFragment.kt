package com.zenlero.nicebuild.android.nicebuild.onboarding.protocol

import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentProtocolBinding
import ui.base.BaseBindingFragment

/**
 * Declares no members of its own; all behaviour comes from BaseBindingFragment.
 */
class ProtocolFragment : BaseBindingFragment<FragmentProtocolBinding>(
    FragmentProtocolBinding::inflate,
)
