/*
 * Runs the navigation action from PersonalInformationFragment to the cancellation-accounts
 * destination through NavigationHelper and the fragment's NavController, so it can be passed as a
 * plain Function0 callback.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation

import androidx.navigation.fragment.findNavController
import com.zenlero.nicebuild.android.nicebuild.R
import app.callbacks.NavigationHelper

class CancellationOfAccountsDialogTipsAction (private val fragment: PersonalInformationFragment) : Function0<Unit> {
    override fun invoke() {
        NavigationHelper.navigate(R.id.action_personalInformationFragment_to_cancellationAccountsFragment, fragment.findNavController())
    }
}
