/*
 * A Throwable whose message defaults to a fixed string, overridable per instance.
 */
package com.zenlero.nicebuild.android.nicebuild.common.throwable

class TouristModeThrowable(override val message: String = "游客模式,不需要网络请求") : Throwable()
