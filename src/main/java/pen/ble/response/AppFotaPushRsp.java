/*
 * Parses a firmware push response. The packet length decides both the width of status and whether
 * a version name follows. uid and status are final; versionName defaults to empty.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

import strings.StringBuilderFactory;
import protocol.packet.BasePacket;

public class AppFotaPushRsp extends BasePacket {
    public final long uid;
    public final int status;
    public String versionName = "";

    public AppFotaPushRsp(byte[] data) throws Exception {
        super(data);
        this.uid = TntBleCommUtils.b().readInt(32, data, 3);
        // Under 10 bytes, status is a 16-bit field at bytes 7–8. From 10 bytes on, status is a
        // single byte at 7, and byte 8 onward can hold a version.
        if (data.length < 10) {
            this.status = (int) TntBleCommUtils.b().readInt(16, data, 7);
            return;
        }
        this.status = (int) TntBleCommUtils.b().readInt(8, data, 7);
        // With at least 12 bytes, versionName is the character at byte 8 followed by the 24-bit
        // value at 9–11, zero-padded to four digits. For example, byte 'V' with value 12 gives
        // "V0012"; a value above 9999 prints more digits.
        if (data.length >= 12) {
            this.versionName = new String(data, 8, 1);
            this.versionName += String.format(Locale.ROOT, "%04d", Long.valueOf(TntBleCommUtils.b().readInt(24, data, 9)));
        }
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = StringBuilderFactory.create("AppFotaPushRsp{uid=");
        sb.append(this.uid);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", versionName='");
        sb.append(this.versionName);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 50;
    }
}
