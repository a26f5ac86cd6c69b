/*
 * Two-value marker that tells the primary variant from any other.
 */
package app.model

/**
 * Kind of a variant: the primary one or another.
 */
enum class Variant {
    PRIMARY,
    SECONDARY,
}
