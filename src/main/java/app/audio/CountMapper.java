/*
 * Maps a Long to the stored start time minus that value, so an input of 30 with startTime 100
 * yields 70; a null input fails the not-null check.
 */
package app.audio;

import functional.IoMapper;
import kotlin.jvm.internal.Intrinsics;

public final class CountMapper implements IoMapper {
    public final long startTime;

    public CountMapper(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public final Object apply(Object obj) {
        long start = this.startTime;
        Long value = (Long) obj;
        Intrinsics.checkNotNullParameter(value, "it");
        return Long.valueOf(start - value.longValue());
    }
}
