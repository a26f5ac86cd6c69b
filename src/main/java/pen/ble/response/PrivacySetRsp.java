/*
 * Parses a privacy setting response into one on/off flag.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import protocol.packet.BasePacket;

public class PrivacySetRsp extends BasePacket {
    public boolean onOff;

    public PrivacySetRsp(byte[] data) throws Exception {
        super(data);
        // Unlike the LED responses, onOff here is true only when byte 3 equals exactly 1; any
        // other value reads as false.
        this.onOff = ((int) TntBleCommUtils.b().readInt(8, data, 3)) == 1;
    }

    @Override // java.lang.Object
    public String toString() {
        Object[] args = {Boolean.valueOf(this.onOff)};
        return String.format("PrivacySetRsp{onOff=%s}", args);
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 103;
    }
}
