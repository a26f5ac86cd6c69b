/*
 * Holds the fixed help-center question list that the fragment submits to its adapter. The list is
 * built lazily once per ViewModel instance, and the same ArrayList is returned on every call. Each
 * entry pairs a title string resource with a question number and a page address. The fragment
 * routes clicks by that number, so renumbering entries here changes where a click leads.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.helpCenter

import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import app.concurrency.CoroutineDispatchers
import helpcenter.HelpCenterEntity

class HelpCenterViewModel (mCoroutineDispatchers: CoroutineDispatchers):
    BaseViewModel(mCoroutineDispatchers) {

    val helpCenterQuestionsList by lazy {
        arrayListOf<HelpCenterEntity>().apply {
            add(HelpCenterEntity(0, null, R.string.helpCenter_HowToBindTheRecorder, 1,
                "https://help.example/pages/app-connect-device"))
            add(HelpCenterEntity(0, null, R.string.helpCenter_HowToStartAndEndRecording, 2,
                "https://help.example/pages/app-recording-guide"))
            add(HelpCenterEntity(0, null, R.string.helpCenter_HowDoIPlayAudioFiles, 3,
                "https://help.example/pages/app-playback-guide"))
            add(HelpCenterEntity(0, null, R.string.helpCenter_FrequentlyAskedQuestions, 4,
                "https://help.example/pages/frequently-asked-questions"))
            add(HelpCenterEntity(0, null, R.string.helpCenter_InstructionsForUse, 5,
                "https://help.example/pages/user-guide"))
            // Entry 6 has no page address because the fragment opens the guide activity for it
            // instead.
            add(HelpCenterEntity(0, null, R.string.helpCenter_HelpCenter, 6, ""))
        }
    }

    fun getHelpCenterQuestions() = helpCenterQuestionsList
}
