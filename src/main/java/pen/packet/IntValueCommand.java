/*
 * Sends a single int value, widened to long and encoded with longToBytes after the packHeader
 * header, under command code 61; an empty header is returned unchanged.
 */
package pen.packet;

import protocol.packet.BasePacket;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import torsatec.sdk.core.HexUtils;

public class IntValueCommand extends BasePacket {
    public int value;

    public IntValueCommand(int value) {
        super();
        this.value = value;
    }

    public byte[] buildPacket() {
        byte[] idPacket = packHeader();
        if (idPacket.length <= 0) {
            return idPacket;
        }
        byte[] idData = TntBleCommUtils.getInstance().longToBytes(value);

        return HexUtils.concat(idPacket, idData);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCommand() {
        return 61;
    }
}
