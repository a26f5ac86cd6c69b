/*
 * Serializes a pen packet into a 255-byte scratch buffer. The buffer holds the packHeader bytes, a
 * long value of 2, the opCode, the param (from version 3 on) and the text fixed at 16 or 32
 * characters. Trailing zero bytes are then cut off.
 */
package pen.packet;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import java.nio.ByteBuffer;

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2;

public class BasePacket extends protocol.packet.BasePacket {
    public int opCode;

    public int param;
    public String text;
    public int version;

    public BasePacket(int opCode, int param, String text, int version) {
        this.opCode = opCode;
        this.param = param;
        this.text = text;
        this.version = version;

    }

    public byte[] toBytes() {
        byte[] data = packHeader();
        int headerLen = data.length;
        // An empty header gives an empty result, and nothing else is written.
        if (data.length <= 0)
            return data;

        byte[] buff = new byte[0xFF]; // length = 255
        int iIndex = 0;
        try
        {
            System.arraycopy(data, 0, buff, 0, data.length);
            iIndex = TntBleCommUtils.getInstance().writeLong(buff, headerLen, 2L);
            iIndex = TntBleCommUtils.getInstance().writeInt(buff, iIndex, opCode);

            if (version >= 3)
                iIndex = TntBleCommUtils.getInstance().writeInt(buff, iIndex, param);

            // 按版本将text补齐或截断为16或32个字符
            if (text.length() < (version >= 9 ? 32 : 16)) {
                StringBuilder buffer = new StringBuilder();
                // Padding uses the character '0' rather than zero bytes, so the trim below keeps
                // it; at version 9, the text "abc" gets 29 added characters.
                for (int i = 0; i < (version >= 9 ? 32 : 16) - text.length(); i++) {
                    buffer.append('0');
                }
                text = text + buffer.toString();
            } else if (text.length() > (version >= 9 ? 32 : 16)) {
                text = text.substring(0, version >= 9 ? 32 : 16);
            }
            ByteBuffer.wrap(buff, iIndex, buff.length - iIndex).put(text.getBytes());

        } catch (Exception e)
        {
            // Any failure, such as a null text or content beyond 255 bytes, is only logged, and
            // the partly filled buffer is still trimmed and returned.
            Logger2.d(logTag + ": ", e);
        }

        // 去0
        int iArrLen = 0;
        // Scans backward while a byte and the one before it are both zero; if the last nonzero
        // byte sits at index 40, the scan stops at 41 and 41 bytes are kept.
        for (iArrLen = buff.length - 1; iArrLen > 1; iArrLen--) {
            if (buff[iArrLen] == 0x00 && buff[iArrLen] == buff[iArrLen - 1]) {
                continue;
            } else {
                break;
            }
        }
        if (iArrLen <= 1) {
            iArrLen = 0;
        }
        byte[] bytes = new byte[iArrLen];
        if (bytes.length != 0) {
            System.arraycopy(buff, 0, bytes, 0, bytes.length);
        }


        return bytes;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCommand() {
        return 1;
    }

}
