/*
 * Appends a key and a value to the base packet bytes. The key always takes exactly 8 bytes,
 * zero-filled when it is missing. The value follows as its byte length and then its bytes, or only
 * a zero length when it is empty.
 */
package pen.packet;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import torsatec.sdk.core.HexUtils;

public class PasswordPacket extends BasePacket {
    public String key;

    public String value;

    public PasswordPacket(int opCode, int param, String text, int version, String key, String value) {
        super(opCode, param, text, version);

        this.key = key;
        this.value = value;
    }

    @Override
    public byte[] toBytes() {

        // With neither key nor value set, the output is the same as the base packet.
        if (null == key && null == value)
            return super.toBytes();

        byte[] data = super.toBytes();
        // key最多取前8个字节
        byte[] clientData = new byte[8];

        if (null != key && key.length() > 0) {
            byte[] str = key.getBytes();
            // Bytes past the eighth are dropped; "abcdefghij" becomes "abcdefgh", while "ab"
            // becomes ab plus six zero bytes.
            for (int i = 0; i < str.length; i++) {
                if (i < 8) {
                    clientData[i] = str[i];
                }
            }
        }

        if (null != value && value.length() > 0) {
            return HexUtils.concat(data, clientData, TntBleCommUtils.getInstance().intToBytes(value.getBytes().length),
                    value.getBytes());
        } else {
            return HexUtils.concat(data, clientData, TntBleCommUtils.getInstance().intToBytes(0));
        }
    }
}
