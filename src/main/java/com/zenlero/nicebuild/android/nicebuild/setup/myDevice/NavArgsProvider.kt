/*
 * Returns the fragment's arguments bundle on each call, throwing IllegalStateException when the
 * fragment has no arguments set.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class NavArgsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
