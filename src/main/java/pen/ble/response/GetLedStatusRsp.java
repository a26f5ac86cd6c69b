/*
 * Parses a one-byte LED state response into an on/off flag.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import protocol.packet.BasePacket;

public class GetLedStatusRsp extends BasePacket {
    public boolean onOff;

    public GetLedStatusRsp(byte[] data) throws Exception {
        super(data);
        // The flag is inverted: byte 3 equal to 1 means off, and any other value means on.
        // PrivacySetRsp reads its byte the opposite way.
        this.onOff = ((int) TntBleCommUtils.b().readInt(8, data, 3)) != 1;
    }

    @Override // java.lang.Object
    public String toString() {
        Object[] args = {Boolean.valueOf(this.onOff)};
        return String.format("GetLedStatusRsp{onOff=%s}", args);
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 33;
    }
}
