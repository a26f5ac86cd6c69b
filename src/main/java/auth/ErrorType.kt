package auth

/**
 * Marker interface for the [E] error type
 */
public interface ErrorType<E : Throwable>
