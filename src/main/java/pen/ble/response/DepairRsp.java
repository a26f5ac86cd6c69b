/*
 * Parses an unpair response whose single status byte is optional.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import strings.StringBuilderFactory;
import protocol.packet.BasePacket;

public class DepairRsp extends BasePacket {
    public int status = 0;

    public DepairRsp(byte[] data) throws Exception {
        super(data);
        // A 3-byte packet carries no status and keeps the default 0. Any longer packet reads
        // status from byte 3.
        if (data.length > 3) {
            this.status = (int) TntBleCommUtils.b().readInt(8, data, 3);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = StringBuilderFactory.create("DepairRsp{status=");
        return sb.append(this.status).append('}').toString();
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 5;
    }
}
