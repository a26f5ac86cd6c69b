/*
 * Sends one long value, encoded with longToBytes after the packHeader header, under command code
 * 30; when packHeader returns an empty array, that array is returned as is.
 */
package pen.packet;

import protocol.packet.BasePacket;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import torsatec.sdk.core.HexUtils;

public class LongValueCommand extends BasePacket {
    public long value;

    public LongValueCommand(long value) {
        super();
        this.value = value;
    }

    public byte[] buildPacket() {
        byte[] channelPacket = packHeader();
        if (channelPacket.length <= 0) {
            return channelPacket;
        }
        byte[] valueData = TntBleCommUtils.getInstance().longToBytes(value);

        return HexUtils.concat(channelPacket, valueData);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCommand() {
        return 30;
    }
}
