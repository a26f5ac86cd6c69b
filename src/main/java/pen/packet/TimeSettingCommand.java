/*
 * Sends a timestamp and a zone offset, as a long and an int after the packHeader header, under a
 * command code picked by mode: 51 for mode 0, 21 for mode 1 and 22 for any other value. The body
 * layout is the same in every mode. Only mode 0 encodes a negative timestamp; the other modes
 * return the bare header for one.
 */
package pen.packet;

import protocol.packet.BasePacket;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import torsatec.sdk.core.HexUtils;

public class TimeSettingCommand extends BasePacket {
    public final int mode;

    public long timestamp;
    public int zoneOffset;

    public TimeSettingCommand(long timestamp, int zoneOffset, int mode) {
        super();
        this.mode = mode;
        this.timestamp = timestamp;
        this.zoneOffset = zoneOffset;
    }

    public byte[] buildPacket() {
        switch (mode) {
            case 0:
                byte[] formatPacket = packHeader();
                if (formatPacket.length <= 0) {
                    return formatPacket;
                }
                byte[] formatData = TntBleCommUtils.getInstance().longToBytes(timestamp);
                byte[] zoneOffsetData = TntBleCommUtils.getInstance().intToBytes(zoneOffset);

                return HexUtils.concat(formatPacket, formatData, zoneOffsetData);
            case 1:
                byte[] setPacket = packHeader();
                // A negative timestamp skips the body and yields only the header; for example,
                // timestamp -1 with mode 1 gives just the three bytes packHeader wrote for command
                // 21.
                if (timestamp < 0 || setPacket.length <= 0) {
                    return setPacket;
                }
                byte[] setData = TntBleCommUtils.getInstance().longToBytes(timestamp);
                byte[] zoneOffsetSetData = TntBleCommUtils.getInstance().intToBytes(zoneOffset);

                return HexUtils.concat(setPacket, setData, zoneOffsetSetData);
            default:
                byte[] getPacket = packHeader();
                if (timestamp < 0 || getPacket.length <= 0) {
                    return getPacket;
                }
                byte[] getData = TntBleCommUtils.getInstance().longToBytes(timestamp);
                byte[] zoneOffsetGetData = TntBleCommUtils.getInstance().intToBytes(zoneOffset);

                return HexUtils.concat(getPacket, getData, zoneOffsetGetData);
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
                return 51;
            case 1:
                return 21;
            default:
                return 22;
        }
    }
}
