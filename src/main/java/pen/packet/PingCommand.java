/*
 * Adds no fields; it only supplies type 1 and command 2 to packHeader.
 */
package pen.packet;

import protocol.packet.BasePacket;

public class PingCommand extends BasePacket {
    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCommand() {
        return 2;
    }
}
