/*
 * Plain Exception, not a BackendException, whose default message says the requested address
 * doesn't exist.
 */
package com.zenlero.nicebuild.android.nicebuild.common.exception

class NotFoundException(msg: String = "请求的地址不存在") : Exception(msg)
