/*
 * Parses a raw pen reply into one typed response packet, picked by the type fixed at construction,
 * and hands it to an optional ParseCallback. Unlike ResponseHandler2 it changes no agent state;
 * parsing and delivery are its whole job. A parse that throws is logged with printStackTrace and
 * delivered to the callback as null, so a callback must take null as a failed reply. Types 7 and
 * above, and negative types, parse as a battery status.
 */
package app.ble2;

import callback.ParseCallback;
import pen.ble.response.BattStatusRsp;
import pen.ble.response.GetLedStatusAltRsp;
import pen.ble.response.GetLedStatusRsp;
import pen.ble.response.GetSsnRsp;
import pen.ble.response.OpenWiFiRsp;
import pen.ble.response.PrivacySetRsp;
import pen.ble.response.StorageRsp;
import pen.ble.response.SyncRecFileStopRsp;
import protocol.packet.BasePacket;

public final class ResponseParser implements DataCallback {
    public final ParseCallback callback;
    /**
     * type is final, so one instance always parses the same reply kind.
     */
    public final int type;

    // Switch-based callback dispatch for response parsers.
    // type 0: StorageRsp
    // type 1: GetLedStatusRsp
    // type 2: GetLedStatusAltRsp
    // type 3: OpenWiFiRsp
    // type 4: PrivacySetRsp
    // type 5: SyncRecFileStopRsp
    // type 6: GetSsnRsp
    // any other type: BattStatusRsp
    public ResponseParser(ParseCallback callback, int type) {
        this.type = type;
        // Every case, the default included, stores the callback the same way, so the type matters
        // only in onData; case 7 has no branch there and falls to the battery parser.
        switch (type) {
            case 1:
                this.callback = callback;
                return;
            case 2:
                this.callback = callback;
                return;
            case 3:
                this.callback = callback;
                return;
            case 4:
                this.callback = callback;
                return;
            case 5:
                this.callback = callback;
                return;
            case 6:
                this.callback = callback;
                return;
            case 7:
                this.callback = callback;
                return;
            default:
                this.callback = callback;
                return;
        }
    }

    @Override
    public final void onData(byte[] data) {
        int type = this.type;
        ParseCallback callback;
        BasePacket packet;
        BasePacket packet2;
        BasePacket packet3;
        BasePacket packet4;
        BasePacket packet5;
        BasePacket packet6;
        BasePacket packet7;
        switch (type) {
            case 0:
                callback = this.callback;
                {
                    // Starting at null lets a failed parse reach the callback as null rather than
                    // being dropped.
                    packet = null;
                    try {
                        packet = new StorageRsp(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With no callback the parsed packet is discarded; no branch keeps it.
                    if (callback != null) {
                        callback.onResult(packet);
                    }
                    return;
                }
            case 1:
                callback = this.callback;
                {
                    packet2 = null;
                    try {
                        // Types 1 and 2 parse LED status with two different response classes over
                        // the same bytes; which one applies is fixed when the parser is built.
                        packet2 = new GetLedStatusRsp(data);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onResult(packet2);
                    }
                    return;
                }
            case 2:
                callback = this.callback;
                {
                    packet3 = null;
                    try {
                        packet3 = new GetLedStatusAltRsp(data);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onResult(packet3);
                    }
                    return;
                }
            case 3:
                callback = this.callback;
                {
                    packet4 = null;
                    try {
                        packet4 = new OpenWiFiRsp(data);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onResult(packet4);
                    }
                    return;
                }
            case 4:
                callback = this.callback;
                {
                    packet5 = null;
                    try {
                        packet5 = new PrivacySetRsp(data);
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onResult(packet5);
                    }
                    return;
                }
            case 5:
                callback = this.callback;
                {
                    packet6 = null;
                    try {
                        // As in every branch, a throwing parse is swallowed here, so the caller
                        // never sees the exception itself.
                        packet6 = new SyncRecFileStopRsp(data);
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onResult(packet6);
                    }
                    return;
                }
            case 6:
                callback = this.callback;
                {
                    packet7 = null;
                    try {
                        // When the callback is a ParsedResultHandler at step 0, a null from a
                        // failed parse here aborts the connection with HANDSHAKE_FAIL.
                        packet7 = new GetSsnRsp(data);
                    } catch (Exception e7) {
                        e7.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onResult(packet7);
                    }
                    return;
                }
            default:
                callback = this.callback;
                {
                    // Declared as BattStatusRsp, the packet still reaches the callback through its
                    // BasePacket parameter; a ParsedResultHandler at step 1 reads level and
                    // charging from it and treats null as a retry.
                    BattStatusRsp battStatus = null;
                    try {
                        battStatus = new BattStatusRsp(data);
                    } catch (Exception e8) {
                        e8.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onResult(battStatus);
                    }
                    return;
                }
        }
    }
}
