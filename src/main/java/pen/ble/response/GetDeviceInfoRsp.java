/*
 * Parses a device-information response. Three mandatory fields come first, then up to five
 * optional ones, each present only if the packet is long enough to reach it. toString builds its
 * format from the inherited logTag.
 */
package pen.ble.response;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import protocol.packet.BasePacket;

public class GetDeviceInfoRsp extends BasePacket {
    public int audioChannel;
    public boolean isOggAudio;
    public boolean noNsAgc;
    public final int portVersion;
    public final int status;
    public boolean supportWifi;
    public final int timezone;
    public int timezoneMin;

    public GetDeviceInfoRsp(byte[] data) throws Exception {
        super(data);
        // z holds the supportWifi result. It stays false unless byte 9 is present and equals 1.
        boolean z = false;
        // Defaults are set before any read, so an optional field missing from a short packet keeps
        // them: timezoneMin 0, audioChannel 1, all three flags false.
        this.timezoneMin = 0;
        this.audioChannel = 1;
        this.supportWifi = false;
        this.noNsAgc = false;
        this.isOggAudio = false;
        // status (byte 3), portVersion (16 bits at 4–5) and timezone (byte 6) are always read and
        // are final.
        this.status = (int) TntBleCommUtils.b().readInt(8, data, 3);
        this.portVersion = (int) TntBleCommUtils.b().readInt(16, data, 4);
        this.timezone = (int) TntBleCommUtils.b().readInt(8, data, 6);
        // The length checks are nested, so each implies the ones before it: 8 bytes add
        // timezoneMin, 9 add audioChannel, 10 add supportWifi, 11 add noNsAgc and 12 add
        // isOggAudio. For example, a 10-byte packet sets supportWifi but leaves noNsAgc and
        // isOggAudio false.
        if (data.length >= 8) {
            this.timezoneMin = (int) TntBleCommUtils.b().readInt(8, data, 7);
            if (data.length >= 9) {
                this.audioChannel = (int) TntBleCommUtils.b().readInt(8, data, 8);
                if (data.length >= 10) {
                    // Like the two flags after it, supportWifi is true only when its byte equals
                    // exactly 1.
                    if (((int) TntBleCommUtils.b().readInt(8, data, 9)) == 1) {
                        z = true;
                    }
                    this.supportWifi = z;
                    if (data.length >= 11) {
                        this.noNsAgc = ((int) TntBleCommUtils.b().readInt(8, data, 10)) == 1;
                        if (data.length >= 12) {
                            this.isOggAudio = ((int) TntBleCommUtils.b().readInt(8, data, 11)) == 1;
                        }
                    }
                }
            }
        }
    }

    @Override // java.lang.Object
    public String toString() {
        // logTag is concatenated into the format pattern itself, so any percent sign in it would
        // be read as a format specifier.
        String format = this.logTag + "{status=%d, portVersion=%d, timezone=%d, timezoneMin=%d, audioChannel=%d, supportWifi=%s, noNsAgc=%s, isOggAudio=%s}";
        Object[] args = {Integer.valueOf(this.status), Integer.valueOf(this.portVersion), Integer.valueOf(this.timezone), Integer.valueOf(this.timezoneMin), Integer.valueOf(this.audioChannel), Boolean.valueOf(this.supportWifi), Boolean.valueOf(this.noNsAgc), Boolean.valueOf(this.isOggAudio)};
        return String.format(format, args);
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 1;
    }
}
