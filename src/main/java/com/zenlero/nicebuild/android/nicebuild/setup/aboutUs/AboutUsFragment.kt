/*
 * Displays an about-us screen built from FragmentAboutUsBinding. The toolbar's left icon returns
 * to the home destination, and each click on the logo is handed to a MultiTypeCallback constructed
 * with this fragment, with the subscription added to the base class's disposables.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.aboutUs

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.about.HiltAboutUsBaseFragment
import app.callbacks.MultiTypeCallback
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentAboutUsBinding
import com.jakewharton.rxbinding3.view.clicks
import app.utils.addToDisposables

class AboutUsFragment: HiltAboutUsBaseFragment<FragmentAboutUsBinding>(FragmentAboutUsBinding::inflate) {
    companion object{
        private const val DEFAULT_INDEX = 0
    }

    @JvmField
    var timestamp:Long = DEFAULT_INDEX.toLong()
    @JvmField
    var index = DEFAULT_INDEX


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apAboutUs.setOnClickLeftIconListener { findNavController().popBackStack(R.id.homeFragment, false) }
        binding.ivLogo.clicks().subscribe(MultiTypeCallback(this)).addToDisposables(disposables)
    }
}
