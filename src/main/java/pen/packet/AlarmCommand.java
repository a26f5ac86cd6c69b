/*
 * Builds the packet for an alarm window: after the packHeader header come start and end, each
 * encoded with longToBytes, then the enabled flag sent as the int 1 or 0. If packHeader yields an
 * empty header, nothing is appended and that empty array is returned.
 */
package pen.packet;

import protocol.packet.BasePacket;

import com.torsatec.penblesdk.utils.TntBleCommUtils;

import torsatec.sdk.core.HexUtils;

public class AlarmCommand extends BasePacket {
    public long start;
    public long end;
    public boolean enabled = false;

    public AlarmCommand(long start, long end, boolean enabled) {
        super();
        this.start = start;
        this.end = end;
        this.enabled = enabled;
    }

    public byte[] buildPacket() {
        byte[] alarmPacket = packHeader();
        if (alarmPacket.length <= 0) {
            return alarmPacket;
        }
        byte[] startData = TntBleCommUtils.getInstance().longToBytes(start);
        byte[] endData = TntBleCommUtils.getInstance().longToBytes(end);
        byte[] enableData = TntBleCommUtils.getInstance().intToBytes(enabled ? 1 : 0);

        return HexUtils.concat(alarmPacket, startData, endData, enableData);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCommand() {
        return 26;
    }
}
