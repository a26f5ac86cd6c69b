/*
 * Plain Exception whose default message reports a connection timeout; not a BackendException
 * subtype.
 */
package com.zenlero.nicebuild.android.nicebuild.common.exception

class TimeOutErrException(msg: String = "连接超时") : Exception(msg)
