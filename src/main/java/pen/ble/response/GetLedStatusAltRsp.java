/*
 * Parses a one-byte LED state response exactly as GetLedStatusRsp does, including its printed
 * label; only getMagic differs.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import protocol.packet.BasePacket;

public class GetLedStatusAltRsp extends BasePacket {
    public boolean onOff;

    public GetLedStatusAltRsp(byte[] data) throws Exception {
        super(data);
        // onOff is the inverse of the byte: a value of 1 gives false, and every other value,
        // including 0, gives true.
        this.onOff = ((int) TntBleCommUtils.b().readInt(8, data, 3)) != 1;
    }

    @Override // java.lang.Object
    public String toString() {
        Object[] args = {Boolean.valueOf(this.onOff)};
        return String.format("GetLedStatusRsp{onOff=%s}", args);
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 34;
    }
}
