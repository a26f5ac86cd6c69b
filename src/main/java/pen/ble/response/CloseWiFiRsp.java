/*
 * Response type with no fields and no constructor of its own; toString always reports status 0.
 */
package pen.ble.response;

import java.util.Locale;

import protocol.packet.BasePacket;

public class CloseWiFiRsp extends BasePacket {
    @Override // java.lang.Object
    public String toString() {
        return String.format(Locale.getDefault(), "CloseWiFiRsp{status=%d} ", Integer.valueOf(0));
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 13;
    }
}
