/*
 * Builds a packet of two longs and an int: after the packHeader header come first and second, each
 * encoded by longToBytes, then option encoded by intToBytes, in that fixed order. The command code
 * is 105, and an empty header stops the build and is returned alone.
 */
package pen.packet;

import protocol.packet.BasePacket;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import torsatec.sdk.core.HexUtils;

public class PairCommand extends BasePacket {
    public long first;
    public long second;
    public int option;

    public PairCommand(long first, long second, int option) {
        super();
        this.first = first;
        this.second = second;
        this.option = option;
    }

    public byte[] buildPacket() {
        byte[] pairPacket = packHeader();
        if (pairPacket.length <= 0) {
            return pairPacket;
        }
        byte[] firstData = TntBleCommUtils.getInstance().longToBytes(first);
        byte[] secondData = TntBleCommUtils.getInstance().longToBytes(second);
        byte[] optionData = TntBleCommUtils.getInstance().intToBytes(option);

        return HexUtils.concat(pairPacket, firstData, secondData, optionData);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCommand() {
        return 105;
    }
}
