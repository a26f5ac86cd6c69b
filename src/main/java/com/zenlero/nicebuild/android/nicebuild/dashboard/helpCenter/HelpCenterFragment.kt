/*
 * Sets up the help-center screen. It wires a back icon, moves the app bar below the status bar,
 * hooks the consult button and fills the question list. Each question click goes to a web page or
 * to the support guide activity, chosen by its question number. The question numbers come from
 * HelpCenterViewModel and must match the branches here. On view creation it also builds
 * conversation tags from stored profile values and device details and passes them to the messaging
 * SDK. The adapter is lateinit and is read in onViewCreated, so it must be assigned before the
 * view is created.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.helpCenter

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.audio.instructionEvent
import app.callbacks.MultiTypeCallback
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationButtonDialog
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentHelpCenterBinding
import com.zenlero.nicebuild.android.nicebuild.webview.WebViewUrl
import com.jakewharton.rxbinding3.view.clicks
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import app.utils.addToDisposables
import app.helpcenter.BaseBindingFragment
import app.helpcenter.HelpCenterQuestionAdapter
import app.helpcenter.HelpCenterToWebViewDirections
import zendesk.android.Zendesk
import zendesk.support.guide.HelpCenterActivity

class HelpCenterFragment :
    BaseBindingFragment<FragmentHelpCenterBinding>(FragmentHelpCenterBinding::inflate) {
    lateinit var mHelpCenterQuestionAdapter: HelpCenterQuestionAdapter

    @JvmField
    var informationButtonDialog: InformationButtonDialog? = null

    private val viewModel: HelpCenterViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The app bar's left icon pops the navigation back stack.
        binding.abHelpCenter.setOnClickLeftIconListener {
            findNavController().navigateUp()
        }

        // Push the app bar below the status bar
        val rect = Rect()
        // The visible frame's top edge is where the window content begins below the status bar. A
        // frame starting at y=72 gives the app bar a 72-pixel top margin.
        requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
        val barHeight = rect.top
        Logger2.d("barHeight $barHeight")
        // Cloning copies the root's current constraints, so applying the set changes only the app
        // bar's top margin. This needs the binding root to be a ConstraintLayout.
        val set = ConstraintSet()
        set.clone(binding.root)
        set.setMargin(binding.abHelpCenter.id, ConstraintSet.TOP, barHeight)
        set.applyTo(binding.root)

        // Clicks pass through the base fragment's rxClickHandler transformer to a
        // MultiTypeCallback bound to this fragment. The subscription is collected in the base
        // fragment's disposables.
        binding.tvConsultNow.clicks()
            .compose(rxClickHandler)
            .subscribe(MultiTypeCallback(this))
            .addToDisposables(disposables)

        binding.rvQuestion.adapter = mHelpCenterQuestionAdapter
        // A zero change duration turns off the change animation when list items update.
        binding.rvQuestion.itemAnimator?.changeDuration = 0

        mHelpCenterQuestionAdapter.submitList(viewModel.getHelpCenterQuestions())
        // Each click first calls instructionEvent on the question number and then picks a target.
        // Numbers 1–4 open their own web pages and 6 opens the guide activity. Any other number,
        // including 5, falls to the instructions page.
        mHelpCenterQuestionAdapter.itemClickListener = {
            it.questionNumber.instructionEvent()
            when (it.questionNumber) {
                1 -> {
                    findNavController().navigate(
                        HelpCenterToWebViewDirections(
                            WebViewUrl.BIND_RECORDER
                        )
                    )
                }
                2 -> {
                    findNavController().navigate(
                        HelpCenterToWebViewDirections(
                            WebViewUrl.START_RECORDING_AND_END_RECORDING
                        )
                    )
                }
                3 -> {
                    findNavController().navigate(
                        HelpCenterToWebViewDirections(
                            WebViewUrl.PLAY_AUDIO
                        )
                    )
                }
                4 -> {
                    findNavController().navigate(
                        HelpCenterToWebViewDirections(
                            WebViewUrl.COMMON_PROBLEM
                        )
                    )
                }
                // Unlike the other branches, this starts a separate activity instead of navigating
                // within this fragment's nav graph.
                6 -> {
                    HelpCenterActivity.builder().show(requireActivity())
                }
                else -> {
                    findNavController().navigate(
                        HelpCenterToWebViewDirections(
                            WebViewUrl.INSTRUCTIONS_FOR_USE
                        )
                    )
                }
            }
        }

        // Tags attached to Zendesk conversations
        val childList = arrayListOf<String>()

        // Guest mode reads the guest name and email preferences, and other users get nickname and
        // email. In both cases the tag order is name, email, username, then the device fields.
        if (GuestModeHelper.getInstance().guestMode){
            childList.add(PreferencesUtil.getInstance().getString("guest_user_name"))
            childList.add(PreferencesUtil.getInstance().getString("guest_email"))
        }else{
            childList.add(PreferencesUtil.getInstance().getString("nickname_key"))
            childList.add(PreferencesUtil.getInstance().getString("email_key"))
        }

        childList.add(PreferencesUtil.getInstance().getString("username_key"))
        // Whitespace is replaced with underscores, so a model "Pixel 7 Pro" is sent as
        // "Model:Pixel_7_Pro".
        childList.add("Model:"+Build.MODEL.replace("\\s".toRegex(), "_"))
        childList.add("Brand:"+Build.BRAND.replace("\\s".toRegex(), "_"))
        childList.add("android_version:"+Build.VERSION.RELEASE.replace("\\s".toRegex(), "_"))
        childList.add("app_version:"+"1.1.3".replace("\\s".toRegex(), "_"))
        // This runs on every view creation, so the tags reflect the preferences stored at that
        // moment.
        Zendesk.instance.messaging.setConversationTags(childList)
    }

    companion object {
        const val NO_ACTION_ID = 0
    }
}
