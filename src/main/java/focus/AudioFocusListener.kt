/*
 * Neither callback takes arguments; implementers act on their own state.
 */
package focus

/**
 * Told by AudioFocusManager when the app loses or regains audio focus.
 */
interface AudioFocusListener {
    fun onFocusLoss()

    fun onFocusGain()
}
