/*
 * Extracts a zero-terminated serial string from bytes 3–58. When the packet runs past byte 59, it
 * also builds a version name from the bytes that follow.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

import protocol.packet.BasePacket;

public class GetSsnRsp extends BasePacket {
    public final String ssn;
    public String versionName;

    public GetSsnRsp(byte[] bs) throws Exception {
        super(bs);
        // The scan stops at the first zero byte from offset 3. If none is found before 59, i is
        // reset to 3.
        int i = 3;
        while (true) {
            if (i >= 59) {
                i = 3;
                break;
            } else if (bs[i] == 0) {
                break;
            } else {
                i++;
            }
        }
        String str;
        // i == 3 covers two cases: a zero at byte 3 and no terminator in the scanned range. Both
        // give a fixed string of zeros.
        if (i == 3) {
            str = "0000000000000000000000000000";
        } else {
            str = new String(bs, 3, i - 3);
        }

        this.ssn = str;
        // versionName is set only for packets longer than 59 bytes: the character at 59 plus the
        // 24-bit value at 60–62, padded to four digits. Otherwise it stays null.
        if (bs.length > 59) {
            this.versionName = new String(bs, 59, 1);
            this.versionName += String.format(Locale.ROOT, "%04d", TntBleCommUtils.b().readInt(24, bs, 60));
        }
    }

    @Override // java.lang.Object
    public String toString() {
        return String.format("GetSsnRsp{ssn='%s', versionName='%s'}", new Object[]{this.ssn, this.versionName});
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 2;
    }
}
