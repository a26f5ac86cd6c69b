/*
 * Image button used as a privacy consent checkbox: the two show methods keep privacyAgreed and the
 * checked or unchecked drawable in step, and the constructor starts it unchecked.
 */
package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.zenlero.nicebuild.android.nicebuild.R

class CtaImageButton : AppCompatImageButton {

    /**
     * Assigning this directly leaves the drawable unchanged.
     */
    var privacyAgreed: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        showPrivacyUnchecked()
    }

    fun showPrivacyUnchecked(){
        privacyAgreed = false
        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_login_privacy_not_selected))
    }
    fun showPrivacyChecked(){
        privacyAgreed = true
        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_login_privacy_selected))
    }


}
