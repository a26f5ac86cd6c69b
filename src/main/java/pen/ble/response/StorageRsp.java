/*
 * Parses a storage response into free, total and an optional duration. Each is a 64-bit field laid
 * out in order from offset 3.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import strings.StringBuilderFactory;
import protocol.packet.BasePacket;

public class StorageRsp extends BasePacket {
    public long duration;
    public long free;
    public long total;

    public StorageRsp(byte[] data) throws Exception {
        super(data);
        // free occupies bytes 3–10 and total 11–18. Both are always read.
        this.free = TntBleCommUtils.b().readInt(64, data, 3);
        this.total = TntBleCommUtils.b().readInt(64, data, 11);
        // duration needs 27 bytes (3 + 8 + 8 + 8) to hold its field at 19–26. A shorter packet
        // returns early with duration 0.
        if (data.length < 3 + 8 + 8 + 8) {
            return;
        }
        this.duration = TntBleCommUtils.b().readInt(64, data, 19);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = StringBuilderFactory.create("StorageRsp{free=");
        sb.append(this.free);
        sb.append(", total=");
        sb.append(this.total);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append('}');
        return sb.toString();
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 6;
    }
}
