/*
 * Immutable pair of long bounds, start and end, set once by the constructor.
 */
package app.model;

public final class TimeRange {
    public final long start;
    public final long end;
    public static final int DEFAULT_FLAGS = 0;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
