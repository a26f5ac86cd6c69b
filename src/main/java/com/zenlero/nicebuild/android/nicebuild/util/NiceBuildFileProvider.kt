/*
 * Subclasses androidx FileProvider without adding or overriding any behavior.
 */
package com.zenlero.nicebuild.android.nicebuild.util

import androidx.core.content.FileProvider

class NiceBuildFileProvider : FileProvider()
