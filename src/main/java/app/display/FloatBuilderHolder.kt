/*
 * Holds a lateinit Builder; reading builder before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.display

class FloatBuilderHolder {
   lateinit var builder: Builder
    inner class Builder
}
