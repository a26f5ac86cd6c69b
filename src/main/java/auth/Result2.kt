package auth

/** Either a successful [Success.value] or a failed [Failure.error]. */
public sealed class Result2<out T, out E> {
    /**
     * Nothing lets Success fit any error type and Failure fit any value type.
     */
    public data class Success<T>(val value: T) : Result2<T, Nothing>()
    public data class Failure<E>(val error: E) : Result2<Nothing, E>()
}
