package com.zenlero.nicebuild.android.nicebuild.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.zenlero.nicebuild.android.nicebuild.R

/**
 * An image button that shows one of two icons for a password field: the ic_login_password_visible
 * icon at start and whenever show is false, and ic_eye when show is true. Init sets the starting
 * icon because show starts false and its setter acts only on a change.
 */
class PasswordStateImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {
    init {
        setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_login_password_visible))
    }

    var show: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_eye))
                } else {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_login_password_visible))
                }
            }
        }
}
