/*
 * Parses a device state response. A state word and a privacy flag are always present; key, USB,
 * scene and session fields follow in stages, depending on packet length. getDeviceStatus maps the
 * parsed stateCode and state to a status value. The raw packet is logged in hex at debug level
 * before parsing.
 */
package pen.ble.response;

import com.torsatec.penblesdk.Constants;
import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;
import strings.StringBuilderFactory;
import protocol.packet.BasePacket;
import torsatec.sdk.core.HexUtils;

public class GetStateRsp extends BasePacket {
    public boolean keyState;
    public boolean privacyEnable;
    public int scene;
    public long sessionId;
    public long state;
    public int stateCode;
    public boolean usbState;

    public GetStateRsp(byte[] data) throws Exception {
        super(data);
        // The whole packet is logged as hex before any field is read, so even a packet that fails
        // to parse later shows up in the log.
        Logger2.debug("zdk", StringBuilderFactory.create("get secnes-").append(HexUtils.toHexString(data)).toString());
        // state is a 32-bit field at bytes 3–6. privacyEnable is true only when byte 7 equals 1.
        this.state = TntBleCommUtils.b().readInt(32, data, 3);
        this.privacyEnable = ((int) TntBleCommUtils.b().readInt(8, data, 7)) == 1;
        // 9 bytes add stateCode from byte 8, and keyState is true only when that code is 1.
        if (data.length >= 8 + 1) {
            int i = (int) TntBleCommUtils.b().readInt(8, data, 8);
            this.stateCode = i;
            this.keyState = i == 1;
            int length = data.length;
            int i2 = 8 + 1 + 1;
            // i2 is 10, so 10 bytes add usbState from byte 9.
            if (length >= i2) {
                this.usbState = ((int) TntBleCommUtils.b().readInt(8, data, 9)) == 1;
                // scene and sessionId need 15 bytes (i2 + 5): byte 10, then the 32-bit field at
                // 11–14. A packet of 10 to 14 bytes leaves both at 0.
                if (data.length >= i2 + 5) {
                    Logger2.debug("zdk", "get secnes-----------");
                    this.scene = (int) TntBleCommUtils.b().readInt(8, data, 10);
                    this.sessionId = TntBleCommUtils.b().readInt(32, data, 11);
                }
            }
        }
    }

    /**
     * Passes stateCode and state to Constants.DeviceStatus.find. On a packet under 9 bytes,
     * stateCode is still 0.
     */
    public Constants.DeviceStatus getDeviceStatus() {
        return Constants.DeviceStatus.find(this.stateCode, this.state);
    }

    @Override // java.lang.Object
    public String toString() {
        Locale locale = Locale.getDefault();
        Object[] args = {Long.valueOf(this.state), Boolean.valueOf(this.privacyEnable), Boolean.valueOf(this.keyState), Boolean.valueOf(this.usbState), Integer.valueOf(this.scene), Long.valueOf(this.sessionId)};
        return String.format(locale, "GetStateRsp{state=%d, privacyEnable=%s, keyState=%s, usbState=%s, scene=%d, sessionId=%d}", args);
    }

    @Override // protocol.packet.BasePacket
    public int getMagic() {
        return 3;
    }
}
