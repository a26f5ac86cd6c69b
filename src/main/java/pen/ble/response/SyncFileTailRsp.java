/*
 * Parses the response to a file-sync tail into a session id and a CRC value.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

import protocol.packet.BasePacket;

public class SyncFileTailRsp extends BasePacket {
    public int crc;
    public long sessionId;

    public SyncFileTailRsp(byte[] data) throws Exception {
        super(data);
        this.sessionId = TntBleCommUtils.b().readInt(32, data, 3);
        // crc is a 16-bit field at bytes 7–8, right after the 32-bit sessionId. It is stored as
        // read; no check is made here.
        this.crc = (int) TntBleCommUtils.b().readInt(16, data, 7);
    }

    @Override // java.lang.Object
    public String toString() {
        Object[] args = {Long.valueOf(this.sessionId), Integer.valueOf(this.crc)};
        return String.format(Locale.getDefault(), "SyncFileTailRsp{sessionId=%d, crc=%d}", args);
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 29;
    }
}
