/*
 * Function object that always returns the fragment it was constructed with.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
