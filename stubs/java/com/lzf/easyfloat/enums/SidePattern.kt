// Stand-in for EasyFloat's SidePattern (com.github.princekin-f:EasyFloat, not served by any registry).
package com.lzf.easyfloat.enums

/**
 * EasyFloat defines many more patterns, such as DEFAULT and AUTO_HORIZONTAL.
 */
enum class SidePattern {
    RESULT_HORIZONTAL
}
