/*
 * Works as a no-argument function that, when invoked, makes the given fragment start a system
 * chooser over the apps that can handle a mailto send intent.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.helpCenter

import android.content.Intent
import android.net.Uri
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

/**
 *@Description 跳转至邮箱
 */
class ContactSupportAction(private val fragment: HelpCenterFragment) :
    () -> Unit {

    override operator fun invoke() {
        Logger2.d("跳转邮箱")
        val uri = Uri.parse("mailto:support@mail.example")
        // ACTION_SENDTO with mailto data matches only apps that handle that scheme, usually email
        // clients.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = uri
        fragment.startActivity(Intent.createChooser(intent, ""))
    }
}
