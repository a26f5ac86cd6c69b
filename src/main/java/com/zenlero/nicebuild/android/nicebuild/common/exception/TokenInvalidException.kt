/*
 * Extends IOException, so catch blocks for IOException also receive it; default message asks to
 * log in again.
 */
package com.zenlero.nicebuild.android.nicebuild.common.exception

import java.io.IOException

class TokenInvalidException(msg: String = "token失效，请重新登录") : IOException(msg)
