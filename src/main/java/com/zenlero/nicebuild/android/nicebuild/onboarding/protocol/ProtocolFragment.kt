package com.zenlero.nicebuild.android.nicebuild.onboarding.protocol

import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentProtocolBinding
import v5.ViewBindingFragment

/**
 * Declares no members of its own; all behaviour comes from BaseBindingFragment.
 */
class ProtocolFragment : ViewBindingFragment<FragmentProtocolBinding>(
    FragmentProtocolBinding::inflate,
)
