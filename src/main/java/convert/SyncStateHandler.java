/*
 * Each packet passed to onData is parsed as a GetRecSessionsRsp. The first packet's parse becomes
 * the reply kept in SyncState.cachedResult, and later packets only add entries to its fileList.
 * The entry bytes after the header are joined to any partial entry left over from the previous
 * packet. They are read ENTRY_SIZE bytes at a time, and a short tail is cached again. When
 * fileList reaches totals, or a packet fails to parse, finish removes pending request 26, recycles
 * the state and reports the list, or null, to the callback.
 */
package convert;

import com.torsatec.penblesdk.entity.BleFile;
import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.Arrays;

import app.ble2.BleAgentImpl;
import app.ble2.DataCallback;
import callback.ParseCallback;
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import helper.SyncState;
import pen.ble.response.GetRecSessionsRsp;
import torsatec.sdk.core.HexUtils;

/**
 * Assembles the recording list (cmd 26) from its reply packets and hands it to the ParseCallback
 * once totals entries have arrived. The vendor's entry layout is not known; this one is ours:
 * every packet is a GetRecSessionsRsp header (type, cmd 26, 32-bit request time, 16-bit totals)
 * followed from offset 9 by entries of ENTRY_SIZE bytes: 32-bit sessionId, 32-bit size, 8-bit
 * scene, 8-bit flags (bit 0: Ogg audio). An entry may continue in the next packet.
 */
public final class SyncStateHandler implements DataCallback {
    /**
     * Entries start at this offset in every packet, continuation packets included, so each
     * packet's own header bytes are always skipped.
     */
    public static final int HEADER_SIZE = 9;
    /**
     * 4 + 4 + 1 + 1 bytes: sessionId, size, scene and flags, read at offsets 0, 4, 8 and 9 below.
     */
    public static final int ENTRY_SIZE = 10;

    public final BleAgentImpl agent;
    public final SyncState state;
    public final ParseCallback callback;

    public SyncStateHandler(BleAgentImpl agent, SyncState state, ParseCallback callback) {
        this.agent = agent;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onData(byte[] data) {
        GetRecSessionsRsp rsp;
        try {
            rsp = new GetRecSessionsRsp(data);
        } catch (Exception e) {
            Logger2.error("BleAgentImpl", e, "GetRecSessionsRsp");
            finish(null);
            return;
        }
        // Only the first packet's header is kept. Later headers are parsed but their totals are
        // ignored.
        if (state.cachedResult == null) {
            state.cachedResult = rsp;
        }
        GetRecSessionsRsp result = state.cachedResult;
        // A packet no longer than the header adds no entries, but it can still complete the list
        // if totals is already reached.
        byte[] entries = data.length > HEADER_SIZE ? Arrays.copyOfRange(data, HEADER_SIZE, data.length) : new byte[0];
        if (state.cachedData != null) {
            // Putting the leftover first rejoins a split entry. Example: with 9 + 25 bytes,
            // entries at 0 and 10 are read, off ends at 20, and 5 bytes are cached; the next
            // packet's first 5 entry bytes complete the third entry.
            entries = HexUtils.concat(state.cachedData, entries);
            state.cachedData = null;
        }
        TntBleCommUtils utils = TntBleCommUtils.getInstance();
        int off = 0;
        // Stops at totals, so any bytes beyond the expected count are dropped.
        while (off + ENTRY_SIZE <= entries.length && result.fileList.size() < result.totals) {
            long sessionId = utils.readInt(32, entries, off);
            long size = utils.readInt(32, entries, off + 4);
            int scene = (int) utils.readInt(8, entries, off + 8);
            boolean ogg = (utils.readInt(8, entries, off + 9) & 1) == 1;
            result.fileList.add(new BleFile(sessionId, size, scene, ogg));
            off += ENTRY_SIZE;
        }
        // A tail is kept only while more entries are expected; otherwise it is discarded with the
        // finished list.
        if (off < entries.length && result.fileList.size() < result.totals) {
            state.cachedData = Arrays.copyOfRange(entries, off, entries.length);
        }
        // If totals is 0, the first packet finishes at once with an empty list.
        if (result.fileList.size() >= result.totals) {
            finish(result);
        }
    }

    /** Releases the pending cmd-26 request and the state, then reports the list (null: failed). */
    private void finish(GetRecSessionsRsp result) {
        if (agent.gattManager != null) {
            agent.gattManager.removeRequest(26);
        }
        Logger2.info("BleAgentImpl", "getRecSessions(" + state.timestamp + ") -> " + result);
        // Recycling only clears the state's reference, so the result passed to the callback stays
        // intact.
        state.recycle();
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
