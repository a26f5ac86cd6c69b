/*
 * Parses a response carrying three 32-bit angle values, pitch, rollback and yaw, and formats them
 * with the default locale for logging.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

import protocol.packet.BasePacket;

public class AnglesRsp extends BasePacket {
    public int pitch;
    public int rollback;
    public int yaw;

    public AnglesRsp(byte[] data) throws Exception {
        super(data);
        // The angles sit back to back at offsets 3, 7 and 11. The cast to int keeps the low 32
        // bits of the long that readInt returns.
        this.pitch = (int) TntBleCommUtils.b().readInt(32, data, 3);
        this.rollback = (int) TntBleCommUtils.b().readInt(32, data, 7);
        this.yaw = (int) TntBleCommUtils.b().readInt(32, data, 11);
    }

    @Override // java.lang.Object
    public String toString() {
        return String.format(Locale.getDefault(), "AnglesRsp{pitch=%d,rollback=%d,yaw=%d}", Integer.valueOf(this.pitch), Integer.valueOf(this.rollback), Integer.valueOf(this.yaw));
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 36;
    }
}
