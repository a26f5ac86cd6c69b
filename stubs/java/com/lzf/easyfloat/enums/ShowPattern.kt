// Stand-in for EasyFloat's ShowPattern (com.github.princekin-f:EasyFloat, not served by any registry).
package com.lzf.easyfloat.enums

/**
 * EasyFloat also has ALL_TIME, which this stub lacks.
 */
enum class ShowPattern {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND
}
