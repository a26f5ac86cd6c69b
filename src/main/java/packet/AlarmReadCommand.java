/*
 * A request with no body, so its fixed type and command values are all it carries.
 */
package packet;

import protocol.packet.BasePacket;

/**
 * Reads the timed-recording setting (cmd 106, no body); the reply is an AlarmRecRsp.
 */
public class AlarmReadCommand extends BasePacket {
    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCommand() {
        return 106;
    }
}
