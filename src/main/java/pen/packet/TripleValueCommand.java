/*
 * Builds a packet of three longs, first, second and third, each encoded by longToBytes and
 * appended in that order after the packHeader header under command 28. When the header comes back
 * empty, nothing is appended and the empty array is returned.
 */
package pen.packet;

import protocol.packet.BasePacket;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import torsatec.sdk.core.HexUtils;

public class TripleValueCommand extends BasePacket {
    public long first;
    public long second;
    public long third;

    public TripleValueCommand(long first, long second, long third) {
        super();
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public byte[] buildPacket() {
        byte[] thresholdPacket = packHeader();
        if (thresholdPacket.length <= 0) {
            return thresholdPacket;
        }
        byte[] thresholdOneData = TntBleCommUtils.getInstance().longToBytes(first);
        byte[] thresholdTwoData = TntBleCommUtils.getInstance().longToBytes(second);
        byte[] thresholdThreeData = TntBleCommUtils.getInstance().longToBytes(third);

        return HexUtils.concat(thresholdPacket, thresholdOneData, thresholdTwoData, thresholdThreeData);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCommand() {
        return 28;
    }
}
