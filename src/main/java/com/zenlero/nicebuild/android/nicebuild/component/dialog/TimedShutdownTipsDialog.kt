package com.zenlero.nicebuild.android.nicebuild.component.dialog

import android.app.Activity
import com.zenlero.nicebuild.android.nicebuild.databinding.DialogTipsBinding
import ui.base.BaseBindingDialog

/**
 * Tips dialog of the timed shutdown, built with the activity.
 */
class TimedShutdownTipsDialog(activity: Activity) :
    BaseBindingDialog<DialogTipsBinding>(activity, inflateBinding = DialogTipsBinding::inflate)
