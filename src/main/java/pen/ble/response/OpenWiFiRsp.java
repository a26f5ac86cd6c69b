/*
 * Parses a Wi-Fi open response into one final status byte and formats it with the default locale.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

import protocol.packet.BasePacket;

public class OpenWiFiRsp extends BasePacket {
    public final int status;

    public OpenWiFiRsp(byte[] data) throws Exception {
        super(data);
        // status is the single byte at offset 3.
        this.status = (int) TntBleCommUtils.b().readInt(8, data, 3);
    }

    @Override // java.lang.Object
    public String toString() {
        Object[] args = {Integer.valueOf(this.status)};
        return String.format(Locale.getDefault(), "OpenWiFiRsp{status=%d} ", args);
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 10;
    }
}
