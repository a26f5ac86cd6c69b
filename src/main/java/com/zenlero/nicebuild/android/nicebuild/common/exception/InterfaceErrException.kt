package com.zenlero.nicebuild.android.nicebuild.common.exception

/**
 * 返回请求错误
 */
class InterfaceErrException(msg: String = "接口请求出错") : Exception(msg)
