/*
 * Function object whose invocation does nothing, usable as a placeholder callback.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

object
  ConfigDialogNoOpAction:
() -> Unit {
override fun invoke() {
}
}
