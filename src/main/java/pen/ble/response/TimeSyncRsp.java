/*
 * Parses a time-sync response into a 32-bit stamp, a one-byte timezone and an optional statistics
 * flag.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import strings.StringBuilderFactory;
import protocol.packet.BasePacket;

public class TimeSyncRsp extends BasePacket {
    public boolean hasStatistics;
    public long stamp;
    public int timezone;

    public TimeSyncRsp(byte[] data) throws Exception {
        super(data);
        // stamp is a 32-bit field at bytes 3–6 and timezone is byte 7. Both are always read.
        this.stamp = TntBleCommUtils.b().readInt(32, data, 3);
        this.timezone = (int) TntBleCommUtils.b().readInt(8, data, 7);
        // hasStatistics appears only in packets of 9 or more bytes. It is true only when byte 8 is
        // 1, and false otherwise or when the byte is absent.
        if (data.length >= 9) {
            this.hasStatistics = ((int) TntBleCommUtils.b().readInt(8, data, 8)) == 1;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder buffer = StringBuilderFactory.create("TimeSyncRsp{stamp=");
        buffer.append(this.stamp);
        buffer.append(", timezone=");
        buffer.append(this.timezone);
        buffer.append(", hasStatistics=");
        buffer.append(this.hasStatistics);
        buffer.append('}');
        return buffer.toString();
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 4;
    }
}
