package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import protocol.packet.BasePacket;

public class WiFiOpRsp extends BasePacket {
    public int status;

    /**
     * status is a single byte at offset 3.
     */
    public WiFiOpRsp(byte[] data) throws Exception {
        super(data);
        this.status = (int) TntBleCommUtils.b().readInt(8, data, 3);
    }

    @Override // java.lang.Object
    public String toString() {
        // logTag is used as part of the format pattern, so any percent sign in it is read as a format
        // specifier.
        return String.format(this.logTag + "{status=%d}", Integer.valueOf(this.status));
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 10;
    }
}
