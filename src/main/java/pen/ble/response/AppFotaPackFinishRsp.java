/*
 * Parses the response that ends a firmware pack: a 32-bit uid and an optional one-byte result.
 * toString reports only uid.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import strings.StringBuilderFactory;
import protocol.packet.BasePacket;

public class AppFotaPackFinishRsp extends BasePacket {
    public int result;
    public long uid;

    public AppFotaPackFinishRsp(byte[] data) throws Exception {
        super(data);
        this.uid = TntBleCommUtils.b().readInt(32, data, 3);
        // result is optional. Only a packet longer than 7 bytes carries it at byte 7; a shorter
        // packet leaves it at 0.
        if (data.length > 7) {
            this.result = (int) TntBleCommUtils.b().readInt(8, data, 7);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = StringBuilderFactory.create("AppFotaPackFinishRsp{uid=");
        sb.append(this.uid);
        sb.append('}');
        return sb.toString();
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 51;
    }
}
