/*
 * Parses the response to a file-sync header into a session id and a status byte.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

import protocol.packet.BasePacket;

public class SyncFileHeadRsp extends BasePacket {
    public long sessionId;
    public int status;

    public SyncFileHeadRsp(byte[] data) throws Exception {
        super(data);
        // sessionId is a 32-bit field at bytes 3–6 and status is the byte at 7. Both are always
        // read.
        this.sessionId = TntBleCommUtils.b().readInt(32, data, 3);
        this.status = (int) TntBleCommUtils.b().readInt(8, data, 7);
    }

    @Override // java.lang.Object
    public String toString() {
        Object[] args = {Long.valueOf(this.sessionId), Integer.valueOf(this.status)};
        return String.format(Locale.getDefault(), "SyncFileHeadRsp{sessionId=%d, status=%d}", args);
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 28;
    }
}
