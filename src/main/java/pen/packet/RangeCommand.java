/*
 * Sends a pair of ints, min then max, each encoded with intToBytes after the packHeader header.
 * Mode changes only the command code, 20 for mode 0 and 23 otherwise; both buildPacket branches
 * lay out the body the same way.
 */
package pen.packet;

import protocol.packet.BasePacket;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import torsatec.sdk.core.HexUtils;

public class RangeCommand extends BasePacket {
    public final int mode;
    public int min;
    public int max;


    public RangeCommand(int min, int max, int mode) {
        super();
        this.min = min;
        this.max = max;
        this.mode = mode;
    }

    public byte[] buildPacket() {
        // packHeader reads getCommand, so the header matches the branch taken here: mode 0 gets
        // 20, while mode 5, for example, falls to the default branch and gets 23.
        switch (mode) {
            case 0:
                byte[] rangePacket = packHeader();
                if (rangePacket.length <= 0) {
                    return rangePacket;
                }
                byte[] minData = TntBleCommUtils.getInstance().intToBytes(min);
                byte[] maxData = TntBleCommUtils.getInstance().intToBytes(max);

                return HexUtils.concat(rangePacket, minData, maxData);
            default:
                byte[] qualityPacket = packHeader();
                if (qualityPacket.length <= 0) {
                    return qualityPacket;
                }
                byte[] qualityZData = TntBleCommUtils.getInstance().intToBytes(min);
                byte[] qualityZLData = TntBleCommUtils.getInstance().intToBytes(max);

                return HexUtils.concat(qualityPacket, qualityZData, qualityZLData);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCommand() {
        switch (mode) {
            case 0:
                return 20;
            default:
                return 23;
        }
    }
}
