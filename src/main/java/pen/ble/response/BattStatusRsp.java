/*
 * Parses a battery response into a charging flag and a level, each taken from one byte.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import strings.StringBuilderFactory;
import protocol.packet.BasePacket;

public class BattStatusRsp extends BasePacket {
    public boolean charging;
    public int level;

    public BattStatusRsp(byte[] data) throws Exception {
        super(data);
        // charging is true only when byte 3 equals exactly 1. Every other value, including 2,
        // reads as false.
        this.charging = ((int) TntBleCommUtils.b().readInt(8, data, 3)) == 1;
        // level is byte 4 as readInt returns it, with no range check.
        this.level = (int) TntBleCommUtils.b().readInt(8, data, 4);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = StringBuilderFactory.create("BattStatusRsp{charging=");
        sb.append(this.charging);
        sb.append(", level=");
        return sb.append(this.level).append("} ").toString();
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 9;
    }
}
