package app.audio

/**
 * Adds no members and behaves exactly as IntervalTimer.
 */
class EmptyStateHolder : IntervalTimer()
