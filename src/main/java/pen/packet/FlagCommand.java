/*
 * Builds a one-flag command whose command code and flag encoding both depend on mode. Mode 0 and
 * any value other than 0 or 1 send enabled as 1 or 0, while mode 1 sends the opposite. getCommand
 * and buildPacket switch on the same mode, so the header packHeader writes always carries the code
 * matching the chosen body.
 */
package pen.packet;

import protocol.packet.BasePacket;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import torsatec.sdk.core.HexUtils;

public class FlagCommand extends BasePacket {
    /**
     * Final, so the command code chosen at construction cannot drift from the body layout; enabled
     * stays mutable and is read only when buildPacket runs.
     */
    public final int mode;
    public boolean enabled;

    public FlagCommand(boolean enabled, int mode) {
        super();
        this.mode = mode;
        this.enabled = enabled;
    }

    public byte[] buildPacket() {
        switch (mode) {
            case 0:
                byte[] compPacket = packHeader();
                if (compPacket.length <= 0) {
                    return compPacket;
                }
                byte[] compData = TntBleCommUtils.getInstance().intToBytes(enabled ? 1 : 0);

                return HexUtils.concat(compPacket, compData);
            case 1:
                byte[] setPacket = packHeader();
                if (setPacket.length <= 0) {
                    return setPacket;
                }
                // this mode sends the inverted flag
                byte[] setData = TntBleCommUtils.getInstance().intToBytes(!enabled ? 1 : 0);

                return HexUtils.concat(setPacket, setData);
            default:
                byte[] getPacket = packHeader();
                if (getPacket.length <= 0) {
                    return getPacket;
                }
                byte[] getData = TntBleCommUtils.getInstance().intToBytes(enabled ? 1 : 0);

                return HexUtils.concat(getPacket, getData);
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
                return 103;
            case 1:
                return 25;
            default:
                return 5;
        }
    }
}
