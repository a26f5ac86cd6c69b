/*
 * Immutable wrapper holding one TimeRange, fixed at construction.
 */
package app.model;

public final class RangeSegment {
    public final TimeRange range;
    public static final int DEFAULT_FLAGS = 0;

    public RangeSegment(TimeRange range) {
        this.range = range;
    }
}
