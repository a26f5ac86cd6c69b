package ui.state

/**
 * Four singleton states, so a when over them needs no else.
 */
sealed class SealedState {
    object Idle : SealedState()
    object Busy : SealedState()
    object Done : SealedState()
    object Other : SealedState()
}
