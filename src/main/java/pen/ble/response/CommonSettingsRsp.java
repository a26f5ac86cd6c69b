/*
 * Parses a generic settings response into a type code and a value. Both are final once the
 * constructor ends.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import strings.StringBuilderFactory;
import protocol.packet.BasePacket;

public class CommonSettingsRsp extends BasePacket {
    public final int type;
    public final long value;

    public CommonSettingsRsp(byte[] data) throws Exception {
        super(data);
        // type is a 16-bit field at bytes 3–4, and value is a 32-bit field right after it at 5–8.
        this.type = (int) TntBleCommUtils.b().readInt(16, data, 3);
        this.value = TntBleCommUtils.b().readInt(32, data, 5);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = StringBuilderFactory.create("CommonSettingsRsp{type=");
        sb.append(this.type);
        sb.append(", value=");
        sb.append(this.value);
        sb.append('}');
        return sb.toString();
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 8;
    }
}
