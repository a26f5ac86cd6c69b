/*
 * A single shared instance, reachable only through INSTANCE because the constructor is private.
 * Its public fields are reused across reply packets, with chunks keyed by packet index.
 */
package core;

import android.util.SparseArray;

/**
 * The usage-statistics file being received from the recorder (cmd 61), kept between the reply
 * packets: the device's serial number, the file's date, and its chunks by index.
 */
public final class StatisticsCache {
    public static final StatisticsCache INSTANCE = new StatisticsCache();

    public String sn = "";
    /** Date of the file being collected; 0 while none is. */
    public int date = 0;
    /**
     * Keyed by chunk index, so a repeated index overwrites the earlier chunk.
     */
    public final SparseArray<byte[]> chunks = new SparseArray<>();

    private StatisticsCache() {
    }
}
