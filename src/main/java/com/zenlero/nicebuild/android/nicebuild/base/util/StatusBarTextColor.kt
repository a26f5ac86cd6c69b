/*
 * Two values for choosing light or dark status bar text.
 */
package com.zenlero.nicebuild.android.nicebuild.base.util

enum class StatusBarTextColor {
    LIGHT, DARK
}
